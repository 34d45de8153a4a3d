package com.lanmetro.fifi.videoupload;

import android.content.Context;
import android.net.Uri;

import com.lanmetro.fifi.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UpLoadFileUtils {

    /**
     * The local path of a picked file: the file the URI names, else a copy in the cache, as a content URI need not
     * be a file. Null when it can't be read.
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        File file = FileUtils.uriToFile(uri, context);
        if (file != null) {
            return file.getAbsolutePath();
        }
        file = new File(context.getCacheDir(), System.currentTimeMillis() + ".mp4");
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
