package com.lanmetro.fifi.base;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;

import io.reactivex.disposables.Disposable;

/**
 * Center popup with the app's loading dialog. The requests it starts are kept and cleared when it is dismissed.
 */
public class BaseCenterPopupView extends CenterPopupView {
    private final ScreenWork work = new ScreenWork();

    public BaseCenterPopupView(@NonNull Context context) {
        super(context);
    }

    protected void showLoading() {
        work.showLoading(getContext(), true);
    }

    protected void hideLoading() {
        work.hideLoading();
    }

    protected void addDisposable(Disposable disposable) {
        work.addDisposable(disposable);
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        work.clearDisposables();
        work.hideLoading();
    }
}
