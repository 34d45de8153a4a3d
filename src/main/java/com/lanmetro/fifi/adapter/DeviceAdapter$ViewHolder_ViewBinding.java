/*
 * Binds the twelve view fields of a DeviceAdapter.ViewHolder to views found by resource id under a
 * row's root view, and clears them again on unbind. The constructor fills every field before the
 * holder is used, with a typed lookup for all of them except vLine. Unbind nulls the same fields
 * and may be called only once per binding.
 */
package com.lanmetro.fifi.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmetro.fifi.R;

public class DeviceAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; unbind sets this to null, which is how a second unbind is
   * detected.
   */
  private DeviceAdapter.ViewHolder target;

  @UiThread
  public DeviceAdapter$ViewHolder_ViewBinding(DeviceAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is a required one, so a layout that lacks the id, or holds a view of another
    // class, fails here instead of leaving a null field; the quoted text names the field in that
    // error.
    target.tvTab = Utils.findRequiredViewAsType(source, R.id.tv_tab, "field 'tvTab'", TextView.class);
    target.tvTab1 = Utils.findRequiredViewAsType(source, R.id.tv_tab1, "field 'tvTab1'", RelativeLayout.class);
    // vLine is declared as a plain View, so no typed cast is needed.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.vNoDevice = Utils.findRequiredViewAsType(source, R.id.v_no_device, "field 'vNoDevice'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivRssi = Utils.findRequiredViewAsType(source, R.id.iv_rssi, "field 'ivRssi'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.ivRound = Utils.findRequiredViewAsType(source, R.id.iv_round, "field 'ivRound'", ImageView.class);
    target.rlBackground = Utils.findRequiredViewAsType(source, R.id.rl_background, "field 'rlBackground'", RelativeLayout.class);
    target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rlLoading'", RelativeLayout.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceAdapter.ViewHolder target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the holder is released even
    // though its fields are nulled afterwards.
    this.target = null;

    target.tvTab = null;
    target.tvTab1 = null;
    target.vLine = null;
    target.vNoDevice = null;
    target.ivIcon = null;
    target.tvName = null;
    target.ivRssi = null;
    target.tvStatus = null;
    target.ivRound = null;
    target.rlBackground = null;
    target.rlLoading = null;
    target.ivLoading = null;
  }
}
