/*
 * Keeps app-wide settings in one SharedPrefUtil store opened when the class is first used, which
 * calls App.getInstance() at that moment. The login flag is read and written through that store,
 * and clear() empties it. The default file directory is built from the SD card path.
 */
package com.taltato.boke52.user.app;

import com.calvonex.zwf.commonutil.SDCardUtil;
import com.calvonex.zwf.commonutil.SharedPrefUtil;

public class AppConfig
{

	/** SharedPreferences的名称 */
	public static final String SHARED_PREF_NAME_APP= "SHARED_PREF_NAME_APP";
	/** QQ的appID */
	public static final String APPID_QQ = "YOUR_QQ_APP_ID";
	/** 微信的appID */
	public static final String APPID_WEIXIN = "YOUR_WEIXIN_APP_ID";

	/** 保存使用的SharedPreference名称 */
	private static SharedPrefUtil appConfig = new SharedPrefUtil(App.getInstance(), SHARED_PREF_NAME_APP);

	/** 是否已登陆 */
	public static final String IS_LOGIN = "IS_LOGIN";

	/**
	 * 获取是否已登陆
	 * */
	public static boolean getIsLogin()
	{
		// Falls back to false when nothing is stored under IS_LOGIN, so a fresh install reads as
		// logged out.
		return appConfig.getPrefBoolean(IS_LOGIN, false);
	}

	/**
	 * 设置是否已登陆
	 * */
	public static void setIsLogin(boolean flag)
	{
		// Writes to the same store that getIsLogin() reads.
		appConfig.setPrefBoolean(IS_LOGIN, flag);
	}

	/**
	 * 获取保存的默认路径
	 * @return
	 */
	public static String getDefaultFileDir()
	{
		// Appends the folder name directly, so any separator before it has to come from
		// getSDCardPath().
		return SDCardUtil.getSDCardPath()+"Boke52/";
	}

	/**
	 * 清除所有配置
	 */
	public static void clear()
	{
		// Clears the whole store that also holds IS_LOGIN.
		appConfig.clearPreference();
	}
	
}
