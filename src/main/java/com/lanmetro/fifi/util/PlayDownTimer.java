/*
 * Runs one or more countdowns from a single java.util.Timer, ticking every second after a 300 ms
 * delay. Each tick reports every duration's remaining time to the callback, then advances the
 * elapsed time by one second. start resets the clock and replaces any running timer. Callbacks run
 * on the Timer's background thread, and ticks continue until cancel is called.
 */
package com.lanmetro.fifi.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PlayDownTimer {


    /*我的计时器*/
    private Timer timer;
    /*启动时间*/
    private final long initialDelay = 300;
    /*调用间隔时间*/
    private final long countDownInterval = 1000;
    /*现在时间*/
    private long nowTime;
    private OnDownTimerRun onDownTimerRun;
    private boolean isRunWithTimeOver = false;
    //运行时间
    private List<Long> millisInFutures = new ArrayList<>();


    /**
     * @param millisInFuture 运行时间 毫秒为单位
     */
    public PlayDownTimer(long millisInFuture) {
        millisInFutures.add(millisInFuture);
    }
    public PlayDownTimer(List<Long> millisInFutures) {
        this.millisInFutures.addAll(millisInFutures);
    }


    public void setOnDownTimerRun(OnDownTimerRun onDownTimerRun) {
        this.onDownTimerRun = onDownTimerRun;
    }

    /**
     * @param isRunWithTimeOver 是否在剩余时间为 0 时运行
     */
    public void setRunWithTimeOver(boolean isRunWithTimeOver) {
        this.isRunWithTimeOver = isRunWithTimeOver;
    }


    public void start() {

        if (millisInFutures == null || millisInFutures.size() == 0)
            return;

        if (timer != null) cancel();

        timer = new Timer();

        nowTime = 0;

        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                for (int i = 0; i < millisInFutures.size(); i++) {
                    // onFinish fires only when a duration exactly equals the elapsed time: 3000
                    // finishes on the fourth tick, while 2500 is never matched.
                    if (millisInFutures.get(i) == nowTime && onDownTimerRun != null) {
                        onDownTimerRun.onFinish(i);
                    }
                    if (onDownTimerRun != null) {
                        long leftTime = millisInFutures.get(i) - nowTime;
                        // After a duration runs out, leftTime is zero and then negative; those
                        // ticks are reported only when isRunWithTimeOver is set.
                        if (isRunWithTimeOver || leftTime > 0)
                            onDownTimerRun.timeTick(leftTime, i);
                    }
                }

                nowTime += countDownInterval;


            }
        }, initialDelay, countDownInterval);
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public interface OnDownTimerRun {

        void onFinish(int position);

        void timeTick(long millisUntilFinisheded,int position);

    }

}
