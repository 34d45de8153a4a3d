/*
 * Connects a SportRunningFragment to its inflated view. The constructor finds refresh and rll_conn
 * in the source view, stores them in the fragment's fields and sends debounced clicks on rll_conn
 * to onViewClicked(). unbind() undoes all of this.
 */
package com.lanmetro.fifi.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.view.RefushGridView;
import com.lanmetro.fifi.view.RoundRelativeLayout;

public class SportRunningFragment_ViewBinding implements Unbinder {
  private SportRunningFragment target;

  private View rllConnClickView;

  @UiThread
  public SportRunningFragment_ViewBinding(final SportRunningFragment target, View source) {
    this.target = target;

    View view;
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", RefushGridView.class);
    view = Utils.findRequiredView(source, R.id.rll_conn, "field 'rllConn' and method 'onViewClicked'");
    target.rllConn = Utils.castView(view, R.id.rll_conn, "field 'rllConn'", RoundRelativeLayout.class);
    // The view is kept here so unbind() can still remove the listener after the fragment's rllConn
    // field has been set to null.
    rllConnClickView = view;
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
    SportRunningFragment target = this.target;
    // The first unbind() sets target to null, so a second call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.rllConn = null;

    rllConnClickView.setOnClickListener(null);
    rllConnClickView = null;
  }
}
