package com.lanmetro.fifi.base;

import android.app.Application;
import android.content.Context;

import com.lanmetro.fifi.entry.vo.UserInfo;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.util.MultiLanguageUtils;
import com.lanmetro.fifi.util.SharedPreferenceHelper;

import cn.jpush.android.api.JPushInterface;

/**
 * The app: its settings and HTTP client start here, and it holds the state that every screen shares (the
 * signed-in user, the live room the user is in).
 */
public class BaseApplication extends Application {
    private static Context context;
    private static UserInfo userInfo = new UserInfo();
    private static int room_id = -1;
    private static String jPushID;
    private static boolean isHaveNewVersion;

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferenceHelper.getInstance().init(this);
        refreshContext();
        JPushInterface.init(this);
    }

    /**
     * Takes up the app's language again, for the shared context and for the server it picks.
     */
    public void refreshContext() {
        context = MultiLanguageUtils.attachBaseContext(this);
        NetWorkManager.getInstance().init();
    }

    public static Context getContext() {
        return context;
    }

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    public static void setUserInfo(UserInfo userInfo) {
        BaseApplication.userInfo = userInfo;
    }

    public static int getRoom_id() {
        return room_id;
    }

    public static void setRoom_id(int room_id) {
        BaseApplication.room_id = room_id;
    }

    public static void setjPushID(String jPushID) {
        BaseApplication.jPushID = jPushID;
    }

    public static boolean isIsHaveNewVersion() {
        return isHaveNewVersion;
    }
}
