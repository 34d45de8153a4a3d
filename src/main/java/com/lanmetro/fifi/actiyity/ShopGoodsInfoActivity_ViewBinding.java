/*
 * Connects the @BindView fields of ShopGoodsInfoActivity to views in its layout and routes clicks
 * from six views to its onViewClicked. The constructor looks up each view by id and casts it to
 * the field's type. For each clickable view, it keeps the view in one of the view7f0901cc-style
 * fields so its listener can be removed later. unbind reverses this: it nulls every field and
 * listener, and it can run only once per instance.
 */
package com.lanmetro.fifi.actiyity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.view.NoScrollWebView;
import com.lanmetro.fifi.view.RoundTextView;
import com.youth.banner.Banner;

public class ShopGoodsInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private ShopGoodsInfoActivity target;

  /**
   * The ll_type view, kept so unbind can detach its click listener.
   */
  private View view7f0901cc;

  /**
   * The iv_back view, kept for the same reason.
   */
  private View view7f090115;

  /**
   * The iv_share view, kept for the same reason.
   */
  private View view7f09015e;

  /**
   * The rl_car view, kept for the same reason.
   */
  private View view7f090268;

  /**
   * The rtv_add_to_car view, kept for the same reason.
   */
  private View view7f0902c8;

  /**
   * The rtv_buy view, kept for the same reason.
   */
  private View view7f0902ca;

  @UiThread
  public ShopGoodsInfoActivity_ViewBinding(ShopGoodsInfoActivity target) {
    // Binding an activity searches its whole window decor view, so it must run after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopGoodsInfoActivity_ViewBinding(final ShopGoodsInfoActivity target, View source) {
    this.target = target;

    View view;
    // When the id is absent or the view has another type, each required lookup throws an exception
    // whose message uses the field text passed in.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.rtvImgIndex = Utils.findRequiredViewAsType(source, R.id.rtv_img_index, "field 'rtvImgIndex'", RoundTextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_price1, "field 'tvPrice1'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    // Clickable views are found first as plain View, then cast, so the same reference can be
    // stored and given the listener.
    view = Utils.findRequiredView(source, R.id.ll_type, "field 'llType' and method 'onViewClicked'");
    target.llType = Utils.castView(view, R.id.ll_type, "field 'llType'", LinearLayout.class);
    view7f0901cc = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to onViewClicked,
    // which picks the action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", NoScrollWebView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f090115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    view7f09015e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rtvCarNumber = Utils.findRequiredViewAsType(source, R.id.rtv_car_number, "field 'rtvCarNumber'", RoundTextView.class);
    view = Utils.findRequiredView(source, R.id.rl_car, "field 'rlCar' and method 'onViewClicked'");
    target.rlCar = Utils.castView(view, R.id.rl_car, "field 'rlCar'", RelativeLayout.class);
    view7f090268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_add_to_car, "field 'rtvAddToCar' and method 'onViewClicked'");
    target.rtvAddToCar = Utils.castView(view, R.id.rtv_add_to_car, "field 'rtvAddToCar'", RoundTextView.class);
    view7f0902c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_buy, "field 'rtvBuy' and method 'onViewClicked'");
    target.rtvBuy = Utils.castView(view, R.id.rtv_buy, "field 'rtvBuy'", RoundTextView.class);
    view7f0902ca = view;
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
    ShopGoodsInfoActivity target = this.target;
    // A second call fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.rtvImgIndex = null;
    target.tvPrice = null;
    target.tvPrice1 = null;
    target.tvTitle = null;
    target.tvType = null;
    target.llType = null;
    target.webview = null;
    target.recyclerView = null;
    target.ivBack = null;
    target.ivShare = null;
    target.rtvCarNumber = null;
    target.rlCar = null;
    target.rtvAddToCar = null;
    target.rtvBuy = null;

    // Listeners are removed so the views no longer hold callbacks that reach the old activity.
    view7f0901cc.setOnClickListener(null);
    view7f0901cc = null;
    view7f090115.setOnClickListener(null);
    view7f090115 = null;
    view7f09015e.setOnClickListener(null);
    view7f09015e = null;
    view7f090268.setOnClickListener(null);
    view7f090268 = null;
    view7f0902c8.setOnClickListener(null);
    view7f0902c8 = null;
    view7f0902ca.setOnClickListener(null);
    view7f0902ca = null;
  }
}
