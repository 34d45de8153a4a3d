/*
 * Lets the user pick Chinese or English from two rows under a top bar whose back button closes the
 * screen. Picking a row stores the new language and finishes the activities the ActivityManager
 * tracks. It then opens LoginActivity and refreshes the application context, so the app starts
 * again from login in the chosen language.
 */
package com.lanmetro.fifi.actiyity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.ActivityManager;
import com.lanmetro.fifi.base.BaseActivity;
import com.lanmetro.fifi.base.BaseApplication;
import com.lanmetro.fifi.util.MultiLanguageUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * 修改语言
 */
public class ChangeLanguageActivity extends BaseActivity {
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.rl_chinese)
    RelativeLayout rlChinese;
    @BindView(R.id.rl_english)
    RelativeLayout rlEnglish;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        ButterKnife.bind(this);
        initView();
    }

    @OnClick({R.id.rl_chinese, R.id.rl_english})
    public void onViewClicked(View view) {
        // Both rows share this handler through ButterKnife, so the clicked view's id decides the
        // language; any other id does nothing.
        switch (view.getId()) {
            case R.id.rl_chinese:
                //切换为中文
                MultiLanguageUtils.changeLanguage(context, "zh", "ZH");
                // Runs before LoginActivity starts, so the activities being finished are the ones
                // opened while the old language was active.
                ActivityManager.getInstance().finishAllActivity();
                startActivity(new Intent(context, LoginActivity.class));
                ((BaseApplication) getApplication()).refreshContext();
                break;
            case R.id.rl_english:
                //切换为英文
                MultiLanguageUtils.changeLanguage(context, "en", "US");

                // Same steps as the Chinese branch; only the language and region arguments differ.
                ActivityManager.getInstance().finishAllActivity();
                startActivity(new Intent(context, LoginActivity.class));
                ((BaseApplication) getApplication()).refreshContext();
                break;
        }
    }

    private void initView() {
        topBar.setTitle(R.string.choose_language);
        //返回
        topBar.addLeftImageButton(R.mipmap.back, 1)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

}
