/*
 * Counts watch time in seconds for one item, given by id and type, and reports it to the server.
 * start runs a Timer that ticks once a second and uploads the running total every 60 seconds.
 * pause stops the ticks but keeps the count, and stop sends the total flagged as completed before
 * resetting it. Uploads need a server-issued watch-time ID: if it isn't known yet, the latest
 * total is held as pending and sent once the ID request succeeds.
 */
package com.lanmetro.fifi.util;

import com.lanmetro.fifi.base.BaseActivity;
import com.lanmetro.fifi.entry.dto.UpdateResultDTO;
import com.lanmetro.fifi.entry.dto.WatchIdDTO;
import com.lanmetro.fifi.network.ErrorConsumer;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.network.ResponseTransformer;
import com.lanmetro.fifi.network.SchedulerProvider;

import io.reactivex.functions.Consumer;

import java.util.Timer;
import java.util.TimerTask;

public class WatchTimeLongManager {
    private Timer timer;

    private long timeLong = 0;

    private BaseActivity activity;

    private int id;

    private int type;

    /**
     * -1 means no ID has been received yet. The ID is kept after stop, so a later start reports
     * under the same ID.
     */
    private volatile int watchTimeId = -1;

    /**
     * Keeps overlapping ID requests from being sent: a second call during a request returns at
     * once.
     */
    private volatile boolean requestingId = false;

    /**
     * Only the latest unsent total is kept, and -1 means nothing is waiting. A newer total
     * overwrites an older one.
     */
    private volatile long pendingTimeLong = -1;

    private volatile boolean pendingCompleted = false;

    public WatchTimeLongManager(BaseActivity activity, int id, int type, long startTimeLong) {
        this.activity = activity;
        this.id = id;
        this.type = type;
        this.timeLong = startTimeLong;
    }

    public WatchTimeLongManager(BaseActivity activity, int id, int type) {
        this(activity, id, type, 0);
    }

    private long getTimeLong() {
        return timeLong;
    }

    private void addTimeLong() {
        timeLong++;
        //每分钟上传一次数据
        if (timeLong > 0 && timeLong % 60 == 0) {
            // Uploads happen at 60, 120 and so on, sending the cumulative total rather than the
            // increase.
            updateTimeLong(getTimeLong(), false);
        }
    }

    private void getWatchTimesID(int id, int type) {
        // The flag is cleared on both success and error, so a failed request can be retried by the
        // next upload or start.
        if (requestingId) {
            return;
        }
        requestingId = true;
        NetWorkManager.getRequest().getWatchTimesID(id, type)
                .compose(ResponseTransformer.<WatchIdDTO>handleResult())
                .compose(SchedulerProvider.getInstance().<WatchIdDTO>applySchedulers())
                .subscribe(new Consumer<WatchIdDTO>() {
                    @Override
                    public void accept(WatchIdDTO dto) throws Exception {
                        watchTimeId = dto.watch_time_id;
                        requestingId = false;
                        long pending = pendingTimeLong;
                        // A waiting total is sent only if one was stored, using the completed flag
                        // saved with it.
                        if (pending > 0 && watchTimeId >= 0) {
                            pendingTimeLong = -1;
                            updateTimeLong(pending, pendingCompleted);
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors still go to the base ErrorConsumer after the flag is cleared.
                        requestingId = false;
                        super.accept(throwable);
                    }
                });
    }

    private void updateTimeLong(long timeLong, boolean isCompleted) {
        // Without an ID the total and flag are stored, and the upload is left to the ID callback.
        if (watchTimeId < 0) {
            pendingTimeLong = timeLong;
            pendingCompleted = isCompleted;
            getWatchTimesID(id, type);
            return;
        }
        NetWorkManager.getRequest().updateWatchTimes(watchTimeId, timeLong, isCompleted ? 1 : 0)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<UpdateResultDTO>() {
            @Override
            public void accept(UpdateResultDTO updateResultDTO) throws Exception {
            }
        }, new ErrorConsumer() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                super.accept(throwable);
            }
        });
    }

    public void start() {
        // Requesting the ID right away lets the first upload skip waiting for it.
        if (watchTimeId < 0) {
            getWatchTimesID(id, type);
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        // An old timer is cancelled first so repeated start calls don't run two counters. The
        // first tick runs at once, so the count reaches 1 straight away.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                LogUtils.d("WatchTimeLong:" + getTimeLong() + "s");
                addTimeLong();
            }
        }, 0, 1000);
    }

    /**
     * Only the timer stops: the count stays and continues on the next start.
     */
    public void pause() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // A final completed upload is sent only when some time was counted.
        if (timeLong > 0) {
            updateTimeLong(getTimeLong(), true);
        }
        // Resetting to zero means the next start counts from the beginning, whatever start time
        // the constructor was given.
        timeLong = 0;
    }
}
