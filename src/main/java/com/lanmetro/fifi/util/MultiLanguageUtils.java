package com.lanmetro.fifi.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

/**
 * The app's own language. It is kept under SP_LANGUAGE and SP_COUNTRY in SharedPreferenceHelper's file, where
 * WebSocketURL and NetWorkManager read it; with none kept the system language applies.
 */
public class MultiLanguageUtils {

    public static void changeLanguage(Context context, String language, String country) {
        SharedPreferenceHelper.putString(SharedPreferenceConstants.SP_LANGUAGE, language);
        SharedPreferenceHelper.putString(SharedPreferenceConstants.SP_COUNTRY, country);
        setAppLanguage(context, new Locale(language, country));
        setAppLanguage(context.getApplicationContext(), new Locale(language, country));
    }

    public static Locale getAppLocale(Context context) {
        String language = SharedPreferenceHelper.getString(SharedPreferenceConstants.SP_LANGUAGE, "");
        if (TextUtils.isEmpty(language)) {
            return context.getResources().getConfiguration().getLocales().get(0);
        }
        return new Locale(language, SharedPreferenceHelper.getString(SharedPreferenceConstants.SP_COUNTRY, ""));
    }

    public static void setAppLanguage(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * The context an Activity or the Application works in, in the app's language.
     */
    public static Context attachBaseContext(Context context) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(getAppLocale(context));
        return context.createConfigurationContext(configuration);
    }
}
