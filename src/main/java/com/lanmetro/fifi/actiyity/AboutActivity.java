/*
 * Shows the installed version name and asks the server whether a newer build exists, once when the
 * screen opens and again on each tap of the check row. A reply that is not a map gives a toast. A
 * map is turned into a VersionDataDTO for the update dialog. The app-wide new-version flag in
 * BaseApplication sets the red mark when the screen starts, and it is set here when an update is
 * found, so the mark stays when the screen is opened again.
 */
package com.lanmetro.fifi.actiyity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseActivity;
import com.lanmetro.fifi.base.BaseApplication;
import com.lanmetro.fifi.dialog.UpdataDialog;
import com.lanmetro.fifi.entry.dto.VersionDataDTO;
import com.lanmetro.fifi.network.ErrorConsumer;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.network.ResponseTransformer;
import com.lanmetro.fifi.network.SchedulerProvider;
import com.lanmetro.fifi.util.JsonUtil;
import com.lanmetro.fifi.util.ToastUtil;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import io.reactivex.functions.Consumer;

import java.util.Map;

/**
 * The app's version, and the update check: a newer version on the server shows UpdataDialog, marks the new
 * version in BaseApplication and tells the profile tab through NEW_VERSION_FOUND.
 */
public class AboutActivity extends BaseActivity {
    /**
     * The action of the broadcast sent after an update is found; receivers must match this exact
     * string.
     */
    public static final String NEW_VERSION_FOUND = "com.lanmetro.fifi.actiyity.AboutActivity.NEW_VERSION_FOUND";
    /** The platform the update check asks about. */
    private static final int TYPE_ANDROID = 1;

    /**
     * Read once in onCreate; versionName is shown on screen, and versionCode is sent to the server
     * to compare against.
     */
    private PackageInfo packageInfo;
    private View ivNew;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle(R.string.about_title);
        topBar.addLeftImageButton(R.mipmap.back, 1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Looking up the app's own package is not expected to fail, so a failure becomes an
        // unchecked crash instead of leaving packageInfo null for the lines that follow.
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.about_version, packageInfo.versionName));
        ivNew = findViewById(R.id.iv_new);
        // The mark starts from the shared flag, so an update found earlier, here or elsewhere,
        // shows without a new request.
        ivNew.setVisibility(BaseApplication.isIsHaveNewVersion() ? View.VISIBLE : View.GONE);
        findViewById(R.id.rl_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkUpdata();
            }
        });
        checkUpdata();
    }

    /**
     * The server answers a newer version's fields as an object, and anything else when the app is the newest.
     */
    private void checkUpdata() {
        // Every path below calls hideLoading, in the success branch and in the error branch, so
        // the indicator never stays up after a reply.
        showLoading();
        addDisposable(NetWorkManager.getRequest()
                .checkUpdata(TYPE_ANDROID, packageInfo.versionCode)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object data) throws Exception {
                        hideLoading();
                        if (!(data instanceof Map)) {
                            ToastUtil.showToast(context, getString(R.string.about_no_new_version));
                            return;
                        }
                        // The untyped map is written back to JSON text and parsed again as
                        // VersionDataDTO, which turns the generic reply into typed fields before
                        // transform builds the dialog's data.
                        VersionDataDTO dto = JsonUtil.jsonToObj(JsonUtil.objToString(data), VersionDataDTO.class);
                        new UpdataDialog(context).setVersionData(dto.transform()).show();
                        BaseApplication.setIsHaveNewVersion(true);
                        ivNew.setVisibility(View.VISIBLE);
                        // setPackage limits the broadcast to receivers inside this app.
                        sendBroadcast(new Intent(NEW_VERSION_FOUND).setPackage(getPackageName()));
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                        hideLoading();
                    }
                }));
    }
}
