/*
 * Fills the five view fields of SendGiftBottomPopupView.ViewHolder from a root view by id, and
 * clears them again through unbind. The stored target is nulled first, so the binding can be
 * released only once.
 */
package com.lanmetro.fifi.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmetro.fifi.R;

public class SendGiftBottomPopupView$ViewHolder_ViewBinding implements Unbinder {
  private SendGiftBottomPopupView.ViewHolder target;

  @UiThread
  public SendGiftBottomPopupView$ViewHolder_ViewBinding(SendGiftBottomPopupView.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when its id is missing or the found view is not of the given class. A
    // layout without et_num, iv_gift, tv_money, tv_cancel or tv_send therefore fails here rather
    // than leaving a null field.
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
    target.ivGift = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'ivGift'", ImageView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendGiftBottomPopupView.ViewHolder target = this.target;
    // Guards against a second unbind call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNum = null;
    target.ivGift = null;
    target.tvMoney = null;
    target.tvCancel = null;
    target.tvSend = null;
  }
}
