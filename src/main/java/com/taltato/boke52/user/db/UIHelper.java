/*
 * Keeps the current user both in a KJDB database table and in a static cache, and can send the app
 * to the home screen. saveUser deletes UserInfo rows with an empty condition, caches the given
 * user and saves it. getUserInfo reloads the first stored row into the cache and returns the
 * cached value when the table has no rows.
 */
package com.taltato.boke52.user.db;

import android.content.Context;
import android.content.Intent;

import com.taltato.boke52.user.bean.Business;
import com.taltato.boke52.user.bean.UserInfo;

import java.util.List;

import org.kymjs.kjframe.KJDB;

public class UIHelper {
    /**
     * Cache shared by saveUser and getUserInfo; it stays null until one of them stores or finds a
     * user.
     */
    private static UserInfo user = null;

    /**
     * 返回首页
     */
    public static void toHome(Context cxt) {
        Intent i = new Intent(Intent.ACTION_MAIN);
        // The new-task flag is needed because the given context need not be an activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addCategory(Intent.CATEGORY_HOME);
        cxt.startActivity(i);
    }

    /**
     * 保存用户的信息
     */
    public static void saveUser(Context cxt, UserInfo u) {
        KJDB kjdb = KJDB.create(cxt);
        kjdb.deleteByWhere(UserInfo.class, "");
        user = u;
        kjdb.save(u);
    }

    /**
     * 得到用户的信息
     */
    public static UserInfo getUserInfo(Context cxt) {
        KJDB kjdb = KJDB.create(cxt);
        List<UserInfo> datas = kjdb.findAll(UserInfo.class);
        if (datas != null && datas.size() > 0) {
            user = datas.get(0);
        }
        return user;
    }

    public static void exitUser(Context cxt) {
        KJDB kjdb = KJDB.create(cxt);
        kjdb.deleteByWhere(Business.class, "");
    }
}
