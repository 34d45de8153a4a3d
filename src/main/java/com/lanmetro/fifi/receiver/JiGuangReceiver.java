/*
 * Handles JPush events. When a notification is opened, its extras JSON is parsed into a string
 * map. Only type "live" acts: if MainActivity is not running, the app is launched by its package
 * name; otherwise MainActivity switches to page 1 and is brought to the front. onRegister stores
 * the JPush registration id in the application.
 */
package com.lanmetro.fifi.receiver;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanmetro.fifi.actiyity.MainActivity;
import com.lanmetro.fifi.base.ActivityManager;
import com.lanmetro.fifi.base.BaseApplication;

import java.util.HashMap;
import java.util.Map;

public class JiGuangReceiver extends JPushMessageReceiver {

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {

        Map<String,String> map=new HashMap<>();
        Gson g = new Gson();
        // The parsed map replaces the empty one created above.
        map=g.fromJson(message.notificationExtras,new TypeToken<Map<String, String>>(){}.getType());

        String type=map.get("type");
        if("live".equals(type)){
            MainActivity activity = null;
            try {
                // Any lookup or cast error leaves activity null, so the app is launched fresh.
                activity = (MainActivity) ActivityManager.getInstance().getActivity(MainActivity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(activity==null) {
                // The launch intent can be null when the package has no launcher entry, so nothing
                // starts then.
                Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.lanmetro.fifi");
                if (intent != null) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }else {
                // The page is switched before MainActivity is brought to the front, so it shows
                // page 1 when it appears.
                activity.changePage(1);
                ActivityManager.getInstance().toMainActivity();
            }
        }
    }

    @Override
    public void onRegister(Context context, String s) {
        BaseApplication.setjPushID(s);
    }
}
