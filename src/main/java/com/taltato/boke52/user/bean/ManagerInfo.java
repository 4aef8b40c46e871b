/*
 * Describes one manager as text fields. It holds identifiers for the manager and two car parks,
 * login and contact details, and three status flags stored as String codes. The setters store
 * values as given, and toString prints all nine fields.
 */
package com.taltato.boke52.user.bean;

public class ManagerInfo {
    private String parkManagerID;//管理者编号
    /**
     * The accessors for this field are getbSubmitParkID and setbSubmitParkID, keeping the
     * lowercase b, so code that builds accessor names by capitalising the first letter would look
     * for getBSubmitParkID instead.
     */
    private String bSubmitParkID;//接管的停车场编号
    private String parkID;//创建停车场编号
    private String loginName;//登录名称
    private String name;//名称
    private String mobile;//联系电话
    /**
     * Nothing in this class applies the stated default, so an unset flag is null rather than "0".
     * Test it with "0".equals(...) so that null compares as not equal instead of throwing.
     */
    private String isRuChangFlag;//进入车场标志，0 进入车场， 1 不能， 默认为0
    private String isChuChangFlag;//出车场标志，0 出车场， 1 不能， 默认为0
    private String validFlag;//是否有效 0 有效

    public String getParkManagerID() {
        return parkManagerID;
    }

    public void setParkManagerID(String parkManagerID) {
        this.parkManagerID = parkManagerID;
    }

    public String getbSubmitParkID() {
        return bSubmitParkID;
    }

    public void setbSubmitParkID(String bSubmitParkID) {
        this.bSubmitParkID = bSubmitParkID;
    }

    public String getParkID() {
        return parkID;
    }

    public void setParkID(String parkID) {
        this.parkID = parkID;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIsRuChangFlag() {
        return isRuChangFlag;
    }

    public void setIsRuChangFlag(String isRuChangFlag) {
        this.isRuChangFlag = isRuChangFlag;
    }

    public String getIsChuChangFlag() {
        return isChuChangFlag;
    }

    public void setIsChuChangFlag(String isChuChangFlag) {
        this.isChuChangFlag = isChuChangFlag;
    }

    public String getValidFlag() {
        return validFlag;
    }

    public void setValidFlag(String validFlag) {
        this.validFlag = validFlag;
    }

    /**
     * Lists all nine fields in declaration order, with unset ones shown as 'null'.
     */
    @Override
    public String toString() {
        return "ManagerInfo{" +
                "parkManagerID='" + parkManagerID + '\'' +
                ", bSubmitParkID='" + bSubmitParkID + '\'' +
                ", parkID='" + parkID + '\'' +
                ", loginName='" + loginName + '\'' +
                ", name='" + name + '\'' +
                ", mobile='" + mobile + '\'' +
                ", isRuChangFlag='" + isRuChangFlag + '\'' +
                ", isChuChangFlag='" + isChuChangFlag + '\'' +
                ", validFlag='" + validFlag + '\'' +
                '}';
    }
}
