/*
 * Finds the shop fragment's search, grid and cart views and stores them on the fragment. The
 * search icon, the search field and the cart row all send their clicks to onViewClicked(View).
 * unbind nulls every field and removes those three listeners through the views held here. A second
 * unbind throws.
 */
package com.lanmetro.fifi.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.view.BannerRefushGridView;
import com.lanmetro.fifi.view.RoundTextView;

public class ShopFragment_ViewBinding implements Unbinder {
  private ShopFragment target;

  /**
   * The clickable views are held here so unbind can detach their listeners after the target's
   * fields are nulled.
   */
  private View ivSearchView;

  private View etSearchView;

  private View rlCarView;

  @UiThread
  public ShopFragment_ViewBinding(final ShopFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onViewClicked'");
    // Bound as a TextView with a click listener, so tapping the search field goes to onViewClicked
    // like tapping the icon.
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", TextView.class);
    etSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", BannerRefushGridView.class);
    // ivCar and rtvCar are only looked up; no listener is attached to them here.
    target.ivCar = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'ivCar'", ImageView.class);
    target.rtvCar = Utils.findRequiredViewAsType(source, R.id.rtv_car, "field 'rtvCar'", RoundTextView.class);
    view = Utils.findRequiredView(source, R.id.rl_car, "field 'rlCar' and method 'onViewClicked'");
    target.rlCar = Utils.castView(view, R.id.rl_car, "field 'rlCar'", RelativeLayout.class);
    rlCarView = view;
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
    ShopFragment target = this.target;
    // The guard makes a second unbind fail, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSearch = null;
    target.etSearch = null;
    target.refresh = null;
    target.ivCar = null;
    target.rtvCar = null;
    target.rlCar = null;

    // The listeners are removed through the held views, because the matching target fields were
    // nulled above.
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    etSearchView.setOnClickListener(null);
    etSearchView = null;
    rlCarView.setOnClickListener(null);
    rlCarView = null;
  }
}
