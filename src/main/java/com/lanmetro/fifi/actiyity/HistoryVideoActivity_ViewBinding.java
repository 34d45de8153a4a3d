/*
 * Binds HistoryVideoActivity's refresh list and top bar to their layout views and clears both in
 * unbind, which throws if called a second time. No click listeners are set, so unbind only nulls
 * fields.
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

public class HistoryVideoActivity_ViewBinding implements Unbinder {
  private HistoryVideoActivity target;

  @UiThread
  public HistoryVideoActivity_ViewBinding(HistoryVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryVideoActivity_ViewBinding(HistoryVideoActivity target, View source) {
    this.target = target;

    // The raw RefushListView class is passed, so the field's item type is not checked by this
    // lookup.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", RefushListView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.topBar = null;
  }
}
