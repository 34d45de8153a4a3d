/*
 * Binds SettingActivity's top bar, size label and four rows to views under a root view, and sends
 * every row click to the activity's onViewClicked. Each clickable row is also kept here so unbind
 * can detach its listener. unbind can run only once and leaves the bound fields null.
 */
package com.lanmetro.fifi.actiyity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmetro.fifi.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View rlLanguageView;

  private View rlCleanView;

  private View rlAgreeView;

  private View rlLoginOutView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the root; an id missing from it throws IllegalStateException
    // naming the field.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    // rl_language gets a click handler but no activity field, so rlLanguageView is the only
    // reference to it.
    view = Utils.findRequiredView(source, R.id.rl_language, "method 'onViewClicked'");
    rlLanguageView = view;
    // The debouncing listener drops a click that comes before clicks are re-enabled after the last
    // one, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clean, "field 'rlClean' and method 'onViewClicked'");
    target.rlClean = Utils.castView(view, R.id.rl_clean, "field 'rlClean'", RelativeLayout.class);
    rlCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_agree, "field 'rlAgree' and method 'onViewClicked'");
    target.rlAgree = Utils.castView(view, R.id.rl_agree, "field 'rlAgree'", RelativeLayout.class);
    rlAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_login_out, "field 'rlLoginOut' and method 'onViewClicked'");
    target.rlLoginOut = Utils.castView(view, R.id.rl_login_out, "field 'rlLoginOut'", RelativeLayout.class);
    rlLoginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // target is read and cleared before the views, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.rlClean = null;
    target.rlAgree = null;
    target.rlLoginOut = null;
    target.tvSize = null;

    // The listeners capture the activity, so detaching them keeps a view that outlives the
    // activity from holding it.
    rlLanguageView.setOnClickListener(null);
    rlLanguageView = null;
    rlCleanView.setOnClickListener(null);
    rlCleanView = null;
    rlAgreeView.setOnClickListener(null);
    rlAgreeView = null;
    rlLoginOutView.setOnClickListener(null);
    rlLoginOutView = null;
  }
}
