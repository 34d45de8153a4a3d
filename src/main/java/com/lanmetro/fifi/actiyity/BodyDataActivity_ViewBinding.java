/*
 * Looks up the pager and the top bar of BodyDataActivity by id under the given root and stores
 * them in its fields. unbind nulls them again and throws if called a second time. No click
 * listeners are attached, so there is nothing else to release.
 */
package com.lanmetro.fifi.actiyity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmetro.fifi.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class BodyDataActivity_ViewBinding implements Unbinder {
  private BodyDataActivity target;

  @UiThread
  public BodyDataActivity_ViewBinding(BodyDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BodyDataActivity_ViewBinding(BodyDataActivity target, View source) {
    this.target = target;

    // Finds and casts in one step, and fails if the id is absent or the view is of another type.
    target.viewpage = Utils.findRequiredViewAsType(source, R.id.viewpage, "field 'viewpage'", ViewPager.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BodyDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpage = null;
    target.topBar = null;
  }
}
