/*
 * Reuses MsgAdapter unchanged for maintenance tips. MaintainInfo extends NoticeInfo, so its list
 * fits MsgAdapter's constructor.
 */
package com.taltato.boke52.user.adpter;

import android.content.Context;

import com.taltato.boke52.user.bean.MaintainInfo;

import java.util.List;

/**
 * 保养小知识列表，每行显示标题，与使用手册列表相同
 */
public class ByNoticeAdapter extends MsgAdapter {

    public ByNoticeAdapter(List<MaintainInfo> maintainInfos, Context context) {
        super(maintainInfos, context);
    }
}
