// Stand-in for the JPush Android SDK (cn.jpush.android), which no registry serves: there is no push service here.
// Each install gets a registration id of its own, which init hands to the app's JPushMessageReceiver; the alias is
// kept on the device. A run or test delivers an opened notification the way the push service would: a broadcast of
// ACTION_NOTIFICATION_OPENED to the app's package, with the extras JSON in EXTRA_EXTRA.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    public static void init(Context context) {
        context.sendBroadcast(new Intent(ACTION_REGISTRATION_ID).setPackage(context.getPackageName())
                .putExtra(EXTRA_REGISTRATION_ID, getRegistrationID(context)));
    }

    public static void setAlias(Context context, int sequence, String alias) {
        preferences(context).edit().putString("alias", alias).apply();
    }

    public static String getRegistrationID(Context context) {
        SharedPreferences preferences = preferences(context);
        String registrationId = preferences.getString("registration_id", null);
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("registration_id", registrationId).apply();
        }
        return registrationId;
    }

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }
}
