/*
 * Connects CollectsListActivity's refresh list and top bar to views in its layout by id, and
 * clears both fields on unbind. A missing or wrongly typed view raises an error during binding.
 * unbind works once and throws if it is called again.
 */
package com.lanmetro.fifi.actiyity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.view.RefushListView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class CollectsListActivity_ViewBinding implements Unbinder {
    private CollectsListActivity target;

    @UiThread
    public CollectsListActivity_ViewBinding(CollectsListActivity target) {
        // Looks up the views from the window's decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CollectsListActivity_ViewBinding(CollectsListActivity target, View source) {
        this.target = target;

        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", RefushListView.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CollectsListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a second unbind call hits the check above.
        this.target = null;

        target.refresh = null;
        target.topBar = null;

    }
}
