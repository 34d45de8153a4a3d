/*
 * Turns errors from reactive network calls into a short toast on the application context. accept
 * checks the throwable's type in a fixed order: connection, unknown host, timeout, API error, HTTP
 * error, JSON parse error, then a default message for anything else. Both the API error and the
 * HTTP error branches treat code 401 alike: they show the 401 message and broadcast the logout
 * action. The class is abstract, so it can only be used through a subclass.
 */
package com.lanmetro.fifi.network;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;
import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseApplication;
import com.lanmetro.fifi.util.ToastUtil;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public abstract class ErrorConsumer implements Consumer<Throwable> {
    @Override
    public void accept(Throwable throwable) throws Exception {
        // The stack trace is printed before any branch runs, so every error is logged whatever
        // toast follows.
        throwable.printStackTrace();
        // Uses the application context rather than a caller's, so a toast can be shown without an
        // activity.
        Context mContext = BaseApplication.getContext();
        if (throwable instanceof ConnectException) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.network_error_connect), Toast.LENGTH_SHORT);
        } else if (throwable instanceof UnknownHostException) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.network_error_unknown_host), Toast.LENGTH_SHORT);
        } else if (throwable instanceof SocketTimeoutException) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.network_error_time_out), Toast.LENGTH_SHORT);
        } else if (throwable instanceof ApiException) {
            ApiException e = (ApiException) throwable;
            // 401 is checked before the error's own display message, so an expired login always
            // gets the fixed 401 text and the logout broadcast.
            if (401 == e.getCode()) {
                ToastUtil.showToast(mContext, mContext.getString(R.string.network_error_code401), Toast.LENGTH_SHORT);
                // The broadcast is sent after the toast, and this class waits for no reply.
                mContext.sendBroadcast(new Intent("com.lanmetro.fifi.base.BaseApplication_LOGIN_OUT_ACTION"));
            } else {
                // Any other API code shows the exception's own display message, not a resource
                // string.
                ToastUtil.showToast(mContext, e.getDisplayMessage(), Toast.LENGTH_SHORT);
            }
        } else if (throwable instanceof HttpException) {
            HttpException e = (HttpException) throwable;
            if (401 == e.code()) {
                ToastUtil.showToast(mContext, mContext.getString(R.string.network_error_code401), Toast.LENGTH_SHORT);
                mContext.sendBroadcast(new Intent("com.lanmetro.fifi.base.BaseApplication_LOGIN_OUT_ACTION"));
            } else if (429 == e.code()) {
                ToastUtil.showToast(mContext, mContext.getString(R.string.network_error_code429), Toast.LENGTH_SHORT);
            } else {
                // Other codes append the number to the generic code text, so a 500 shows that text
                // followed by "500".
                ToastUtil.showToast(mContext, mContext.getString(R.string.network_error_code) + e.code(), Toast.LENGTH_SHORT);
            }
        } else if (throwable instanceof JsonSyntaxException) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.network_error_json), Toast.LENGTH_SHORT);
        } else {
            ToastUtil.showToast(mContext, mContext.getString(R.string.network_error_def), Toast.LENGTH_SHORT);
        }

    }
}
