package com.taltato.boke52.user.bean;

/**
 * 保养小知识的一条，与使用手册的一条字段相同
 */
public class MaintainInfo extends NoticeInfo {
}
