/*
 * Binds PaySuccessActivity's four view fields under a root view and sends clicks on the back icon
 * and both buttons to onViewClicked through debouncing listeners. The three clickable views are
 * kept so unbind can remove their listeners after nulling the fields. unbind throws
 * IllegalStateException on a second call.
 */
package com.lanmetro.fifi.actiyity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.view.RoundTextView;

public class PaySuccessActivity_ViewBinding implements Unbinder {
  private PaySuccessActivity target;

  private View ivBackView;
  private View rtvToShopView;
  private View rtvShowOrderView;

  @UiThread
  public PaySuccessActivity_ViewBinding(PaySuccessActivity target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaySuccessActivity_ViewBinding(final PaySuccessActivity target, View source) {
    this.target = target;

    View view;
    // Lookup and type check are split into findRequiredView and castView so the untyped view can
    // be kept for listener removal; a missing id or wrong type fails during binding.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvPrice takes no clicks, so no view reference is kept for it.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rtv_to_shop, "field 'rtvToShop' and method 'onViewClicked'");
    target.rtvToShop = Utils.castView(view, R.id.rtv_to_shop, "field 'rtvToShop'", RoundTextView.class);
    rtvToShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_show_order, "field 'rtvShowOrder' and method 'onViewClicked'");
    target.rtvShowOrder = Utils.castView(view, R.id.rtv_show_order, "field 'rtvShowOrder'", RoundTextView.class);
    rtvShowOrderView = view;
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
    PaySuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any later unbind call fails the null check.
    this.target = null;

    target.ivBack = null;
    target.tvPrice = null;
    target.rtvToShop = null;
    target.rtvShowOrder = null;

    // Each kept view drops its listener so it stops referencing the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rtvToShopView.setOnClickListener(null);
    rtvToShopView = null;
    rtvShowOrderView.setOnClickListener(null);
    rtvShowOrderView = null;
  }
}
