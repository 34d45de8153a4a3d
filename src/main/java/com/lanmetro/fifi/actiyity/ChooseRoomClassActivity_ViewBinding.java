/*
 * Finds the content frame of ChooseRoomClassActivity under the given root and stores it in the
 * activity's field. It throws if the id is missing or the view is not a FrameLayout. unbind nulls
 * the field and throws if the bindings were already cleared.
 */
package com.lanmetro.fifi.actiyity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmetro.fifi.R;

public class ChooseRoomClassActivity_ViewBinding implements Unbinder {
  private ChooseRoomClassActivity target;

  @UiThread
  public ChooseRoomClassActivity_ViewBinding(ChooseRoomClassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseRoomClassActivity_ViewBinding(ChooseRoomClassActivity target, View source) {
    this.target = target;

    target.frameContent = Utils.findRequiredViewAsType(source, R.id.frameContent, "field 'frameContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseRoomClassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameContent = null;
  }
}
