/*
 * Connects the three views of a short-video row to a ViewHolder3 and releases them again. The
 * constructor resolves each id inside the row view with a type check. unbind nulls the stored
 * target and the three fields, and throws if it is called after that has happened.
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

public class TeacherDetailInfoVideoAdapter$ViewHolder3_ViewBinding implements Unbinder {
  private TeacherDetailInfoVideoAdapter.ViewHolder3 target;

  @UiThread
  public TeacherDetailInfoVideoAdapter$ViewHolder3_ViewBinding(
      TeacherDetailInfoVideoAdapter.ViewHolder3 target, View source) {
    this.target = target;

    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvLongtime = Utils.findRequiredViewAsType(source, R.id.tv_longtime, "field 'tvLongtime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherDetailInfoVideoAdapter.ViewHolder3 target = this.target;
    // Reached on a second unbind, after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.tvName = null;
    target.tvLongtime = null;
  }
}
