// Stand-in for Tencent LiteAV (com.tencent.rtmp), which no registry serves: a video-on-demand player with no decoder.
// It plays a video of DURATION_MS on a clock of the main looper: play begin (2004), progress every TICK_MS (2005 with
// the position and duration in ms), then the end (2006); pause, resume and seek move that clock, and playing again
// after a pause begins again (2004).
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
    static final int DURATION_MS = 60_000;
    static final int TICK_MS = 500;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener listener;
    private int positionMs;
    private boolean started;
    private boolean paused;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            positionMs = Math.min(positionMs + TICK_MS, DURATION_MS);
            Bundle param = new Bundle();
            param.putInt("EVT_PLAY_PROGRESS_MS", positionMs);
            param.putInt("EVT_PLAY_DURATION_MS", DURATION_MS);
            param.putInt("EVT_PLAYABLE_DURATION_MS", DURATION_MS);
            report(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, param);
            if (positionMs < DURATION_MS) {
                handler.postDelayed(this, TICK_MS);
            } else {
                started = false;
                report(TXLiveConstants.PLAY_EVT_PLAY_END, new Bundle());
            }
        }
    };

    public TXVodPlayer(Context context) {
    }

    /**
     * The view is ignored in this stub, so nothing is ever drawn into it, unlike the SDK, which
     * renders the decoded frames there.
     */
    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setRenderMode(int mode) {
    }

    public void setRenderRotation(int rotation) {
    }

    public void enableHardwareDecode(boolean enable) {
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    /**
     * The url is ignored in this stub, which runs the same fixed clock for any source, unlike the
     * SDK, which loads and decodes the given video.
     */
    public int startPlay(String url) {
        handler.removeCallbacks(tick);
        positionMs = 0;
        started = true;
        paused = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                report(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle());
            }
        });
        handler.postDelayed(tick, TICK_MS);
        return 0;
    }

    public void pause() {
        paused = true;
        handler.removeCallbacks(tick);
    }

    public void resume() {
        if (started && paused) {
            paused = false;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    report(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle());
                }
            });
            handler.postDelayed(tick, TICK_MS);
        }
    }

    /**
     * In seconds.
     */
    public void seek(float seconds) {
        positionMs = Math.max(0, Math.min(DURATION_MS, (int) (seconds * 1000)));
    }

    public boolean isPlaying() {
        return started && !paused;
    }

    public int stopPlay(boolean clearLastFrame) {
        handler.removeCallbacksAndMessages(null);
        started = false;
        return 0;
    }

    private void report(int event, Bundle param) {
        if (listener != null) {
            listener.onPlayEvent(this, event, param);
        }
    }
}
