/*
 * Connects a RechargesBottomPopupView.ViewHolder to the views inside a given root view. The
 * constructor looks up each view by id and stores it in the holder's matching field. unbind later
 * sets all those fields back to null. The stored target records what was bound, and it also stops
 * the fields from being cleared twice.
 */
package com.lanmetro.fifi.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.view.RoundLinearLayout;
import com.lanmetro.fifi.view.RoundRelativeLayout;

public class RechargesBottomPopupView$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets this to null, and that is how a second unbind call is
   * detected.
   */
  private RechargesBottomPopupView.ViewHolder target;

  @UiThread
  public RechargesBottomPopupView$ViewHolder_ViewBinding(RechargesBottomPopupView.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required. If an id is absent from source, or the found view is not of the
    // requested class, the lookup throws instead of leaving the field null. The quoted text names
    // the field in that error.
    target.bk = Utils.findRequiredView(source, R.id.bk, "field 'bk'");
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.rllMoney10 = Utils.findRequiredViewAsType(source, R.id.rll_money10, "field 'rllMoney10'", RoundLinearLayout.class);
    target.rllMoney50 = Utils.findRequiredViewAsType(source, R.id.rll_money50, "field 'rllMoney50'", RoundLinearLayout.class);
    target.rllMoney100 = Utils.findRequiredViewAsType(source, R.id.rll_money100, "field 'rllMoney100'", RoundLinearLayout.class);
    target.rllMoney150 = Utils.findRequiredViewAsType(source, R.id.rll_money150, "field 'rllMoney150'", RoundLinearLayout.class);
    target.rllMoney200 = Utils.findRequiredViewAsType(source, R.id.rll_money200, "field 'rllMoney200'", RoundLinearLayout.class);
    target.rllMoney300 = Utils.findRequiredViewAsType(source, R.id.rll_money300, "field 'rllMoney300'", RoundLinearLayout.class);
    target.tvToAgree = Utils.findRequiredViewAsType(source, R.id.tv_to_agree, "field 'tvToAgree'", TextView.class);
    target.rrlDialog = Utils.findRequiredViewAsType(source, R.id.rrl_dialog, "field 'rrlDialog'", RoundRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargesBottomPopupView.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so bindings can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bk = null;
    target.tvMoney = null;
    target.rllMoney10 = null;
    target.rllMoney50 = null;
    target.rllMoney100 = null;
    target.rllMoney150 = null;
    target.rllMoney200 = null;
    target.rllMoney300 = null;
    target.tvToAgree = null;
    target.rrlDialog = null;
  }
}
