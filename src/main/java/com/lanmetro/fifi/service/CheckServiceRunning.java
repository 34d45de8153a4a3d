/*
 * Checks whether a service whose class name exactly matches the given string appears among the
 * services the system reports running.
 */
package com.lanmetro.fifi.service;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class CheckServiceRunning {

    public static boolean isServiceRunning(String serviceClassName, Context context){
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 100 entries returned are examined, so a service beyond that count makes
        // the method return false.
        final List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(100);
        for (ActivityManager.RunningServiceInfo runningServiceInfo : services) {
            if (runningServiceInfo.service.getClassName().equals(serviceClassName)){
                return true;
            }
        }
        return false;
    }
}
