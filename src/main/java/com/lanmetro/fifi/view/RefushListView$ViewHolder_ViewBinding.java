/*
 * Fills the list, refresh and empty-state fields of RefushListView.ViewHolder from an inflated
 * layout by id and type, and clears them on unbind.
 */
package com.lanmetro.fifi.view;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmetro.fifi.R;

public class RefushListView$ViewHolder_ViewBinding implements Unbinder {
    private RefushListView.ViewHolder target;

    @UiThread
    public RefushListView$ViewHolder_ViewBinding(RefushListView.ViewHolder target, View source) {
        this.target = target;

        // A missing id or a view of another class makes the lookup throw, so the list layout must
        // contain all three views.
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", SwipeRefreshLayout.class);
        target.layoutEntity = Utils.findRequiredViewAsType(source, R.id.layoutEntity, "field 'layoutEntity'", ListErrorView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RefushListView.ViewHolder target = this.target;
        // Clearing target first makes a repeated unbind throw instead of nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
        target.refreshView = null;
        target.layoutEntity = null;
    }
}
