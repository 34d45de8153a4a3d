/*
 * Shows live cadence while the screen is open. onCreate registers onDataChangeListener with the
 * CadenceCalculManager singleton, and onDestroy removes it so updates stop reaching this screen's
 * views.
 */
package com.lanmetro.fifi.actiyity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseActivity;
import com.lanmetro.fifi.util.CadenceCalculManager;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Real-time cadence: the live rpm, distance (km) and calories of the connected cadence sensor, from
 * CadenceCalculManager as on the device hub. Opened from the hub's ll_now_data.
 */
public class ShowDataRpmActivity extends BaseActivity {
    private TextView tvRpm;
    private TextView tvLong;
    private TextView tvKcal;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_data_rpm);
        tvRpm = findViewById(R.id.tv_rpm);
        tvLong = findViewById(R.id.tv_long);
        tvKcal = findViewById(R.id.tv_kcal);
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle(R.string.show_data_rpm_title);
        topBar.addLeftImageButton(R.mipmap.back, 1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The listener field is set at construction, before onCreate, so it is non-null here; the
        // same instance is passed when removing it.
        CadenceCalculManager.getInstance().addOnDataChangeListener(onDataChangeListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CadenceCalculManager.getInstance().removeOnDataChangeListener(onDataChangeListener);
    }

    private CadenceCalculManager.OnDataChangeListener onDataChangeListener = new CadenceCalculManager.OnDataChangeListener() {
        @Override
        public void onCadenceDataChange(final int currentRpm, final double currentCalorie, final double currentDistance) {
            // Views are written through runOnUiThread, so the callback may arrive on any thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // rpm is shown whole, distance to two decimals and calories to one: 72, 1.234
                    // and 45.67 show as 72, 1.23 and 45.7.
                    tvRpm.setText("" + currentRpm);
                    tvLong.setText(String.format("%.2f", currentDistance));
                    tvKcal.setText(String.format("%.1f", currentCalorie));
                }
            });
        }
    };
}
