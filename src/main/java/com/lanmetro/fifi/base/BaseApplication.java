package com.lanmetro.fifi.base;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import com.lanmetro.fifi.actiyity.LoginActivity;

import com.lanmetro.fifi.entry.vo.UserInfo;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.service.BluetoothService;
import com.lanmetro.fifi.util.MultiLanguageUtils;
import com.lanmetro.fifi.util.SharedPreferenceHelper;

import cn.jpush.android.api.JPushInterface;

/**
 * The app: its settings and HTTP client start here, and it holds the state that every screen shares (the
 * signed-in user, the live room the user is in).
 */
public class BaseApplication extends Application {
    /** Settings' log-out button and any 401 answer send this broadcast. */
    private static final String LOGIN_OUT_ACTION = "com.lanmetro.fifi.base.BaseApplication_LOGIN_OUT_ACTION";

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
        ContextCompat.registerReceiver(this, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                logout();
            }
        }, new IntentFilter(LOGIN_OUT_ACTION), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Signs the user out: the token goes, the screens close and the login screen opens.
     */
    private void logout() {
        SharedPreferenceHelper.saveToken("");
        stopService(new Intent(this, BluetoothService.class));
        ActivityManager.getInstance().finishAllActivity();
        startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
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

    public static void setIsHaveNewVersion(boolean isHaveNewVersion) {
        BaseApplication.isHaveNewVersion = isHaveNewVersion;
    }
}
