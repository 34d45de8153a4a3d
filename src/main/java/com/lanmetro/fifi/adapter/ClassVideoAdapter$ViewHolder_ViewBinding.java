/*
 * ButterKnife-style binder for a ClassVideoAdapter row holder. The constructor looks up four views
 * in the row and stores them on the holder. unbind() later clears those references, and it may be
 * called only once.
 */
package com.lanmetro.fifi.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.view.RoundLinearLayout;

public class ClassVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ClassVideoAdapter.ViewHolder target;

  @UiThread
  public ClassVideoAdapter$ViewHolder_ViewBinding(ClassVideoAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the layout lacks the id or the view has another
    // type, so a layout change shows up when the row is bound.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.imgTr = Utils.findRequiredViewAsType(source, R.id.img_tr, "field 'imgTr'", RoundLinearLayout.class);
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is cleared before the views are nulled, so a
    // second unbind() hits the guard and throws.
    ClassVideoAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.imgTr = null;
    target.tvClassName = null;
    target.tvInfo = null;
  }
}
