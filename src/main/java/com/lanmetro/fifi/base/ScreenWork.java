package com.lanmetro.fifi.base;

import android.app.AlertDialog;
import android.content.Context;

import com.lanmetro.fifi.dialog.LoadingDialog;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * The loading dialog and the subscriptions of one screen or popup, which the base classes end with it.
 */
class ScreenWork {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private AlertDialog loading;

    void showLoading(Context context, boolean transparent) {
        if (loading == null || !loading.isShowing()) {
            loading = LoadingDialog.show(context, transparent);
        }
    }

    void hideLoading() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }

    void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    void clearDisposables() {
        disposables.clear();
    }
}
