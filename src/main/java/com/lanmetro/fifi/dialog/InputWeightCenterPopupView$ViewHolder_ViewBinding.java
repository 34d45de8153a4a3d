/*
 * Binds the weight popup's ViewHolder fields by id and clears them again. The constructor looks up
 * the input field and the left and right buttons in the given source view, and throws if an id is
 * absent or has the wrong view type. unbind nulls the three fields and the stored target, so it
 * may run only once per binding.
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

public class InputWeightCenterPopupView$ViewHolder_ViewBinding implements Unbinder {
  private InputWeightCenterPopupView.ViewHolder target;

  @UiThread
  public InputWeightCenterPopupView$ViewHolder_ViewBinding(InputWeightCenterPopupView.ViewHolder target,
      View source) {
    this.target = target;

    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", RoundTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputWeightCenterPopupView.ViewHolder target = this.target;
    // A second unbind finds the target already nulled by the first and fails here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInput = null;
    target.tvLeft = null;
    target.tvRight = null;
  }
}
