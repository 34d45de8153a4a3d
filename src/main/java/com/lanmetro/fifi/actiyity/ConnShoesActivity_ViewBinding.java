/*
 * Binds ConnShoesActivity's top bar and the rtv_list button from its layout. Clicks on that button
 * go to onViewClicked through a listener that drops rapid repeated taps. The button is also kept
 * in a field so unbind can remove its listener. unbind nulls the activity's view fields and throws
 * if it is run twice.
 */
package com.lanmetro.fifi.actiyity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.view.RoundTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ConnShoesActivity_ViewBinding implements Unbinder {
    private ConnShoesActivity target;

    /**
     * Kept only so unbind can detach the rtv_list click listener.
     */
    private View view2131296990;

    @UiThread
    public ConnShoesActivity_ViewBinding(ConnShoesActivity target) {
        // Uses the window's decor view as the root, so the layout must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConnShoesActivity_ViewBinding(final ConnShoesActivity target, View source) {
        this.target = target;

        View view;
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        // Throws with this description if the layout has no rtv_list view.
        view = Utils.findRequiredView(source, R.id.rtv_list, "field 'rtvList' and method 'onViewClicked'");
        target.rtvList = Utils.castView(view, R.id.rtv_list, "field 'rtvList'", RoundTextView.class);
        view2131296990 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes no view, since onViewClicked takes no argument.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ConnShoesActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any later unbind call throws.
        this.target = null;

        target.topBar = null;
        target.rtvList = null;


        // Detaching the listener stops later taps from reaching the activity after unbind.
        view2131296990.setOnClickListener(null);
        view2131296990 = null;

    }
}
