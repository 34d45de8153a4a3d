/*
 * Wires the views of a LivePlayActivity to its fields and its click handler, and later releases
 * them. The constructor looks up each view in a source view by resource id, casts it to the
 * field's type and stores it on the activity. Six of the views also get a debouncing click
 * listener that forwards to the activity's onViewClicked, and those six are kept in this object's
 * own fields. unbind clears the activity's fields and detaches the listeners. It may run only once
 * per binding, since a second call finds target null and throws.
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
import com.lanmetro.fifi.view.RoundLinearLayout;
import com.lanmetro.fifi.view.RoundRelativeLayout;
import com.lanmetro.fifi.view.RoundTextView;
import com.qmuiteam.qmui.widget.QMUINotchConsumeLayout;

public class LivePlayActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled. unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  private LivePlayActivity target;

  /**
   * Holds the close view only so unbind can remove its click listener. The other five View fields
   * below follow the same pattern.
   */
  private View ivCloseView;

  private View rlGoodsView;

  private View ivGiftView;

  private View tvConnectView;

  private View tvDeviceNameView;

  private View ivModelChangeView;

  @UiThread
  public LivePlayActivity_ViewBinding(LivePlayActivity target) {
    // Uses the window's decor view as the search root, so every id below must be found somewhere
    // in the activity's full window hierarchy. Call this only after the content view is set, or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LivePlayActivity_ViewBinding(final LivePlayActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view. Each one is found untyped once, cast into
    // the activity field, kept in a field for unbind, then given a listener.
    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the requested
    // class. The description string names the field in that error.
    target.flView = Utils.findRequiredViewAsType(source, R.id.fl_view, "field 'flView'", RelativeLayout.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // DebouncingOnClickListener ignores a click that comes too soon after a previous one, so a
    // quick double tap triggers onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All six clickable views share this one handler, so it must tell them apart by the
        // clicked view it receives, for example by its id.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_goods, "field 'rlGoods' and method 'onViewClicked'");
    target.rlGoods = Utils.castView(view, R.id.rl_goods, "field 'rlGoods'", RelativeLayout.class);
    rlGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_gift, "field 'ivGift' and method 'onViewClicked'");
    target.ivGift = Utils.castView(view, R.id.iv_gift, "field 'ivGift'", ImageView.class);
    ivGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rtvGoodsName = Utils.findRequiredViewAsType(source, R.id.rtv_goods_name, "field 'rtvGoodsName'", RoundTextView.class);
    target.notSafeBg = Utils.findRequiredViewAsType(source, R.id.not_safe_bg, "field 'notSafeBg'", QMUINotchConsumeLayout.class);
    target.rlViews = Utils.findRequiredViewAsType(source, R.id.rl_views, "field 'rlViews'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_connect, "field 'tvConnect' and method 'onViewClicked'");
    target.tvConnect = Utils.castView(view, R.id.tv_connect, "field 'tvConnect'", TextView.class);
    tvConnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llNoDevice = Utils.findRequiredViewAsType(source, R.id.ll_no_device, "field 'llNoDevice'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_device_name, "field 'tvDeviceName' and method 'onViewClicked'");
    target.tvDeviceName = Utils.castView(view, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    tvDeviceNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvRpm = Utils.findRequiredViewAsType(source, R.id.tv_rpm, "field 'tvRpm'", TextView.class);
    target.tvKm = Utils.findRequiredViewAsType(source, R.id.tv_km, "field 'tvKm'", TextView.class);
    target.tvKcal = Utils.findRequiredViewAsType(source, R.id.tv_kcal, "field 'tvKcal'", TextView.class);
    target.rlDevice = Utils.findRequiredViewAsType(source, R.id.rl_device, "field 'rlDevice'", RelativeLayout.class);
    target.rrlDevice = Utils.findRequiredViewAsType(source, R.id.rrl_device, "field 'rrlDevice'", RoundRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_model_change, "field 'ivModelChange' and method 'onViewClicked'");
    target.ivModelChange = Utils.castView(view, R.id.iv_model_change, "field 'ivModelChange'", ImageView.class);
    ivModelChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvTeacherRpm = Utils.findRequiredViewAsType(source, R.id.tv_teacher_rpm, "field 'tvTeacherRpm'", TextView.class);
    target.tvTeacherKm = Utils.findRequiredViewAsType(source, R.id.tv_teacher_km, "field 'tvTeacherKm'", TextView.class);
    target.tvTeacherKcal = Utils.findRequiredViewAsType(source, R.id.tv_teacher_kcal, "field 'tvTeacherKcal'", TextView.class);
    target.rllTeacherDeviceData = Utils.findRequiredViewAsType(source, R.id.rll_teacher_device_data, "field 'rllTeacherDeviceData'", RoundLinearLayout.class);
    target.rtvPoint = Utils.findRequiredViewAsType(source, R.id.rtv_point, "field 'rtvPoint'", RoundTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LivePlayActivity target = this.target;
    // A second unbind, or one on a binding already cleared, fails here rather than nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest makes any later unbind fail fast. The remaining steps only
    // use the local copy.
    this.target = null;

    // Dropping the activity's references to its views means they cannot be used after the layout
    // goes away. Any activity code that touches these fields after unbind sees null.
    target.flView = null;
    target.ivImg = null;
    target.tvPrice = null;
    target.ivClose = null;
    target.rlGoods = null;
    target.ivGift = null;
    target.rtvGoodsName = null;
    target.notSafeBg = null;
    target.rlViews = null;
    target.tvConnect = null;
    target.llNoDevice = null;
    target.tvDeviceName = null;
    target.tvRpm = null;
    target.tvKm = null;
    target.tvKcal = null;
    target.rlDevice = null;
    target.rrlDevice = null;
    target.ivModelChange = null;
    target.tvTeacherRpm = null;
    target.tvTeacherKm = null;
    target.tvTeacherKcal = null;
    target.rllTeacherDeviceData = null;
    target.rtvPoint = null;

    // Removing the listeners stops the views holding anonymous listeners that reference the
    // activity. The View fields are nulled afterwards. These calls rely on the constructor having
    // set all six fields, which it always does unless a lookup threw.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    rlGoodsView.setOnClickListener(null);
    rlGoodsView = null;
    ivGiftView.setOnClickListener(null);
    ivGiftView = null;
    tvConnectView.setOnClickListener(null);
    tvConnectView = null;
    tvDeviceNameView.setOnClickListener(null);
    tvDeviceNameView = null;
    ivModelChangeView.setOnClickListener(null);
    ivModelChangeView = null;
  }
}
