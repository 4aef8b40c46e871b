/*
 * Collects message keys, two message codes and result markers used for location work.
 * RADIUS_VALUE, ERROR and SUCCESS are not final, so any code can reassign them at run time.
 */
package com.taltato.boke52.user.app;

public class LocationConstant
{
	public class TAG
	{
		public static final String TAG_MSG="TAG_MSG";
		public static final String TAG_LONGITUDE="TAG_LONGITUDE";
		public static final String TAG_LATITUDE="TAG_LATITUDE";
		public static final String TAG_CITY="TAG_CITY";
		public static final String TAG_PARK_ID="TAG_PARK_ID";
	}
	
	public class MSG
	{
		/**
		 * START and STOP are distinct int codes, 1 and 2, so each can be told apart from the
		 * other.
		 */
		public static final int START_LOCATION_JISUAN = 1;
		public static final int STOP_LOCATION_JISUAN= 2;
	}
	
	public static int RADIUS_VALUE = 1000;//定位范围，默认为1000米
	public static String ERROR = "ERROR";
	public static String SUCCESS = "SUCCESS";
	
}
