/*
 * Holds one car's aggregated fuel figures for a user: running totals, used amounts and per-hundred
 * rates, all as Strings. No method computes any figure from the others. The per-hundred values are
 * stored exactly as set, so they match the totals only if the producer keeps them so. toString
 * prints all ten fields.
 */
package com.taltato.boke52.user.bean;

public class YouHaoInfo {
    /**
     * carID and userID use the same field names that CarInfo and YouHaoRecord carry, so this
     * summary can be matched to a car and its records by those values.
     */
    private String youHaoInfoID;//油耗信息ID
    private String carID;//车辆ID
    private String userID;//用户ID
    /**
     * Quantities and money are text, so sums need parsing first; a decimal type such as BigDecimal
     * avoids the rounding that double adds to money values.
     */
    private String totalYouLiang;//共计加油量
    private String totalYouMoney;//共计花费多少
    private String usedLiCheng;//已使用的里程数
    private String usedYouLiang;//已使用多少油
    private String usedYouMoney;//已使用多少油钱
    /**
     * These two rates are not recalculated when usedLiCheng, usedYouLiang or usedYouMoney change
     * through their setters.
     */
    private String perHundredYouLiang;//每百公里油耗
    private String perMoney;//每百公里花费
    public String getYouHaoInfoID() {
        return youHaoInfoID;
    }

    public void setYouHaoInfoID(String youHaoInfoID) {
        this.youHaoInfoID = youHaoInfoID;
    }

    public String getCarID() {
        return carID;
    }

    public void setCarID(String carID) {
        this.carID = carID;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getTotalYouLiang() {
        return totalYouLiang;
    }

    public void setTotalYouLiang(String totalYouLiang) {
        this.totalYouLiang = totalYouLiang;
    }

    public String getTotalYouMoney() {
        return totalYouMoney;
    }

    public void setTotalYouMoney(String totalYouMoney) {
        this.totalYouMoney = totalYouMoney;
    }

    public String getUsedLiCheng() {
        return usedLiCheng;
    }

    public void setUsedLiCheng(String usedLiCheng) {
        this.usedLiCheng = usedLiCheng;
    }

    public String getUsedYouLiang() {
        return usedYouLiang;
    }

    public void setUsedYouLiang(String usedYouLiang) {
        this.usedYouLiang = usedYouLiang;
    }

    public String getUsedYouMoney() {
        return usedYouMoney;
    }

    public void setUsedYouMoney(String usedYouMoney) {
        this.usedYouMoney = usedYouMoney;
    }

    public String getPerHundredYouLiang() {
        return perHundredYouLiang;
    }

    public void setPerHundredYouLiang(String perHundredYouLiang) {
        this.perHundredYouLiang = perHundredYouLiang;
    }

    public String getPerMoney() {
        return perMoney;
    }

    public void setPerMoney(String perMoney) {
        this.perMoney = perMoney;
    }

    /**
     * Lists the ten fields in declaration order; unset ones appear as 'null'.
     */
    @Override
    public String toString() {
        return "YouHaoInfo{" +
                "youHaoInfoID='" + youHaoInfoID + '\'' +
                ", carID='" + carID + '\'' +
                ", userID='" + userID + '\'' +
                ", totalYouLiang='" + totalYouLiang + '\'' +
                ", totalYouMoney='" + totalYouMoney + '\'' +
                ", usedLiCheng='" + usedLiCheng + '\'' +
                ", usedYouLiang='" + usedYouLiang + '\'' +
                ", usedYouMoney='" + usedYouMoney + '\'' +
                ", perHundredYouLiang='" + perHundredYouLiang + '\'' +
                ", perMoney='" + perMoney + '\'' +
                '}';
    }
}
