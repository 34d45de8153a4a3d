/*
 * Binds the seven view fields of a FollowUserAdapter.ViewHolder to views found by id under a row's
 * root view, and nulls them on unbind. Every lookup is a required, typed one. Unbind may run only
 * once per binding.
 */
package com.lanmetro.fifi.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.view.RoundRelativeLayout;

public class FollowUserAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; null once unbind has run.
   */
  private FollowUserAdapter.ViewHolder target;

  @UiThread
  public FollowUserAdapter$ViewHolder_ViewBinding(FollowUserAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong class fails here, and the quoted text names the field in
    // the error.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.llFollowed = Utils.findRequiredViewAsType(source, R.id.ll_followed, "field 'llFollowed'", LinearLayout.class);
    target.llFollow = Utils.findRequiredViewAsType(source, R.id.ll_follow, "field 'llFollow'", LinearLayout.class);
    target.ivJiantou = Utils.findRequiredViewAsType(source, R.id.iv_jiantou, "field 'ivJiantou'", ImageView.class);
    // The view must be a RoundRelativeLayout, the custom class that FollowUserAdapter colours
    // through setBgColor and setStrokeColor.
    target.rrlBt = Utils.findRequiredViewAsType(source, R.id.rrl_bt, "field 'rrlBt'", RoundRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowUserAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
    target.tvSign = null;
    target.llFollowed = null;
    target.llFollow = null;
    target.ivJiantou = null;
    target.rrlBt = null;
  }
}
