/*
 * Serializable holder with two string fields, the item's id and its display name.
 */
package com.taltato.boke52.user.bean;

import java.io.Serializable;

/**
 * 一个保养项目，经 Bundle 传给保养时间修改页，所以要能序列化。
 */
public class BaoYangItem implements Serializable {
    private String itemID;//保养项目ID
    private String name;//保养项目名称

    public String getItemID() {
        return itemID;
    }

    public void setItemID(String itemID) {
        this.itemID = itemID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
