// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2), which no registry serves: asks for runtime permissions
// through the activity's own permission request and answers through RxJava.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class RxPermissions {
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();
    private final ComponentActivity activity;

    public RxPermissions(ComponentActivity activity) {
        this.activity = activity;
    }

    /**
     * Emits true at once when every permission is already granted; otherwise asks for them and emits whether the
     * user granted them all.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) {
                // With an empty permissions list, allGranted returns true, so this stub emits
                // true, whereas RxPermissions throws an IllegalArgumentException when a request
                // has no permissions.
                if (allGranted(permissions)) {
                    emitter.onNext(true);
                    emitter.onComplete();
                    return;
                }
                final ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
                launcher[0] = activity.getActivityResultRegistry().register(
                        "RxPermissions" + NEXT_KEY.incrementAndGet(),
                        new ActivityResultContracts.RequestMultiplePermissions(),
                        new ActivityResultCallback<Map<String, Boolean>>() {
                            @Override
                            public void onActivityResult(Map<String, Boolean> result) {
                                launcher[0].unregister();
                                emitter.onNext(!result.isEmpty() && !result.containsValue(false));
                                emitter.onComplete();
                            }
                        });
                launcher[0].launch(permissions);
            }
        });
    }

    private boolean allGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
