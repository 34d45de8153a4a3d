package com.lanmetro.fifi.base;

import android.app.AlertDialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.lanmetro.fifi.dialog.LoadingDialog;
import com.lxj.xpopup.core.CenterPopupView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Center popup with the app's loading dialog. The requests it starts are kept and cleared when it is dismissed.
 */
public class BaseCenterPopupView extends CenterPopupView {
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private AlertDialog loadingDialog;

    public BaseCenterPopupView(@NonNull Context context) {
        super(context);
    }

    protected void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.show(getContext());
        }
    }

    protected void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    protected void addDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        compositeDisposable.clear();
    }
}
