/*
 * Connects OrderPayActivity's view fields to views found under a root view and routes clicks on
 * the two channel rows and the pay button to onViewClicked. The constructor fills every bound
 * field and keeps the three clickable views so unbind can detach their listeners. unbind nulls the
 * fields and listeners, and a second call throws IllegalStateException because target is cleared
 * first.
 */
package com.lanmetro.fifi.actiyity;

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
import com.lanmetro.fifi.view.RoundTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class OrderPayActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; it also serves as the already-unbound flag.
   */
  private OrderPayActivity target;

  private View rlWepayView;
  private View rlAlipayView;
  private View rtvPayView;

  @UiThread
  public OrderPayActivity_ViewBinding(OrderPayActivity target) {
    // Uses the window's decor view as the search root, so setContentView must have run before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderPayActivity_ViewBinding(final OrderPayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails during binding if the id is missing or the view has another
    // type, instead of leaving a null field.
    target.tvPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_price1, "field 'tvPrice1'", TextView.class);
    target.tvPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_price2, "field 'tvPrice2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_wepay, "field 'rlWepay' and method 'onViewClicked'");
    target.rlWepay = Utils.castView(view, R.id.rl_wepay, "field 'rlWepay'", RelativeLayout.class);
    rlWepayView = view;
    // DebouncingOnClickListener ignores a click that follows another before the main thread
    // re-enables clicking, which limits duplicate taps reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_alipay, "field 'rlAlipay' and method 'onViewClicked'");
    target.rlAlipay = Utils.castView(view, R.id.rl_alipay, "field 'rlAlipay'", RelativeLayout.class);
    rlAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_pay, "field 'rtvPay' and method 'onViewClicked'");
    target.rtvPay = Utils.castView(view, R.id.rtv_pay, "field 'rtvPay'", RoundTextView.class);
    rtvPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    target.ivCheck1 = Utils.findRequiredViewAsType(source, R.id.iv_check1, "field 'ivCheck1'", ImageView.class);
    target.ivCheck2 = Utils.findRequiredViewAsType(source, R.id.iv_check2, "field 'ivCheck2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated call fails the null check above.
    this.target = null;

    target.tvPrice1 = null;
    target.tvPrice2 = null;
    target.rlWepay = null;
    target.rlAlipay = null;
    target.rtvPay = null;
    target.topBar = null;
    target.ivCheck1 = null;
    target.ivCheck2 = null;

    // Listeners are removed so the views no longer reference the activity after unbinding.
    rlWepayView.setOnClickListener(null);
    rlWepayView = null;
    rlAlipayView.setOnClickListener(null);
    rlAlipayView = null;
    rtvPayView.setOnClickListener(null);
    rtvPayView = null;
  }
}
