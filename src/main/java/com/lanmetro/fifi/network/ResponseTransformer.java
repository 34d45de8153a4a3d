package com.lanmetro.fifi.network;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

/**
 * Unwraps the envelope: code 200 with data gives the data; any other answer becomes an ApiException with the
 * server's code and message. Transport, HTTP and JSON errors pass through unchanged for ErrorConsumer.
 */
public class ResponseTransformer {

    public static <T> ObservableTransformer<ResponseModel<T>, T> handleResult() {
        return new ObservableTransformer<ResponseModel<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<ResponseModel<T>> upstream) {
                return upstream.flatMap(new Function<ResponseModel<T>, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(ResponseModel<T> response) {
                        if (response.getCode() == 200 && response.getData() != null) {
                            return Observable.just(response.getData());
                        }
                        return Observable.error(new ApiException(response.getCode(), response.getMessage()));
                    }
                });
            }
        };
    }
}
