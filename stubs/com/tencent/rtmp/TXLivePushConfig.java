// Stand-in for Tencent LiteAV (com.tencent.rtmp), which no registry serves: the pusher's settings for the picture it
// sends while the app is in the background. No picture is encoded here, so the settings have nothing to change.
package com.tencent.rtmp;

import android.graphics.Bitmap;

public class TXLivePushConfig {

    public void setPauseImg(Bitmap pauseImage) {
    }

    public void setPauseImg(int seconds, int fps) {
    }

    public void setPauseFlag(int pauseFlag) {
    }
}
