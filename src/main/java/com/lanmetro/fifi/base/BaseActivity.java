package com.lanmetro.fifi.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lanmetro.fifi.receiver.ApkInstallReceiver;
import com.lanmetro.fifi.util.MultiLanguageUtils;
import com.lanmetro.fifi.util.SharedPreferenceHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import io.reactivex.disposables.Disposable;

/**
 * Every screen's base: the app's language, its place in ActivityManager's stack, a loading dialog, and the
 * subscriptions that end with the screen.
 */
public class BaseActivity extends AppCompatActivity {
    protected Context context;
    private final ScreenWork work = new ScreenWork();

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MultiLanguageUtils.attachBaseContext(newBase));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        ActivityManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        work.hideLoading();
        work.clearDisposables();
        ActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * 1002 comes back from ApkInstallReceiver's request for the right to install apps: once it is given, the
     * stored download installs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1002 && getPackageManager().canRequestPackageInstalls()) {
            ApkInstallReceiver.installApk(this, SharedPreferenceHelper.getLocalDownloadId());
        }
    }

    public void addDisposable(Disposable disposable) {
        work.addDisposable(disposable);
    }

    public void showLoading() {
        work.showLoading(context, true);
    }

    /**
     * The loading dialog on the opaque NobackDialog theme.
     */
    public void showLoading2() {
        work.showLoading(context, false);
    }

    public void hideLoading() {
        work.hideLoading();
    }

    /**
     * Hides the status and navigation bars until the user swipes them in.
     */
    public void fullScreen() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public void topBarTranslucent() {
        QMUIStatusBarHelper.translucent(this);
    }

    public void topBarTranslucentDarkMode() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }
}
