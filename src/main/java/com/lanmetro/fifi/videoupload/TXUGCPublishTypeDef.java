package com.lanmetro.fifi.videoupload;

/**
 * The types of a video upload (TXUGCPublish): what to upload, the listener and the result.
 */
public class TXUGCPublishTypeDef {

    public static class TXPublishParam {
        /** From the app's server (getUploadSign). */
        public String signature;
        public String videoPath;
        public String coverPath;
    }

    public static class TXPublishResult {
        /** 0 when the upload is done; else what went wrong, in descMsg. */
        public int retCode;
        public String descMsg;
        /** The uploaded file's id at the upload service. */
        public String videoId;
    }

    /** Called on the main thread. */
    public interface ITXVideoPublishListener {
        void onPublishProgress(long uploadBytes, long totalBytes);

        void onPublishComplete(TXPublishResult result);
    }
}
