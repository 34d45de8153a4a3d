/*
 * Asks for the Bluetooth permissions of the running Android release and calls the listener once
 * all of them are held. getBluetoothPermissions stores the activity and listener and asks through
 * RxPermissions. A refusal sends the user to the app's system settings page, so the host activity
 * must pass its onActivityResult on to resultPermissions, which checks again using the stored
 * activity and listener.
 */
package com.lanmetro.fifi.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

/**
 * Gets the permissions that Bluetooth scanning needs. When the user refuses, the app's settings page opens, and
 * the screen hands its result on through resultPermissions, which finishes the request once all are granted.
 */
public class PermissionsUtils {
    /**
     * Request code that marks the return from the settings page, so resultPermissions can tell it
     * from the activity's other results.
     */
    private static final int REQUEST_SETTINGS = 0x5e7;

    private Activity activity;
    private OnGetOverListener listener;

    public interface OnGetOverListener {
        void getOver();
    }

    private static String[] bluetoothPermissions() {
        // From Android 12, scanning and connecting have their own runtime permissions; older
        // releases use the legacy Bluetooth permissions plus location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.ACCESS_FINE_LOCATION};
        }
        return new String[]{Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    }

    public void getBluetoothPermissions(final Activity activity, OnGetOverListener listener) {
        this.activity = activity;
        this.listener = listener;
        // The cast fails for an activity that is not a FragmentActivity; the request emits one
        // combined value, true only when every permission is granted.
        new RxPermissions((FragmentActivity) activity).request(bluetoothPermissions()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    PermissionsUtils.this.listener.getOver();
                } else {
                    activity.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null)), REQUEST_SETTINGS);
                }
            }
        });
    }

    public void resultPermissions(int requestCode, int resultCode, Intent data) {
        // Results with another code, or arriving before any request was made, are ignored.
        if (requestCode != REQUEST_SETTINGS || activity == null) {
            return;
        }
        for (String permission : bluetoothPermissions()) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // Any permission that is still denied ends here silently: the listener is not
                // called and no new request is made.
                return;
            }
        }
        listener.getOver();
    }
}
