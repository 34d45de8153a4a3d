/*
 * Finds the top bar and the refresh list in a DeviceListActivity layout and stores them in the
 * activity's fields. unbind clears both and throws if it is called a second time. No listeners are
 * set here, because the activity sets them up itself in initView.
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

public class DeviceListActivity_ViewBinding implements Unbinder {
  private DeviceListActivity target;

  @UiThread
  public DeviceListActivity_ViewBinding(DeviceListActivity target) {
    // Uses the decor view, so the content view must already be set, as onCreate does before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceListActivity_ViewBinding(DeviceListActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", RefushListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.refresh = null;
  }
}
