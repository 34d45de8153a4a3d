package com.lanmetro.fifi.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

/**
 * <p>
 * SharedPreference工具类<br>
 * <p>
 * 创建此类时需要传入一个Context<br>
 */
public class SharedPreferenceUtils {

    //SahredPreference对象
    private SharedPreferences sharedPreferences;
    //SharedPreference编辑器
    private SharedPreferences.Editor editor;

    //触发该工具类实例化的上下文
    private Context context;

    public SharedPreferenceUtils(Context context) {
        this.context = context;
    }

    /**
     * 获取Share中Boolean类型的变量的值
     *
     * @param fileName SharedPreference的名称
     * @param key      SharedPreference中的常量
     * @param value    默认被返回的值
     * @return SharedPreference中的值
     */
    public boolean getValue(String fileName, String key, boolean value) {
        sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, value);
    }

    /**
     * 获取Share中String类型的变量的值
     *
     * @param fileName SharedPreference的名称
     * @param key      SharedPreference中的常量
     * @param value    默认被返回的值
     * @return SharedPreference中的值
     */
    public String getValue(String fileName, String key, String value) {
        sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, value);
    }

    /**
     * 获取Share中int类型的变量的值
     *
     * @param fileName SharedPreference的名称
     * @param key      SharedPreference中的常量
     * @param value    默认被返回的值
     * @return SharedPreference中的值
     */
    public int getValue(String fileName, String key, int value) {
        sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, value);
    }

    /**
     * 保存String类型的值
     *
     * @param fileName SharedPreference的名称
     * @param key      保存的Key值
     * @param value    保存的value值
     */
    public void saveStringValue(String fileName, String key, String value) {
        sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * 保存String类型的值
     *
     * @param fileName SharedPreference的名称
     * @param key      保存的Key值
     * @param value    保存的value值
     */
    public void saveStringValues(String fileName, List<String> key, List<String> value) {
        sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        for (int i = 0; i < key.size(); i++) {
            editor.putString(key.get(i), value.get(i));
        }
        editor.commit();
    }

    /**
     * 保存int类型的值
     *
     * @param fileName SharedPreference的名称
     * @param key      保存的Key值
     * @param value    保存的value值
     */
    public void saveIntValue(String fileName, String key, int value) {
        sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * 保存int类型的值
     *
     * @param fileName SharedPreference的名称
     * @param key      保存的Key值
     * @param value    保存的value值
     */
    public void saveIntValues(String fileName, List<String> key, List<Integer> value) {
        sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        for (int i = 0; i < key.size(); i++) {
            editor.putInt(key.get(i), value.get(i));
        }
        editor.commit();
    }

    /**
     * 保存boolean类型的值
     *
     * @param fileName SharedPreference的名称
     * @param key      保存的Key值
     * @param value    保存的value值
     */
    public void saveBooleanValue(String fileName, String key, boolean value) {
        sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * 保存boolean类型的值
     *
     * @param fileName SharedPreference的名称
     * @param key      保存的Key值
     * @param value    保存的value值
     */
    public void saveBooleanValues(String fileName, List<String> key, List<Boolean> value) {
        sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        for (int i = 0; i < key.size(); i++) {
            editor.putBoolean(key.get(i), value.get(i));
        }
        editor.commit();
    }

    /**
     * 获取SharedPreferences对象
     *
     * @param fileName SharedPreference文件名
     * @return SharedPreferences对象
     */
    public SharedPreferences getSharePreferences(String fileName) {
        sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return sharedPreferences;
    }

    /**
     * 获取SharedPreferences编辑器对象
     *
     * @param fileName SharedPreference文件名
     * @return SharedPreferences编辑器对象
     */
    public SharedPreferences.Editor getEditor(String fileName) {
        sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return sharedPreferences.edit();
    }

    // 删除某个值
    public void detleteData(String fileName, String key) {
        editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        editor.remove(key);
        editor.commit();
    }

    // 删除所有值
    public void detleteAllData(String fileName) {
        editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.commit();
    }
}
