/*
 * Wires a SportRunningOutFragment to its layout. tv_start, rll_music and rll_shoose are each
 * looked up, cast to their field types and given a debounced listener. Each listener passes the
 * clicked view to onViewClicked(View), which tells the three apart by id. unbind() clears the
 * fields and listeners, and a second call throws.
 */
package com.lanmetro.fifi.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.view.RoundLinearLayout;

public class SportRunningOutFragment_ViewBinding implements Unbinder {
  private SportRunningOutFragment target;

  private View tvStartClickView;
  private View rllMusicClickView;
  private View rllShooseClickView;

  @UiThread
  public SportRunningOutFragment_ViewBinding(final SportRunningOutFragment target, View source) {
    this.target = target;

    // This variable is reused for all three lookups. The separate ...ClickView fields keep each
    // reference for unbind().
    View view;
    // findRequiredView fails if the id is missing from the source view, and its message names the
    // field and the method given here.
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'onViewClicked'");
    target.tvStart = Utils.castView(view, R.id.tv_start, "field 'tvStart'", TextView.class);
    tvStartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rll_music, "field 'rllMusic' and method 'onViewClicked'");
    target.rllMusic = Utils.castView(view, R.id.rll_music, "field 'rllMusic'", RoundLinearLayout.class);
    rllMusicClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rll_shoose, "field 'rllShoose' and method 'onViewClicked'");
    target.rllShoose = Utils.castView(view, R.id.rll_shoose, "field 'rllShoose'", RoundLinearLayout.class);
    rllShooseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SportRunningOutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first means any later unbind() call fails at the check above.
    this.target = null;

    target.tvStart = null;
    target.rllMusic = null;
    target.rllShoose = null;

    // Listeners are removed through the stored views because the fragment's fields are already
    // null at this point.
    tvStartClickView.setOnClickListener(null);
    tvStartClickView = null;
    rllMusicClickView.setOnClickListener(null);
    rllMusicClickView = null;
    rllShooseClickView.setOnClickListener(null);
    rllShooseClickView = null;
  }
}
