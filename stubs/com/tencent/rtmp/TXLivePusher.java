// Stand-in for Tencent LiteAV (com.tencent.rtmp), which no registry serves: a live pusher with no camera or encoder.
// It refuses a URL that is not rtmp:// (-1), reports the push's begin (1002), and
// when it stops, the players of its stream in this process see the stream end.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXLivePushListener listener;
    private String pushUrl;

    public TXLivePusher(Context context) {
    }

    public void setVideoQuality(int quality, boolean adjustBitrate, boolean adjustResolution) {
    }

    public void setConfig(TXLivePushConfig config) {
    }

    public void setPushListener(ITXLivePushListener listener) {
        this.listener = listener;
    }

    /**
     * There is no camera: the view stays black, and switching cameras changes nothing.
     */
    public int startCameraPreview(TXCloudVideoView view) {
        return 0;
    }

    public void stopCameraPreview(boolean clearLastFrame) {
    }

    public void switchCamera() {
    }

    public int startPusher(String url) {
        if (url == null || !url.startsWith("rtmp://")) {
            return -1;
        }
        pushUrl = url;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPushEvent(1002, new Bundle());
                }
            }
        });
        return 0;
    }

    public void stopPusher() {
        if (pushUrl != null) {
            TXLivePlayer.streamStopped(TXLivePlayer.streamName(pushUrl));
            pushUrl = null;
        }
    }
}
