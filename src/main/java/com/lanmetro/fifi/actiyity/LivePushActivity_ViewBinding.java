/*
 * Wires a LivePushActivity to its layout. The constructor looks up each view by resource id under
 * a root view, casts it to the field's declared type and stores it on the activity. For six
 * clickable views it also installs a debounced listener that forwards to the activity's
 * onViewClicked, and it keeps those views in its own fields. unbind clears every activity field,
 * removes those listeners and drops the activity reference, so a second call throws.
 */
package com.lanmetro.fifi.actiyity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.view.RoundRelativeLayout;
import com.lanmetro.fifi.view.RoundTextView;
import com.qmuiteam.qmui.widget.QMUINotchConsumeLayout;

public class LivePushActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills; unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  private LivePushActivity target;

  /**
   * Clickable views are held here as well as on the activity so unbind can still reach them to
   * remove their listeners after the activity fields are nulled.
   */
  private View ivCloseView;

  private View rlGoodsView;

  private View rtvGoodsView;

  private View ivModelChangeView;

  private View tvConnectView;

  private View tvDeviceNameView;

  @UiThread
  public LivePushActivity_ViewBinding(LivePushActivity target) {
    // Searches from the window's decor view, so every bound id must exist somewhere in the
    // activity's current content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LivePushActivity_ViewBinding(final LivePushActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error message.
    target.flView = Utils.findRequiredViewAsType(source, R.id.fl_view, "field 'flView'", RelativeLayout.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    // Click targets are looked up uncast first so one reference can be cast into the activity
    // field, kept for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // Every listener forwards to the same onViewClicked, so the activity must tell the sources
    // apart by view id; DebouncingOnClickListener debounces rapid repeated clicks before doClick
    // runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_goods, "field 'rlGoods' and method 'onViewClicked'");
    target.rlGoods = Utils.castView(view, R.id.rl_goods, "field 'rlGoods'", RelativeLayout.class);
    rlGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_goods, "field 'rtvGoods' and method 'onViewClicked'");
    // castView throws if the layout's rtv_goods view is not an ImageView or a subclass of it.
    target.rtvGoods = Utils.castView(view, R.id.rtv_goods, "field 'rtvGoods'", ImageView.class);
    rtvGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rtvGoodsName = Utils.findRequiredViewAsType(source, R.id.rtv_goods_name, "field 'rtvGoodsName'", RoundTextView.class);
    target.notSafeBg = Utils.findRequiredViewAsType(source, R.id.not_safe_bg, "field 'notSafeBg'", QMUINotchConsumeLayout.class);
    target.rlViews = Utils.findRequiredViewAsType(source, R.id.rl_views, "field 'rlViews'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_model_change, "field 'ivModelChange' and method 'onViewClicked'");
    target.ivModelChange = Utils.castView(view, R.id.iv_model_change, "field 'ivModelChange'", ImageView.class);
    ivModelChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_connect, "field 'tvConnect' and method 'onViewClicked'");
    target.tvConnect = Utils.castView(view, R.id.tv_connect, "field 'tvConnect'", TextView.class);
    tvConnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llNoDevice = Utils.findRequiredViewAsType(source, R.id.ll_no_device, "field 'llNoDevice'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_device_name, "field 'tvDeviceName' and method 'onViewClicked'");
    target.tvDeviceName = Utils.castView(view, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    tvDeviceNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRpm = Utils.findRequiredViewAsType(source, R.id.tv_rpm, "field 'tvRpm'", TextView.class);
    target.tvKm = Utils.findRequiredViewAsType(source, R.id.tv_km, "field 'tvKm'", TextView.class);
    target.tvKcal = Utils.findRequiredViewAsType(source, R.id.tv_kcal, "field 'tvKcal'", TextView.class);
    target.rlDevice = Utils.findRequiredViewAsType(source, R.id.rl_device, "field 'rlDevice'", RelativeLayout.class);
    target.rrlDevice = Utils.findRequiredViewAsType(source, R.id.rrl_device, "field 'rrlDevice'", RoundRelativeLayout.class);
    target.rtvPoint = Utils.findRequiredViewAsType(source, R.id.rtv_point, "field 'rtvPoint'", RoundTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared so the steps below can still
    // reach the activity.
    LivePushActivity target = this.target;
    // A second unbind fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity holds no references to the bound views.
    target.flView = null;
    target.ivImg = null;
    target.tvPrice = null;
    target.ivClose = null;
    target.rlGoods = null;
    target.rtvGoods = null;
    target.rtvGoodsName = null;
    target.notSafeBg = null;
    target.rlViews = null;
    target.ivModelChange = null;
    target.tvConnect = null;
    target.llNoDevice = null;
    target.tvDeviceName = null;
    target.tvRpm = null;
    target.tvKm = null;
    target.tvKcal = null;
    target.rlDevice = null;
    target.rrlDevice = null;
    target.rtvPoint = null;

    // Each listener captures the activity through target, so removing them stops the views from
    // reaching the activity once unbound.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    rlGoodsView.setOnClickListener(null);
    rlGoodsView = null;
    rtvGoodsView.setOnClickListener(null);
    rtvGoodsView = null;
    ivModelChangeView.setOnClickListener(null);
    ivModelChangeView = null;
    tvConnectView.setOnClickListener(null);
    tvConnectView = null;
    tvDeviceNameView.setOnClickListener(null);
    tvDeviceNameView = null;
  }
}
