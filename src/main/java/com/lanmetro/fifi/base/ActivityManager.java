/*
 * Keeps one app-wide list of live activities in the order they were created, so the last entry is
 * the top screen. Lookups search from the newest end and match the exact class. The finish methods
 * walk a copy of the list, because each finished screen removes itself from the live list in
 * BaseActivity.onDestroy.
 */
package com.lanmetro.fifi.base;

import android.app.Activity;
import android.content.Intent;

import com.lanmetro.fifi.actiyity.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The stack of open screens, oldest first; BaseActivity adds and removes each one.
 */
public class ActivityManager {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final ActivityManager instance = new ActivityManager();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public Activity getTopActivity() {
        // Returns null when no screen is registered.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * The newest open screen of this class, or null when none is open.
     */
    public Activity getActivity(Class<?> cls) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            // This is an exact class match: a subclass of cls does not count.
            if (activities.get(i).getClass() == cls) {
                return activities.get(i);
            }
        }
        return null;
    }

    /**
     * Brings the open MainActivity to the front.
     */
    public void toMainActivity() {
        Activity top = getTopActivity();
        // With REORDER_TO_FRONT, a MainActivity already in the task is moved to the front rather
        // than created again.
        top.startActivity(new Intent(top, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
    }

    public void finishActivity(Class<?> cls) {
        // Iterating over a copy keeps the loop valid while finishing screens leads to
        // removeActivity on the live list.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == cls) {
                activity.finish();
            }
        }
    }

    public void finishAllActivityWithOut(Class<?>... keep) {
        // With no arguments the kept list is empty and every screen finishes. Matching is by exact
        // class, as elsewhere here.
        List<Class<?>> kept = Arrays.asList(keep);
        for (Activity activity : new ArrayList<>(activities)) {
            if (!kept.contains(activity.getClass())) {
                activity.finish();
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    public void appExit() {
        finishAllActivity();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
