/*
 * Downloads and installs an app update APK. startDownload queues a file with the system
 * DownloadManager and stores the returned ID through SharedPreferenceHelper. startInstall later
 * opens the downloaded file's URI in a package-install view intent.
 */
package com.lanmetro.fifi.util;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.lanmetro.fifi.base.ActivityManager;

public class UpdaterUtils {
    public static long startDownload(Context context, String url, String title, String desc) {
        //创建下载任务,url就是下载链接
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        //设置用于下载时的网络类型  默认任何网络都可以下载
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        //设置是否可以在漫游条件下下载
        request.setAllowedOverRoaming(true);

        request.allowScanningByMediaScanner();
        //显示通知，等下载完成后在进行安装
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        //在系统下载管理界面中显示
        request.setVisibleInDownloadsUi(true);
        // The download always saves to the app's external files Downloads folder under one fixed
        // file name, so each new download targets the same file.
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "fifi_update.apk");
        request.setTitle(title);
        request.setDescription(desc);
        request.setMimeType("application/vnd.android.package-archive");

        //添加一个下载任务
        DownloadManager downloadManager = (DownloadManager) context.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
        long downloadId = downloadManager.enqueue(request);
        //保存下载任务id
        SharedPreferenceHelper.saveDownloadId(downloadId);
        return downloadId;
    }

    public static void startInstall(Context context, Uri uri) {
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From Android N on, a file URI can't be handed to another app, so the file is reshared as
        // a content URI through the FileProvider. The read grant lets the installer open it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //对目标应用临时授权该Uri所代表的文件
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致   参数3  共享的文件
            Uri apkUri = FileProvider.getUriForFile(context, "com.lanmetro.fifi.fileprovider", FileUtils.uriToFile(uri, context));
            install.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            install.setDataAndType(uri, "application/vnd.android.package-archive");
        }
        // The intent is started from the top activity tracked by ActivityManager instead of the
        // given context.
        ActivityManager.getInstance().getTopActivity().startActivity(install);
    }

    /**
     * 比较版本
     *
     * @param version
     * @return
     */
    public static boolean checkVersion(String version) {
        //TODO 当前版本需要实现
        return true;
    }
}
