/*
 * Maps an XML userinfo element onto a flat set of String properties through XStream aliases, and
 * marks an int id for the KJFrame database layer. Values come in through XStream field population
 * or the setters. They go out through the getters or toString, and no method reads or changes any
 * field other than its own. Every value, including times and counts, is held as text, so parsing
 * and validation are left to the caller. The class holds no shared state and needs no particular
 * call order.
 */
package com.taltato.boke52.user.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import org.kymjs.kjframe.database.annotate.Id;

/**
 * The userinfo alias lets XStream build this class from an element of that name; without it,
 * XStream would expect the fully qualified class name as the element tag.
 */
@XStreamAlias("userinfo")
public class Business {
    /**
     * Each alias below pins the XML tag, so a Java field can be renamed and still be filled from
     * the same tag, as long as its annotation stays unchanged.
     */
    @XStreamAlias("regType")
    private String regType;
    @XStreamAlias("validFlag")
    private String validFlag;
    @XStreamAlias("lastLoginAzIp")
    private String lastLoginAzIp;
    @XStreamAlias("regTime")
    private String regTime;
    @XStreamAlias("lastLoginDevID")
    private String lastLoginDevID;
    @XStreamAlias("lastAZLoginTime")
    private String lastAZLoginTime;
    /**
     * addParkTimes is text like the rest; any count arithmetic needs a parse first, and that parse
     * throws NumberFormatException on non-numeric content.
     */
    @XStreamAlias("addParkTimes")
    private String addParkTimes;
    @XStreamAlias("ip")
    private String ip;
    /**
     * Unlike the other String fields, this one starts as an empty string, so before any assignment
     * its getter returns "" rather than null and toString shows '' for it.
     */
    @XStreamAlias("lastLoginAzDeviceID")
    private String lastLoginAzDeviceID="";
    @XStreamAlias("lastLoginIp")
    private String lastLoginIp;
    @XStreamAlias("lastLoginIosDeviceID")
    private String lastLoginIosDeviceID;
    @XStreamAlias("token")
    private String token;
    @XStreamAlias("deviceType")
    private String deviceType;
    @XStreamAlias("lastIOSLoginTime")
    private String lastIOSLoginTime;
    @XStreamAlias("name")
    private String name;
    @XStreamAlias("businessID")
    private String businessID;
    @XStreamAlias("bid")
    private String bid;
    @XStreamAlias("lastLoginTime")
    private String lastLoginTime;
    @XStreamAlias("lastLoginIOSIp")
    private String lastLoginIOSIp;
    @XStreamAlias("loginName")
    private String loginName;
    @XStreamAlias("mobile")
    private String mobile;

    @Id
    private int id;

    /**
     * The getters and setters below store and return exactly the reference given, with no
     * trimming, copying or null check.
     */
    public String getRegType() {
        return regType;
    }

    public void setRegType(String regType) {
        this.regType = regType;
    }

    public String getValidFlag() {
        return validFlag;
    }

    public void setValidFlag(String validFlag) {
        this.validFlag = validFlag;
    }

    public String getLastLoginAzIp() {
        return lastLoginAzIp;
    }

    public void setLastLoginAzIp(String lastLoginAzIp) {
        this.lastLoginAzIp = lastLoginAzIp;
    }

    public String getRegTime() {
        return regTime;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

    public String getLastLoginDevID() {
        return lastLoginDevID;
    }

    public void setLastLoginDevID(String lastLoginDevID) {
        this.lastLoginDevID = lastLoginDevID;
    }

    public String getLastAZLoginTime() {
        return lastAZLoginTime;
    }

    public void setLastAZLoginTime(String lastAZLoginTime) {
        this.lastAZLoginTime = lastAZLoginTime;
    }

    public String getAddParkTimes() {
        return addParkTimes;
    }

    public void setAddParkTimes(String addParkTimes) {
        this.addParkTimes = addParkTimes;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getLastLoginAzDeviceID() {
        return lastLoginAzDeviceID;
    }

    public void setLastLoginAzDeviceID(String lastLoginAzDeviceID) {
        this.lastLoginAzDeviceID = lastLoginAzDeviceID;
    }

    public String getLastLoginIp() {
        return lastLoginIp;
    }

    public void setLastLoginIp(String lastLoginIp) {
        this.lastLoginIp = lastLoginIp;
    }

    public String getLastLoginIosDeviceID() {
        return lastLoginIosDeviceID;
    }

    public void setLastLoginIosDeviceID(String lastLoginIosDeviceID) {
        this.lastLoginIosDeviceID = lastLoginIosDeviceID;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getLastIOSLoginTime() {
        return lastIOSLoginTime;
    }

    public void setLastIOSLoginTime(String lastIOSLoginTime) {
        this.lastIOSLoginTime = lastIOSLoginTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBusinessID() {
        return businessID;
    }

    public void setBusinessID(String businessID) {
        this.businessID = businessID;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getLastLoginIOSIp() {
        return lastLoginIOSIp;
    }

    public void setLastLoginIOSIp(String lastLoginIOSIp) {
        this.lastLoginIOSIp = lastLoginIOSIp;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Concatenates the String fields in declaration order as name='value'. A null field prints as
     * 'null' inside the quotes, which cannot be told apart from a literal "null" value. The id
     * field is left out.
     */
    @Override
    public String toString() {
        return "DataBean{" +
                "regType='" + regType + '\'' +
                ", validFlag='" + validFlag + '\'' +
                ", lastLoginAzIp='" + lastLoginAzIp + '\'' +
                ", regTime='" + regTime + '\'' +
                ", lastLoginDevID='" + lastLoginDevID + '\'' +
                ", lastAZLoginTime='" + lastAZLoginTime + '\'' +
                ", addParkTimes='" + addParkTimes + '\'' +
                ", ip='" + ip + '\'' +
                ", lastLoginAzDeviceID='" + lastLoginAzDeviceID + '\'' +
                ", lastLoginIp='" + lastLoginIp + '\'' +
                ", lastLoginIosDeviceID='" + lastLoginIosDeviceID + '\'' +
                ", token='" + token + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", lastIOSLoginTime='" + lastIOSLoginTime + '\'' +
                ", name='" + name + '\'' +
                ", businessID='" + businessID + '\'' +
                ", bid='" + bid + '\'' +
                ", lastLoginTime='" + lastLoginTime + '\'' +
                ", lastLoginIOSIp='" + lastLoginIOSIp + '\'' +
                ", loginName='" + loginName + '\'' +
                ", mobile='" + mobile + '\'' +
                '}';
    }
}
