/*
 * Reads and writes app settings in one private SharedPreferences file. These are the user token, a
 * MediaCodec flag, Bluetooth devices saved as JSON, a download id, a cart count, search history,
 * last login, two timestamps and free string keys. The handle is static and set only by init on
 * the singleton, so init must run before any static accessor. Every write uses commit, which
 * writes synchronously on the calling thread.
 */
package com.lanmetro.fifi.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanmetro.fifi.entry.vo.BluetoothDevice;

import java.util.Date;
import java.util.List;

public class SharedPreferenceHelper {
    private static SharedPreferenceHelper helper;

    /**
     * Double-checked creation; the instance itself holds no state, since sp is static.
     */
    public static SharedPreferenceHelper getInstance() {
        if (helper == null) {
            synchronized (SharedPreferenceHelper.class) {
                if (helper == null) {
                    helper = new SharedPreferenceHelper();
                }
            }
        }
        return helper;
    }

    public void init(Context context) {
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }


    /**
     * SP存储文件名
     */
    private static final String FILE_NAME = "AppSharedPreference";
    private static SharedPreferences sp;

    private static final String KEY_USER_TOKEN = "user_token";
    private static final String KEY_MEDIA_CODEC = "isOpenMediaCodec";

    private static final String KEY_DOWNLOAD_ID = "KEY_DOWNLOAD_ID";

    private static final String CARTS_NUMBER = "CARTS_NUMBER";

    /**
     * Writes under any caller-chosen key, in the same file as the named entries.
     */
    public static void saveData(String key, String value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getData(String key) {
        return sp.getString(key, "");
    }



    /**
     * 获取token
     */
    public static String getToken() {

        return sp.getString(KEY_USER_TOKEN, "");
    }

    /**
     * 存储token
     */

    public static void saveToken(String token) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_USER_TOKEN, token);
        editor.commit();
    }



    /**
     * 获取MediaCodec
     */

    public static boolean isOpenMediaCodec() {
        return sp.getBoolean(KEY_MEDIA_CODEC, true);
    }


    /**
     * 存储MediaCodec开关 默认打开
     *
     * @param isOpen
     */
    public static void saveOpenMediaCodec(boolean isOpen) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(KEY_MEDIA_CODEC, isOpen);
        editor.commit();
    }

    /**
     * 获取保存的设备
     */

    public static BluetoothDevice getMyDevices(int num) {
        // Each slot has its own key, slot 1 being "MyDevices_1". A missing or empty value makes
        // Gson return null, and malformed JSON is logged and also yields null.
        String json = sp.getString("MyDevices_" + num, "");
        BluetoothDevice bluetoothDevice = null;
        try {
            bluetoothDevice = new Gson().fromJson(json, new TypeToken<BluetoothDevice>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bluetoothDevice;
    }

    /**
     * 存储设备
     *
     * @param num
     */
    public static void saveMyDevices(BluetoothDevice bluetoothDevice, int num) {

        String json = new Gson().toJson(bluetoothDevice);

        SharedPreferences.Editor editor = sp.edit();
        editor.putString("MyDevices_" + num, json);
        editor.commit();

    }



    public static long getLocalDownloadId() {
        // -1 means no download id has been saved.
        return sp.getLong(KEY_DOWNLOAD_ID, -1);
    }

    public static void saveDownloadId(long downloadId) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(KEY_DOWNLOAD_ID, downloadId);
        editor.commit();

    }


    public static int getCartsNumber() {
        return sp.getInt(CARTS_NUMBER, 0);
    }

    public static void saveCartsNumber(int cartsNumber) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(CARTS_NUMBER, cartsNumber);
        editor.commit();
    }

    public static List<String> getSearchHistory() {
        // An empty value yields null rather than an empty list, so callers must handle null.
        String old = sp.getString("SearchHistory", "");
        if (TextUtils.isEmpty(old))
            return null;
        return JsonUtil.jsonToObj(old, new TypeToken<List<String>>() {
        }.getType());
    }


    public static void saveSearchHistory(List<String> data) {
        SharedPreferences.Editor editor = sp.edit();
        // A null list is stored as the text "null", which getSearchHistory parses back to null.
        editor.putString("SearchHistory", JsonUtil.objToString(data));
        editor.commit();
    }

    public static String getLastLogin() {
        // Unlike getCheckTime, an empty value comes back as null here.
        String last = sp.getString("LastLogin", "");
        if (TextUtils.isEmpty(last))
            return null;
        return last;
    }

    public static void saveLastLogin(String data) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("LastLogin", data);
        editor.commit();
    }

    public static String getCheckTime() {
        String last = sp.getString("CheckTime", "");
        if (TextUtils.isEmpty(last))
            return "";
        return last;
    }

    public static void saveCheckTime(Date data) {
        SharedPreferences.Editor editor = sp.edit();
        // Stored as yyyy-MM-dd text, so only the day survives.
        editor.putString("CheckTime", TimeUtil.DateToString(data, "yyyy-MM-dd"));
        editor.commit();
    }

    public static String getConnectTaPinQiTime() {
        String last = sp.getString("ConnectTaPinQiTime", "");
        if (TextUtils.isEmpty(last))
            return "";
        return last;
    }

    public static void saveConnectTaPinQiTime(Date data) {
        SharedPreferences.Editor editor = sp.edit();
        // Kept to the second, unlike the day-only CheckTime text.
        editor.putString("ConnectTaPinQiTime", TimeUtil.DateToString(data, "yyyy-MM-dd HH:mm:ss"));
        editor.commit();
    }

    public static String getString(String key, String def) {
        // Returns def both for a missing key and for a stored empty string.
        String last = sp.getString(key, def);
        if (TextUtils.isEmpty(last))
            return def;
        return last;
    }

    public static void putString(String key,String value){
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }


    /**
     * Resets only search history and device slot 1, each to the JSON text "null". The token and
     * all other entries are left unchanged.
     */
    public static void clear() {

        saveSearchHistory(null);
        saveMyDevices(null, 1);
    }


}
