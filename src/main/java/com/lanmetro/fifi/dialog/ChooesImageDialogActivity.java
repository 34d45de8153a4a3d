/*
 * Activity shown as a bottom sheet with camera, gallery and cancel choices. The camera choice
 * creates a time-named jpg in the app's external pictures folder and asks the camera app to write
 * into it. The gallery choice picks an image from MediaStore and copies it into the cache.
 * onActivityResult turns either outcome into a file, puts its absolute path in the result when
 * there is one, and finishes in every case.
 */
package com.lanmetro.fifi.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseActivity;
import com.lanmetro.fifi.util.MyFileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选择图片: a bottom sheet that takes a photo or picks one from the gallery, and returns RESULT_OK with the
 * picture's local path in "file_path". Cancel, or backing out of the camera or gallery, returns RESULT_CANCELED.
 */
public class ChooesImageDialogActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Extra key under which callers read the chosen picture's path.
     */
    public static final String FILE_PATH = "file_path";
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;

    /**
     * Set when the camera is launched and read back when its result arrives.
     */
    private File photo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_chooes_image);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // A touch outside finishes the screen with no result set, which the caller receives as
        // RESULT_CANCELED.
        setFinishOnTouchOutside(true);
        findViewById(R.id.tv_camera).setOnClickListener(this);
        findViewById(R.id.tv_album).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_camera:
                // The camera writes into a file of this app's, shared with it through MyFileProvider.
                photo = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
                // Turns the file into a content URI under this authority. The write grant on the
                // intent lets the camera app write through that URI.
                Uri uri = MyFileProvider.getUriForFile(this, "com.lanmetro.fifi.fileprovider", photo);
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                        .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), REQUEST_CAMERA);
                break;
            case R.id.tv_album:
                // ACTION_PICK on the images collection returns the chosen item's URI in
                // data.getData().
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_ALBUM);
                break;
            default:
                // tv_cancel, and any other id, closes the screen without setting a result.
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        File file = null;
        // For the camera the picture is taken from the file made on click, not from data, since
        // the output location was given up front.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CAMERA) {
            file = photo;
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
            file = copyToCache(data.getData());
        }
        // When the result was not OK, or the copy failed, no result is set and the caller sees
        // RESULT_CANCELED.
        if (file != null) {
            setResult(RESULT_OK, new Intent().putExtra(FILE_PATH, file.getAbsolutePath()));
        }
        finish();
    }

    /**
     * The gallery answers with a content URI, which need not be a file: the picture is copied into the cache.
     */
    private File copyToCache(Uri uri) {
        // The copy is named by the current time in milliseconds plus ".jpg".
        File file = new File(getCacheDir(), System.currentTimeMillis() + ".jpg");
        // try-with-resources closes both streams whether the copy succeeds or throws.
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at the end of the stream; the loop also stops on a zero-length read.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            // A null return makes onActivityResult finish without a result.
            return null;
        }
    }
}
