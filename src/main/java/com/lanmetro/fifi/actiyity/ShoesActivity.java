package com.lanmetro.fifi.actiyity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.lanmetro.fifi.R;

/**
 * The smart shoes nearby: DeviceListActivity's scan, connect and saved-device list for the shoe
 * device type. Opened from ConnShoesActivity's rtv_list.
 */
public class ShoesActivity extends DeviceListActivity {
    public static final int TYPE_SHOES = 3;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        getIntent().putExtra(DEVICE_TYPE, TYPE_SHOES);
        super.onCreate(savedInstanceState);
        topBar.setTitle(R.string.shoes_title);
    }
}
