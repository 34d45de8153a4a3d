/*
 * Connects the four views of a class row to a ViewHolder1 and releases them again. The constructor
 * looks up each id inside the row view and stores the result in the holder's matching field.
 * unbind may then run once; it clears the stored target and nulls each field, so the holder no
 * longer keeps the views.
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

public class TeacherDetailInfoVideoAdapter$ViewHolder1_ViewBinding implements Unbinder {
  private TeacherDetailInfoVideoAdapter.ViewHolder1 target;

  @UiThread
  public TeacherDetailInfoVideoAdapter$ViewHolder1_ViewBinding(
      TeacherDetailInfoVideoAdapter.ViewHolder1 target, View source) {
    this.target = target;

    // Throws when the id is missing or the view is not of the given type, and the message names
    // the quoted field.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.imgTr = Utils.findRequiredViewAsType(source, R.id.img_tr, "field 'imgTr'", RoundLinearLayout.class);
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherDetailInfoVideoAdapter.ViewHolder1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.imgTr = null;
    target.tvClassName = null;
    target.tvInfo = null;
  }
}
