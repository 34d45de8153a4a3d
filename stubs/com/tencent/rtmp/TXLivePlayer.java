// Stand-in for Tencent LiteAV (com.tencent.rtmp), which no registry serves: a live-stream player with no decoder. A
// stream with a URL begins at once (2004); a stream with none fails to connect (-2301). The stream stops (2006) when
// a TXLivePusher in this process stops pushing the stream of the same name (the URLs' last path segment, without its
// extension).
package com.tencent.rtmp;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

public class TXLivePlayer {
    private static final List<TXLivePlayer> PLAYING = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener listener;
    private String streamName;
    private boolean paused;

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setRenderMode(int mode) {
    }

    public void setRenderRotation(int rotation) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public int startPlay(String url, int playType) {
        stopPlay(false);
        if (TextUtils.isEmpty(url)) {
            report(-2301);
            return 0;
        }
        streamName = streamName(url);
        paused = false;
        PLAYING.add(this);
        report(TXLiveConstants.PLAY_EVT_PLAY_BEGIN);
        return 0;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean isPlaying() {
        return PLAYING.contains(this) && !paused;
    }

    public int stopPlay(boolean clearLastFrame) {
        PLAYING.remove(this);
        handler.removeCallbacksAndMessages(null);
        return 0;
    }

    static String streamName(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        return name == null ? "" : name.replaceFirst("\\.[^.]*$", "");
    }

    /**
     * The pusher of this stream stopped: each player of it ends.
     */
    static void streamStopped(String streamName) {
        for (TXLivePlayer player : new ArrayList<>(PLAYING)) {
            if (player.streamName.equals(streamName)) {
                PLAYING.remove(player);
                player.report(TXLiveConstants.PLAY_EVT_PLAY_END);
            }
        }
    }

    private void report(final int event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPlayEvent(event, new Bundle());
                }
            }
        });
    }
}
