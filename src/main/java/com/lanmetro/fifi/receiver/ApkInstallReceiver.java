/*
 * Handles the app's self-update download. When the download manager reports completion for the
 * stored download id, installApk resolves the file and starts installation. A click on the
 * download notification opens the system downloads list instead. installApk is static, so other
 * code can call it directly, for example after the install permission has been granted.
 */
package com.lanmetro.fifi.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.lanmetro.fifi.base.ActivityManager;
import com.lanmetro.fifi.util.LogUtils;
import com.lanmetro.fifi.util.SharedPreferenceHelper;
import com.lanmetro.fifi.util.UpdaterUtils;

public class ApkInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            // -1 is the fallback when the extra is missing, so an intent without an id can match
            // only if the stored id is also -1.
            long downloadApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            // Other apps' or older downloads finish with different ids and are ignored here.
            if (downloadApkId == SharedPreferenceHelper.getLocalDownloadId()) {
                installApk(context, downloadApkId);
            }
        } else if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(intent.getAction())) {
            Intent viewDownloadIntent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
            // A receiver's context is not an activity, so starting an activity from it needs a new
            // task.
            viewDownloadIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(viewDownloadIntent);
        }
    }

    public static void installApk(Context context, long downloadId) {
        // From Android 8, installs from this app need user permission. Without it, the settings
        // screen opens, and BaseActivity installs once it comes back with the permission given.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean installAllowed = context.getPackageManager().canRequestPackageInstalls();
            if (!installAllowed) {
                Uri packageUri = Uri.parse("package:" + context.getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                // Request code 1002 is the value the returning activity must match; this call
                // returns before anything is installed.
                ActivityManager.getInstance().getTopActivity().startActivityForResult(intent, 1002);

                return;
            }
        }

        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Without the download service there is no way to resolve the file, so the method stops
        // silently.
        if (downloadManager == null) {
            return;
        }

        // The download manager returns null here when the download did not complete successfully,
        // which leads to the failure log.
        Uri uri = downloadManager.getUriForDownloadedFile(downloadId);
        if (uri != null) {
            LogUtils.d("file location " + uri.toString());
            UpdaterUtils.startInstall(context, uri);
        } else {
            LogUtils.d("download failed");
        }
    }
}
