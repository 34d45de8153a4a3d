/*
 * A centred vertical layout, inflated from view_list_error, that shows an image above a message.
 * Each show method sets the text and decides whether the image appears.
 */
package com.lanmetro.fifi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmetro.fifi.R;

/**
 * What an empty or failed list shows: a message, with an image when one is given. Its callers show and hide it.
 */
public class ListErrorView extends LinearLayout {
    private ImageView ivError;
    private TextView tvError;

    public ListErrorView(Context context) {
        this(context, null);
    }

    public ListErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Inflating with this view as the root adds the layout's views as its own children, which
        // the lookups below depend on.
        inflate(context, R.layout.view_list_error, this);
        ivError = findViewById(R.id.iv_error);
        tvError = findViewById(R.id.tv_error);
    }

    public void showMessage(String msg) {
        // Hides any image left from an earlier call.
        ivError.setVisibility(GONE);
        tvError.setText(msg);
    }

    public void showMessage(String msg, int imageResId) {
        ivError.setImageResource(imageResId);
        // Brings the image back after a text-only call.
        ivError.setVisibility(VISIBLE);
        tvError.setText(msg);
    }

    public void showNoInternet() {
        showMessage(getContext().getString(R.string.no_internet), R.mipmap.no_internet);
    }
}
