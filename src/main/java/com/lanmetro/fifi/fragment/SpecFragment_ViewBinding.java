/*
 * Stores the spec fragment's pager in its field and sends taps on the add icon to onViewClicked(),
 * which takes no view argument. unbind clears the pager field and the icon's listener. A second
 * unbind throws because target is already null.
 */
package com.lanmetro.fifi.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmetro.fifi.R;

public class SpecFragment_ViewBinding implements Unbinder {
  private SpecFragment target;

  private View ivAddView;

  @UiThread
  public SpecFragment_ViewBinding(final SpecFragment target, View source) {
    this.target = target;

    View view;
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // The add icon has no field on the fragment, so ivAddView is the only reference unbind can use
    // to remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'onViewClicked'");
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;

    ivAddView.setOnClickListener(null);
    ivAddView = null;
  }
}
