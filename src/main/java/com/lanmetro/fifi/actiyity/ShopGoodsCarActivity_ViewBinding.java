/*
 * Links the cart activity's view fields to views found under a root view, and routes clicks on the
 * two select-all views and the create-order view to onViewClicked through debouncing listeners.
 * unbind reverses this by clearing the fields and listeners, and it may run only once per binding.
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
import com.lanmetro.fifi.view.RefushListView;
import com.lanmetro.fifi.view.RoundTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ShopGoodsCarActivity_ViewBinding implements Unbinder {
  private ShopGoodsCarActivity target;

  private View ivAllCheckViewRef;
  private View tvAllCheckViewRef;
  private View rtvCreateViewRef;

  @UiThread
  public ShopGoodsCarActivity_ViewBinding(ShopGoodsCarActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopGoodsCarActivity_ViewBinding(final ShopGoodsCarActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the given field description if the id is absent or has the
    // wrong type.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", RefushListView.class);
    view = Utils.findRequiredView(source, R.id.iv_all_check, "field 'ivAllCheck' and method 'onViewClicked'");
    target.ivAllCheck = Utils.castView(view, R.id.iv_all_check, "field 'ivAllCheck'", ImageView.class);
    // The view is kept so that unbind can detach its click listener later.
    ivAllCheckViewRef = view;
    // The debouncing listener suppresses rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_check, "field 'tvAllCheck' and method 'onViewClicked'");
    target.tvAllCheck = Utils.castView(view, R.id.tv_all_check, "field 'tvAllCheck'", TextView.class);
    tvAllCheckViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_price1, "field 'tvPrice1'", TextView.class);
    target.tvPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_price2, "field 'tvPrice2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rtv_create, "field 'rtvCreate' and method 'onViewClicked'");
    target.rtvCreate = Utils.castView(view, R.id.rtv_create, "field 'rtvCreate'", RoundTextView.class);
    rtvCreateViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopGoodsCarActivity target = this.target;
    // A second unbind throws, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.ivAllCheck = null;
    target.tvAllCheck = null;
    target.tvPrice1 = null;
    target.tvPrice2 = null;
    target.rtvCreate = null;
    target.topBar = null;

    // Detaching the listeners stops them from calling into the activity once it is unbound.
    ivAllCheckViewRef.setOnClickListener(null);
    ivAllCheckViewRef = null;
    tvAllCheckViewRef.setOnClickListener(null);
    tvAllCheckViewRef = null;
    rtvCreateViewRef.setOnClickListener(null);
    rtvCreateViewRef = null;
  }
}
