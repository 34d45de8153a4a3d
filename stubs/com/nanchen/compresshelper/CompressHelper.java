// Stand-in for CompressHelper (com.nanchen.compresshelper), which no registry serves: scales a picture down to fit
// the largest width and height asked, compresses it in the format and quality asked, and writes it to the directory
// and file name asked, with the format's extension.
package com.nanchen.compresshelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CompressHelper {
    private final Builder builder;

    private CompressHelper(Builder builder) {
        this.builder = builder;
    }

    /**
     * Returns the written file, or the original when it can't be read or written.
     */
    public File compressToFile(File file) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {
            return file;
        }
        float scale = Math.min(1f, Math.min(builder.maxWidth / bitmap.getWidth(), builder.maxHeight / bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        String extension = builder.compressFormat == Bitmap.CompressFormat.JPEG ? ".jpg"
                : builder.compressFormat == Bitmap.CompressFormat.PNG ? ".png" : ".webp";
        File directory = new File(builder.destinationDirectoryPath);
        directory.mkdirs();
        File target = new File(directory, (builder.fileName != null ? builder.fileName : file.getName()) + extension);
        try (OutputStream out = new FileOutputStream(target)) {
            bitmap.compress(builder.compressFormat, builder.quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return file;
        }
        return target;
    }

    public static class Builder {
        private float maxWidth = 720;
        private float maxHeight = 960;
        private int quality = 80;
        private String fileName;
        private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        private String destinationDirectoryPath;

        public Builder(Context context) {
            destinationDirectoryPath = context.getCacheDir().getPath();
        }

        public Builder setMaxWidth(float maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public Builder setMaxHeight(float maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        public Builder setQuality(int quality) {
            this.quality = quality;
            return this;
        }

        /**
         * Without the extension, which the format adds.
         */
        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setCompressFormat(Bitmap.CompressFormat compressFormat) {
            this.compressFormat = compressFormat;
            return this;
        }

        public Builder setDestinationDirectoryPath(String destinationDirectoryPath) {
            this.destinationDirectoryPath = destinationDirectoryPath;
            return this;
        }

        public CompressHelper build() {
            return new CompressHelper(this);
        }
    }
}
