package com.lanmetro.fifi.base;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;

import io.reactivex.disposables.Disposable;

/**
 * Bottom popup with the app's loading dialog. The requests it starts are kept and cleared when it is dismissed.
 */
public class BaseBottomPopupView extends BottomPopupView {
    private final ScreenWork work = new ScreenWork();

    public BaseBottomPopupView(@NonNull Context context) {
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
