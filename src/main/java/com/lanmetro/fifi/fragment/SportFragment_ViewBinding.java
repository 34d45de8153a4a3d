/*
 * Binds the fragment's views from its inflated layout. Each required view is looked up by id and
 * cast to its field's type. The seven clickable views also get a debouncing listener that forwards
 * to onViewClicked. The binding keeps the target and each clickable view, so unbind can null the
 * fragment's view fields and detach every listener. A second unbind throws.
 */
package com.lanmetro.fifi.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.view.AutoHeightViewPager;
import com.lanmetro.fifi.view.RoundTextView;
import com.lanmetro.fifi.view.ScrollViewWithListener;

public class SportFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then serves as the guard against clearing twice.
   */
  private SportFragment target;

  /**
   * Clickable views are held apart from the fragment's fields so their listeners can still be
   * removed after those fields are nulled.
   */
  private View llConnectClickView;

  private View rtvTab1ClickView;

  private View rtvTab2ClickView;

  private View rtvTab3ClickView;

  private View rtvTab11ClickView;

  private View rtvTab12ClickView;

  private View rtvTab13ClickView;

  @UiThread
  public SportFragment_ViewBinding(final SportFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, using this description in its message, when the layout lacks the
    // id; the view is then cast to the field's type.
    view = Utils.findRequiredView(source, R.id.ll_connect, "field 'llConnect' and method 'onViewClicked'");
    target.llConnect = Utils.castView(view, R.id.ll_connect, "field 'llConnect'", LinearLayout.class);
    llConnectClickView = view;
    // The debouncing listener ignores a second click arriving in quick succession, so a double tap
    // does not open two screens or switch tabs twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_tab1, "field 'rtvTab1' and method 'onViewClicked'");
    target.rtvTab1 = Utils.castView(view, R.id.rtv_tab1, "field 'rtvTab1'", RoundTextView.class);
    rtvTab1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_tab2, "field 'rtvTab2' and method 'onViewClicked'");
    target.rtvTab2 = Utils.castView(view, R.id.rtv_tab2, "field 'rtvTab2'", RoundTextView.class);
    rtvTab2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_tab3, "field 'rtvTab3' and method 'onViewClicked'");
    target.rtvTab3 = Utils.castView(view, R.id.rtv_tab3, "field 'rtvTab3'", RoundTextView.class);
    rtvTab3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one step.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", AutoHeightViewPager.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollViewWithListener.class);
    target.llBottomTab = Utils.findRequiredViewAsType(source, R.id.ll_bottom_tab, "field 'llBottomTab'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rtv_tab11, "field 'rtvTab11' and method 'onViewClicked'");
    target.rtvTab11 = Utils.castView(view, R.id.rtv_tab11, "field 'rtvTab11'", RoundTextView.class);
    rtvTab11ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_tab12, "field 'rtvTab12' and method 'onViewClicked'");
    target.rtvTab12 = Utils.castView(view, R.id.rtv_tab12, "field 'rtvTab12'", RoundTextView.class);
    rtvTab12ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_tab13, "field 'rtvTab13' and method 'onViewClicked'");
    target.rtvTab13 = Utils.castView(view, R.id.rtv_tab13, "field 'rtvTab13'", RoundTextView.class);
    rtvTab13ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTopTab = Utils.findRequiredViewAsType(source, R.id.ll_top_tab, "field 'llTopTab'", LinearLayout.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SportFragment target = this.target;
    // Calling unbind twice is an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before its fields, so the binding holds no reference to the fragment even
    // if a later step throws.
    this.target = null;

    target.llConnect = null;
    target.rtvTab1 = null;
    target.rtvTab2 = null;
    target.rtvTab3 = null;
    target.viewpager = null;
    target.scrollView = null;
    target.llBottomTab = null;
    target.rtvTab11 = null;
    target.rtvTab12 = null;
    target.rtvTab13 = null;
    target.llTopTab = null;
    target.swipe = null;

    // Detaching listeners stops the views from keeping the fragment reachable through the
    // forwarding click handlers.
    llConnectClickView.setOnClickListener(null);
    llConnectClickView = null;
    rtvTab1ClickView.setOnClickListener(null);
    rtvTab1ClickView = null;
    rtvTab2ClickView.setOnClickListener(null);
    rtvTab2ClickView = null;
    rtvTab3ClickView.setOnClickListener(null);
    rtvTab3ClickView = null;
    rtvTab11ClickView.setOnClickListener(null);
    rtvTab11ClickView = null;
    rtvTab12ClickView.setOnClickListener(null);
    rtvTab12ClickView = null;
    rtvTab13ClickView.setOnClickListener(null);
    rtvTab13ClickView = null;
  }
}
