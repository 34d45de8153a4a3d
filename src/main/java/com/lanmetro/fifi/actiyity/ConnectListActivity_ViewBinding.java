/*
 * Fills the activity's view fields from the given root when it is constructed. unbind later nulls
 * the same fields and removes the click listener, so the activity no longer holds its views.
 * Construct once and unbind once, in that order; a second unbind throws.
 */
package com.lanmetro.fifi.actiyity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.view.RoundTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Binds the device hub's views. tv_tpq_connect, ll_tpq_shop and ll_now_data route to onViewClicked.
 */
public class ConnectListActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null afterwards marks the binding as cleared.
   */
  private ConnectListActivity target;

  /**
   * The three View fields keep the clickable views so that unbind can remove their listener after
   * the activity's own fields are nulled.
   */
  private View tvTpqConnectView;

  private View llTpqShopView;

  private View llNowDataView;

  @UiThread
  public ConnectListActivity_ViewBinding(ConnectListActivity target) {
    // Uses the window's decor view as the root, so any id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConnectListActivity_ViewBinding(final ConnectListActivity target, View source) {
    this.target = target;

    View view;
    // One debounced listener serves all three clickable views and passes the clicked view on, so
    // rapid repeat taps are dropped.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    // Each lookup throws an IllegalStateException with its quoted description when the id is
    // missing or the view has a different type.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    target.tvTpqLong = Utils.findRequiredViewAsType(source, R.id.tv_tpq_long, "field 'tvTpqLong'", TextView.class);
    target.tvTpqRpm = Utils.findRequiredViewAsType(source, R.id.tv_tpq_rpm, "field 'tvTpqRpm'", TextView.class);
    target.tvTpqTime = Utils.findRequiredViewAsType(source, R.id.tv_tpq_time, "field 'tvTpqTime'", TextView.class);
    target.tvTpqKcal = Utils.findRequiredViewAsType(source, R.id.tv_tpq_kcal, "field 'tvTpqKcal'", TextView.class);
    target.tvTpqHistoryLong = Utils.findRequiredViewAsType(source, R.id.tv_tpq_history_long, "field 'tvTpqHistoryLong'", TextView.class);
    target.tvTpqHistoryKacl = Utils.findRequiredViewAsType(source, R.id.tv_tpq_history_kacl, "field 'tvTpqHistoryKacl'", TextView.class);
    target.rtvTpqStatue = Utils.findRequiredViewAsType(source, R.id.rtv_tpq_statue, "field 'rtvTpqStatue'", RoundTextView.class);
    // Views that also take clicks are found first and cast separately, so the plain View can be
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_tpq_connect, "field 'tvTpqConnect' and method 'onViewClicked'");
    target.tvTpqConnect = Utils.castView(view, R.id.tv_tpq_connect, "field 'tvTpqConnect'", TextView.class);
    tvTpqConnectView = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.ll_tpq_shop, "field 'llTpqShop' and method 'onViewClicked'");
    target.llTpqShop = Utils.castView(view, R.id.ll_tpq_shop, "field 'llTpqShop'", RelativeLayout.class);
    llTpqShopView = view;
    view.setOnClickListener(click);
    target.llYdxShop = Utils.findRequiredViewAsType(source, R.id.ll_ydx_shop, "field 'llYdxShop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_now_data, "field 'llNowData' and method 'onViewClicked'");
    target.llNowData = Utils.castView(view, R.id.ll_now_data, "field 'llNowData'", LinearLayout.class);
    llNowDataView = view;
    view.setOnClickListener(click);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnectListActivity target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.topBar = null;
    target.tvTpqLong = null;
    target.tvTpqRpm = null;
    target.tvTpqTime = null;
    target.tvTpqKcal = null;
    target.tvTpqHistoryLong = null;
    target.tvTpqHistoryKacl = null;
    target.rtvTpqStatue = null;
    target.tvTpqConnect = null;
    target.llTpqShop = null;
    target.llYdxShop = null;
    target.llNowData = null;

    // Each listener is removed before its saved view reference is forgotten.
    tvTpqConnectView.setOnClickListener(null);
    tvTpqConnectView = null;
    llTpqShopView.setOnClickListener(null);
    llTpqShopView = null;
    llNowDataView.setOnClickListener(null);
    llNowDataView = null;
  }
}
