/*
 * Holds one car record as text fields. These are its own and its owner's identifiers, the brandID,
 * xiLieID and modelID triple with the matching display names, usage details and status flags. No
 * field is derived from another, so an ID and its name can disagree if only one is set. toString
 * lists every field for logging.
 */
package com.taltato.boke52.user.bean;

public class CarInfo {
    private String carID;//车编号
    private String userID;//注册用户编号
    /**
     * These three IDs use the same field names as CarBrand, XiLiesBean and ModelsBean, so a picked
     * brand, entry and model can be copied across level by level.
     */
    private String brandID;//品牌编号
    private String xiLieID;//型号编号
    private String modelID;//款式编号
    private String name;//名称
    private String buyTime;//购买时间
    /**
     * Kept as a String; summing or comparing mileage needs a parse, and non-numeric text throws
     * NumberFormatException at that point.
     */
    private String curLiCheng;//当前总里程
    private String xiGuan;//习惯
    private String yongTu;//用途
    /**
     * The flags are String codes, so compare them with "0".equals(flag) rather than ==, which
     * tests reference identity and can fail for equal text built by a parser.
     */
    private String validFlag;//是否有效；0 有效
    private String isNoticeFlag;//是否首选通知；0否， 1 属于
    /**
     * The setters do not look names up from IDs, so whoever fills brandID, xiLieID or modelID must
     * also fill the matching name field.
     */
    private String brandName;//品牌名称
    private String bianSuQi;//变速器
    private String modelName;//款式名称
    private String xiLieName;//型号名称
    private String faDongJi;//发动机
    private String mobile;//联系电话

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

    public String getBrandID() {
        return brandID;
    }

    public void setBrandID(String brandID) {
        this.brandID = brandID;
    }

    public String getXiLieID() {
        return xiLieID;
    }

    public void setXiLieID(String xiLieID) {
        this.xiLieID = xiLieID;
    }

    public String getModelID() {
        return modelID;
    }

    public void setModelID(String modelID) {
        this.modelID = modelID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBuyTime() {
        return buyTime;
    }

    public void setBuyTime(String buyTime) {
        this.buyTime = buyTime;
    }

    public String getCurLiCheng() {
        return curLiCheng;
    }

    public void setCurLiCheng(String curLiCheng) {
        this.curLiCheng = curLiCheng;
    }

    public String getXiGuan() {
        return xiGuan;
    }

    public void setXiGuan(String xiGuan) {
        this.xiGuan = xiGuan;
    }

    public String getYongTu() {
        return yongTu;
    }

    public void setYongTu(String yongTu) {
        this.yongTu = yongTu;
    }

    public String getValidFlag() {
        return validFlag;
    }

    public void setValidFlag(String validFlag) {
        this.validFlag = validFlag;
    }

    public String getIsNoticeFlag() {
        return isNoticeFlag;
    }

    public void setIsNoticeFlag(String isNoticeFlag) {
        this.isNoticeFlag = isNoticeFlag;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBianSuQi() {
        return bianSuQi;
    }

    public void setBianSuQi(String bianSuQi) {
        this.bianSuQi = bianSuQi;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getXiLieName() {
        return xiLieName;
    }

    public void setXiLieName(String xiLieName) {
        this.xiLieName = xiLieName;
    }

    public String getFaDongJi() {
        return faDongJi;
    }

    public void setFaDongJi(String faDongJi) {
        this.faDongJi = faDongJi;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Prints all eighteen fields in declaration order; unset ones appear as 'null'.
     */
    @Override
    public String toString() {
        return "CarInfo{" +
                "carID='" + carID + '\'' +
                ", userID='" + userID + '\'' +
                ", brandID='" + brandID + '\'' +
                ", xiLieID='" + xiLieID + '\'' +
                ", modelID='" + modelID + '\'' +
                ", name='" + name + '\'' +
                ", buyTime='" + buyTime + '\'' +
                ", curLiCheng='" + curLiCheng + '\'' +
                ", xiGuan='" + xiGuan + '\'' +
                ", yongTu='" + yongTu + '\'' +
                ", validFlag='" + validFlag + '\'' +
                ", isNoticeFlag='" + isNoticeFlag + '\'' +
                ", brandName='" + brandName + '\'' +
                ", bianSuQi='" + bianSuQi + '\'' +
                ", modelName='" + modelName + '\'' +
                ", xiLieName='" + xiLieName + '\'' +
                ", faDongJi='" + faDongJi + '\'' +
                ", mobile='" + mobile + '\'' +
                '}';
    }


}
