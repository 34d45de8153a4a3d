/*
 * Settings screen with rows for language, cache clearing, the agreement page and logout, all
 * routed through one click handler. Clearing empties Glide's memory and disk image caches and
 * everything SharedPreferenceHelper stores, then shows a success toast. Logout first asks for
 * confirmation in a dialog; on confirm it only sends a broadcast with a fixed action, and the
 * screen does nothing else itself.
 */
package com.lanmetro.fifi.actiyity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseActivity;
import com.lanmetro.fifi.dialog.MessageDialog;
import com.lanmetro.fifi.util.GlideUtils;
import com.lanmetro.fifi.util.SharedPreferenceHelper;
import com.lanmetro.fifi.util.ToastUtil;
import com.lxj.xpopup.core.BasePopupView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.rl_clean)
    RelativeLayout rlClean;
    @BindView(R.id.rl_agree)
    RelativeLayout rlAgree;
    @BindView(R.id.rl_login_out)
    RelativeLayout rlLoginOut;
    @BindView(R.id.tv_size)
    TextView tvSize;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        topBar.setTitle(R.string.setting_title);
        topBar.addLeftImageButton(R.mipmap.back, 1)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
    }

    /**
     * rl_language has no bound field but still reaches this handler by its id.
     */
    @OnClick({R.id.rl_language, R.id.rl_clean, R.id.rl_agree, R.id.rl_login_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_language:
                startActivity(new Intent(this, ChangeLanguageActivity.class));
                break;
            case R.id.rl_clean:
                // The image caches go memory first, then disk, and the preference store is cleared
                // after them.
                GlideUtils.clearImageMemoryCache(SettingActivity.this);
                GlideUtils.clearImageDiskCache(SettingActivity.this);
                SharedPreferenceHelper.clear();
                ToastUtil.showToast(SettingActivity.this,getString(R.string.setting_toast_clean_success));
                break;
            case R.id.rl_agree:
                startActivity(new Intent(this, AgreesActivity.class));
                break;
            case R.id.rl_login_out:
                outLogin();
                break;
        }
    }

    /**
     * 退出
     */
    private void outLogin() {
        new MessageDialog(this).setTitle(getString(R.string.dialog_login_out_title))
                .setMessage(getString(R.string.dialog_login_out_message))
                .setRightText(getString(R.string.confirm), new MessageDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(BasePopupView view) {
                        // The action string must match the filter of whichever receiver handles
                        // logout; the dialog is dismissed after sending.
                        sendBroadcast(new Intent("com.lanmetro.fifi.base.BaseApplication_LOGIN_OUT_ACTION"));
                        view.dismiss();
                    }
                })
                .setLeftText(getString(R.string.cancel), new MessageDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(BasePopupView view) {
                        // Cancel only closes the dialog; no broadcast is sent.
                        view.dismiss();
                    }
                }).show();
    }
}
