// Stand-in for Tencent LiteAV (com.tencent.rtmp), which no registry serves: the view a player or the camera preview
// draws into. Nothing is decoded here, so it stays black.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    /**
     * There is no renderer to release.
     */
    public void onDestroy() {
    }
}
