/*
 * Shows a version update prompt built from VersionData: a version label, rich-text notes and two
 * buttons. What the buttons do depends on whether the update is forced. setVersionData must be
 * called before show, which reads the data at once. Both buttons record the current time through
 * SharedPreferenceHelper.saveCheckTime.
 */
package com.lanmetro.fifi.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import cn.droidlover.xrichtext.XRichText;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.ActivityManager;
import com.lanmetro.fifi.entry.vo.VersionData;
import com.lanmetro.fifi.util.SharedPreferenceHelper;
import com.lanmetro.fifi.util.ToastUtil;
import com.lanmetro.fifi.util.UpdaterUtils;
import com.lanmetro.fifi.view.RoundTextView;

import java.util.Date;

public class UpdataDialog {
    private Context context;
    private VersionData versionData;

    public UpdataDialog(Context context) {
        this.context = context;
    }

    public UpdataDialog setVersionData(VersionData versionData) {
        this.versionData = versionData;
        return this;
    }

    public AlertDialog show() {
        final AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.show();
        // Outside touches and the back and search keys are swallowed, so the prompt closes only
        // through its buttons.
        dlg.setCanceledOnTouchOutside(false);
        dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        Window window = dlg.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(R.layout.dialog_updata_version);

        RoundTextView rtv_version = window.findViewById(R.id.rtv_version);
        XRichText xrt_info = window.findViewById(R.id.xrt_info);
        RoundTextView rtv_left_button = window.findViewById(R.id.rtv_left_button);
        RoundTextView rtv_right_button = window.findViewById(R.id.rtv_right_button);

        rtv_version.setText(versionData.getVersion());
        xrt_info.text(versionData.getContent());

        // A forced update labels the left button as exit instead of next.
        if (versionData.isIs_force()) {
            rtv_left_button.setText(R.string.updata_version_exit);
        } else {
            rtv_left_button.setText(R.string.updata_version_next);
        }

        rtv_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the update is forced, the left button exits the whole app through
                // ActivityManager; otherwise it only dismisses the dialog.
                if (versionData.isIs_force()) {
                    ActivityManager.getInstance().appExit();
                } else {
                    dlg.dismiss();
                }
                SharedPreferenceHelper.saveCheckTime(new Date());
            }
        });

        rtv_right_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts downloading from versionData.getDownload() with a title string and a
                // label of "FIFI " plus the version, e.g. version 2.1 gives "FIFI 2.1".
                UpdaterUtils.startDownload(context, versionData.getDownload(),
                        UpdataDialog.this.context.getString(R.string.updata_version_updata_title),
                        "FIFI " + versionData.getVersion());
                // For a forced update the dialog stays up after the download starts and keeps
                // covering the screen; otherwise it shows a different toast and closes.
                if (versionData.isIs_force()) {
                    ToastUtil.showToast(context, context.getString(R.string.updata_version_msg1));
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.updata_version_msg2));
                    dlg.dismiss();
                }
                SharedPreferenceHelper.saveCheckTime(new Date());
            }
        });

        return dlg;
    }
}
