/*
 * Times an outdoor run and sums the GPS distance while the screen is open. onCreate records
 * startTime, starts a ticker that redraws the elapsed time each second on the main looper, and
 * then asks for fine location. Only a grant subscribes to GPS fixes, and each fix adds its
 * distance from the previous one. onDestroy stops both the ticker and the updates, so closing the
 * screen by any path ends the run.
 */
package com.lanmetro.fifi.actiyity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseActivity;
import com.lanmetro.fifi.util.TimeUtil;
import com.lanmetro.fifi.util.ToastUtil;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

/**
 * 户外跑: the run started from SportRunningOutFragment. It counts the time and adds up the GPS distance
 * between fixes; no map is drawn. tv_stop ends the run.
 */
public class RunningMapActivity extends BaseActivity {
    private TextView tvTime;
    private TextView tvDistance;
    private LocationManager locationManager;
    private Location lastLocation;
    /**
     * Total in metres, from Location.distanceTo; it is shown divided by 1000 as kilometres.
     */
    private float distance;
    private long startTime;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // Elapsed time is taken from startTime on each tick rather than counted, so a late
            // tick does not make the clock drift.
            tvTime.setText(TimeUtil.stringForTime(System.currentTimeMillis() - startTime));
            handler.postDelayed(this, 1000);
        }
    };

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(@NonNull Location location) {
            // The first fix only sets lastLocation. Example: fixes 3 m and then 4 m apart give
            // distance 7, shown as 0.01.
            if (lastLocation != null) {
                distance += lastLocation.distanceTo(location);
            }
            lastLocation = location;
            tvDistance.setText(String.format("%.2f", distance / 1000));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_running_map);
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle(R.string.sport_running_out);
        tvTime = findViewById(R.id.tv_time);
        tvDistance = findViewById(R.id.tv_distance);
        findViewById(R.id.tv_stop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        startTime = System.currentTimeMillis();
        handler.post(ticker);
        addDisposable(new RxPermissions(this).request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @SuppressLint("MissingPermission")
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            // Updates come at most every 1000 ms and only after a move of at least
                            // 1 m.
                            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1, locationListener);
                        } else {
                            // Without the permission the clock still runs, but no distance is
                            // added.
                            ToastUtil.showToast(context, getString(R.string.no_permissions));
                        }
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(ticker);
        locationManager.removeUpdates(locationListener);
    }
}
