/*
 * Base fragment that keeps the context it was attached to. Through a private ScreenWork it gives
 * subclasses a loading dialog and a list of subscriptions, and both are ended when the fragment's
 * view is destroyed.
 */
package com.lanmetro.fifi.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import io.reactivex.disposables.Disposable;

public class BaseFragment extends Fragment {
    protected Context context;
    private final ScreenWork work = new ScreenWork();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDestroyView() {
        // Work is ended with the view, not the whole fragment, so requests made for a view don't
        // outlive it while the fragment waits in the back stack.
        work.hideLoading();
        work.clearDisposables();
        super.onDestroyView();
    }

    public void addDisposable(Disposable disposable) {
        work.addDisposable(disposable);
    }

    public void showLoading() {
        work.showLoading(context, true);
    }

    public void hideLoading() {
        work.hideLoading();
    }
}
