/*
 * Binds the height dialog's ViewHolder fields to the input field and the left and right buttons
 * found under a root view, and nulls them again on unbind. Every lookup is required and
 * type-checked, so a layout lacking one of these ids fails at bind time.
 */
package com.lanmetro.fifi.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.view.RoundTextView;

public class InputHeightCenterPopupView$ViewHolder_ViewBinding implements Unbinder {
  private InputHeightCenterPopupView.ViewHolder target;

  @UiThread
  public InputHeightCenterPopupView$ViewHolder_ViewBinding(InputHeightCenterPopupView.ViewHolder target,
      View source) {
    this.target = target;

    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", RoundTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputHeightCenterPopupView.ViewHolder target = this.target;
    // Unbinding twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInput = null;
    target.tvLeft = null;
    target.tvRight = null;
  }
}
