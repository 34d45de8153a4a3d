/*
 * Thin Gson wrappers turn objects into JSON text and back, and a reader loads a text asset as one
 * string.
 */
package com.lanmetro.fifi.util;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

public class JsonUtil {
    /**
     * 对象转换成json字符串
     *
     * @param obj
     * @return
     */
    public static String objToString(Object obj) {
        Gson gson = new Gson();
        return gson.toJson(obj);
    }

    /**
     * json字符串转换成对象
     *
     * @return
     */
    public static <T> T jsonToObj(String json, Class<T> tClass) {
        Gson gson = new Gson();
        return gson.fromJson(json, tClass);
    }


    /**
     * Takes a reflective Type so that generic targets, such as a List<String> from a TypeToken,
     * keep their element type.
     */
    public static <T> T jsonToObj(String json, Type type) {
        Gson gson = new Gson();
        return gson.fromJson(json, type);
    }


    /**
     * Lines are joined with no separator, so line breaks vanish. On IOException, whatever text was
     * read so far is returned, possibly empty.
     */
    public String getJson(Context context, String filename) {
        StringBuilder result = new StringBuilder();
        AssetManager manager = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(manager.open(filename)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                result.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result.toString();
    }
}
