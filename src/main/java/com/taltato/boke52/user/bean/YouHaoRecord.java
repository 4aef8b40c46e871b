/*
 * Holds one fuel record for a car and user: date, money, distance and per-hundred rates, all as
 * Strings that are set and read unchanged. It shares the carID and userID field names with
 * YouHaoInfo, so records can be grouped against a summary by those values, though nothing here
 * does the grouping.
 */
package com.taltato.boke52.user.bean;

public class YouHaoRecord {
    private String youHaoRecordID;//加油记录ID
    private String carID;//车辆ID
    private String userID;//用户ID
    /**
     * addDate is plain text with no enforced format. Sorting records by it gives time order only
     * if every producer uses the same fixed-width format.
     */
    private String addDate;//加油的时间
    private String money;//加油的钱
    private String xingShiLiCheng;//行驶里程
    private String perHundredYouLiang;//每百公里耗油
    private String perMoney;//每百公里花费

    public String getYouHaoRecordID() {
        return youHaoRecordID;
    }

    public void setYouHaoRecordID(String youHaoRecordID) {
        this.youHaoRecordID = youHaoRecordID;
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

    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getXingShiLiCheng() {
        return xingShiLiCheng;
    }

    public void setXingShiLiCheng(String xingShiLiCheng) {
        this.xingShiLiCheng = xingShiLiCheng;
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
     * Prints the eight fields in declaration order, with 'null' for any left unset.
     */
    @Override
    public String toString() {
        return "YouHaoRecord{" +
                "youHaoRecordID='" + youHaoRecordID + '\'' +
                ", carID='" + carID + '\'' +
                ", userID='" + userID + '\'' +
                ", addDate='" + addDate + '\'' +
                ", money='" + money + '\'' +
                ", xingShiLiCheng='" + xingShiLiCheng + '\'' +
                ", perHundredYouLiang='" + perHundredYouLiang + '\'' +
                ", perMoney='" + perMoney + '\'' +
                '}';
    }
}
