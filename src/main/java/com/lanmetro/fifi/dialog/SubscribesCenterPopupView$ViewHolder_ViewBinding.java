/*
 * Binds the five views of SubscribesCenterPopupView.ViewHolder by resource id and later releases
 * them, in the form ButterKnife uses for a holder bound through ButterKnife.bind. Each lookup
 * fails with an error naming the field if the view is missing or has the wrong type.
 */
package com.lanmetro.fifi.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmetro.fifi.R;

public class SubscribesCenterPopupView$ViewHolder_ViewBinding implements Unbinder {
  private SubscribesCenterPopupView.ViewHolder target;

  @UiThread
  public SubscribesCenterPopupView$ViewHolder_ViewBinding(SubscribesCenterPopupView.ViewHolder target,
      View source) {
    this.target = target;

    target.checkbox1 = Utils.findRequiredViewAsType(source, R.id.checkbox1, "field 'checkbox1'", CheckBox.class);
    target.checkbox2 = Utils.findRequiredViewAsType(source, R.id.checkbox2, "field 'checkbox2'", CheckBox.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscribesCenterPopupView.ViewHolder target = this.target;
    // unbind can run only once; a second call throws because the target reference was already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkbox1 = null;
    target.checkbox2 = null;
    target.tvMsg = null;
    target.tvLeft = null;
    target.tvRight = null;
  }
}
