/*
 * Preference key names; each key string equals its constant's name.
 */
package com.lanmetro.fifi.util;

public class SharedPreferenceConstants {
   public static final String SP_COUNTRY="SP_COUNTRY";
   public static final String SP_LANGUAGE="SP_LANGUAGE";
   //直播列表操作提示
   public static final String LIVE_LIST_POINT_SHOW_TIME="LIVE_LIST_POINT_SHOW_TIME";

}
