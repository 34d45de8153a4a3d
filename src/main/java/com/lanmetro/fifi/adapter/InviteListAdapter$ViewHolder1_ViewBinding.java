/*
 * Connects a ViewHolder1 to the views of one video-style invite row and later detaches it. The
 * constructor looks up nine ids in source through Utils.findRequiredViewAsType, which fails with
 * an exception when an id is absent or the view has another type, so the layout must contain all
 * of them. The holder is kept in target so that unbind can clear the same fields; unbind works
 * once, because it nulls target and a second call finds null and throws.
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
import com.lanmetro.fifi.view.RoundTextView;

public class InviteListAdapter$ViewHolder1_ViewBinding implements Unbinder {
  private InviteListAdapter.ViewHolder1 target;

  @UiThread
  public InviteListAdapter$ViewHolder1_ViewBinding(InviteListAdapter.ViewHolder1 target,
      View source) {
    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDoing = Utils.findRequiredViewAsType(source, R.id.tv_doing, "field 'tvDoing'", TextView.class);
    target.rtvAdd = Utils.findRequiredViewAsType(source, R.id.rtv_add, "field 'rtvAdd'", RoundTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteListAdapter.ViewHolder1 target = this.target;
    // Guards against a second unbind: target is null once the bindings have been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvClassName = null;
    target.tvTeacherName = null;
    target.tvLevel = null;
    target.ivLike = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvDoing = null;
    target.rtvAdd = null;
  }
}
