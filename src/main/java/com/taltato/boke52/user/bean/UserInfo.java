/*
 * Describes the logged-in user as the local KJDB table row. Every profile field is a String,
 * including sex (a code) and birthday (a formatted date), so callers compare and parse them as
 * text. Each field except id has a getter and a setter; nothing here checks the values.
 */
package com.taltato.boke52.user.bean;

import org.kymjs.kjframe.database.annotate.Id;

/**
 * 登录用户，由 UIHelper 用 KJDB 保存在本地（只存一条）。
 */
public class UserInfo {
    /**
     * KJDB's key column; this int has no getter or setter here and starts at 0.
     */
    @Id
    private int id;
    private String uid;//用户ID
    private String token;//登录令牌
    private String mobile;//手机号
    private String nickname;//昵称
    private String picUrl;//头像地址
    private String sex;//性别 1男 2女
    private String birthday;//生日 yyyy-MM-dd
    private String email;//邮箱

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
