/*
 * Looks up each view the activity uses in its layout, stores it in the matching field and routes
 * clicks on the cancel and disconnect views to onViewClicked; unbind clears all of this again. The
 * views are looked up from the window's decor view, so binding has to come after the content view
 * is set.
 */
package com.lanmetro.fifi.actiyity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmetro.fifi.R;

public class ConnTaPinQiActivity_ViewBinding implements Unbinder {
  private ConnTaPinQiActivity target;

  /**
   * Kept only so unbind can detach the cancel view's click listener.
   */
  private View view7f09039e;

  /**
   * Kept only so unbind can detach the disconnect view's click listener.
   */
  private View view7f0903b3;

  @UiThread
  public ConnTaPinQiActivity_ViewBinding(ConnTaPinQiActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConnTaPinQiActivity_ViewBinding(final ConnTaPinQiActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is absent or the view is not of the stated type, and
    // names the field in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvLong = Utils.findRequiredViewAsType(source, R.id.tv_long, "field 'tvLong'", TextView.class);
    target.tvKcal = Utils.findRequiredViewAsType(source, R.id.tv_kcal, "field 'tvKcal'", TextView.class);
    target.llData = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'llData'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    view7f09039e = view;
    // The debouncing listener drops a click that arrives too soon after another, so a double tap
    // does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    view = Utils.findRequiredView(source, R.id.tv_disconnect, "field 'tvDisconnect' and method 'onViewClicked'");
    target.tvDisconnect = Utils.castView(view, R.id.tv_disconnect, "field 'tvDisconnect'", TextView.class);
    view7f0903b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", TextView.class);
    target.llStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'llStatus'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnTaPinQiActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity no longer holds the views after unbinding.
    target.tvTitle = null;
    target.tvStatus = null;
    target.tvLong = null;
    target.tvKcal = null;
    target.llData = null;
    target.tvCancel = null;
    target.vLine = null;
    target.tvDisconnect = null;
    target.tvPoint = null;
    target.llStatus = null;

    view7f09039e.setOnClickListener(null);
    view7f09039e = null;
    view7f0903b3.setOnClickListener(null);
    view7f0903b3 = null;
  }
}
