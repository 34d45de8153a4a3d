/*
 * Shows a titled top bar, whose back arrow closes the screen, and a single button that opens
 * ShoesActivity.
 */
package com.lanmetro.fifi.actiyity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseActivity;
import com.lanmetro.fifi.view.RoundTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ConnShoesActivity extends BaseActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.rtv_list)
    RoundTextView rtvList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conn_shoes);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        topBar.setTitle("智能运动鞋");
        // The back arrow simply finishes this activity.
        topBar.addLeftImageButton(R.mipmap.back,1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    /**
     * Bound to rtv_list; the binding calls this with no view argument.
     */
    @OnClick(R.id.rtv_list)
    public void onViewClicked() {
        // Starts ShoesActivity without finishing this one, so going back from there returns here.
        startActivity(new Intent(this, ShoesActivity.class));
    }
}
