package com.lanmetro.fifi.task;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.lanmetro.fifi.network.SchedulerProvider;

import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

/**
 * Pays an order with Alipay: the SDK's PayTask runs off the main thread, its result comes back on the main thread.
 */
public class AliPayTask {
    private final Activity activity;

    public AliPayTask(Activity activity) {
        this.activity = activity;
    }

    /** orderInfo is the server's signed order string, handed to the SDK unchanged. */
    public void pay(final String orderInfo, final OnPayFinishListener listener) {
        Observable.fromCallable(new Callable<Map<String, String>>() {
            @Override
            public Map<String, String> call() {
                return new PayTask(activity).payV2(orderInfo, true);
            }
        }).compose(SchedulerProvider.getInstance().<Map<String, String>>applySchedulers())
                .subscribe(new Consumer<Map<String, String>>() {
                    @Override
                    public void accept(Map<String, String> result) {
                        listener.onPayFinish(result);
                    }
                });
    }

    public interface OnPayFinishListener {
        /** result holds "resultStatus" ("9000" when paid) and "memo". */
        void onPayFinish(Map<String, String> result);
    }
}
