/*
 * Fills the six view fields of RefushGridView.ViewHolder from an inflated layout and empties them
 * again on unbind. The constructor looks each view up by id and checks its type, and it keeps the
 * holder so that unbind can clear the same fields.
 */
package com.lanmetro.fifi.view;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmetro.fifi.R;

public class RefushGridView$ViewHolder_ViewBinding implements Unbinder {
    private RefushGridView.ViewHolder target;

    @UiThread
    public RefushGridView$ViewHolder_ViewBinding(RefushGridView.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view has another class, so
        // the layout must hold all six views with these types.
        target.flHead = Utils.findRequiredViewAsType(source, R.id.fl_head, "field 'flHead'", FrameLayout.class);
        target.flFoot = Utils.findRequiredViewAsType(source, R.id.fl_foot, "field 'flFoot'", FrameLayout.class);
        target.layoutEntity = Utils.findRequiredViewAsType(source, R.id.layoutEntity, "field 'layoutEntity'", ListErrorView.class);
        target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", NoScrollGridView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollViewWithListener.class);
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RefushGridView.ViewHolder target = this.target;
        // A second unbind throws, because the first call clears target before it nulls the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flHead = null;
        target.flFoot = null;
        target.layoutEntity = null;
        target.gridview = null;
        target.scrollView = null;
        target.refreshView = null;
    }
}
