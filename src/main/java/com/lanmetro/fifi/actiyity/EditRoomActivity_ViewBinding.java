/*
 * Binds EditRoomActivity's fields to views in its layout and routes clicks on the date, time,
 * friends, course and update views to onViewClicked, then undoes all of it in unbind. The
 * constructor looks up each view by id; ButterKnife's Utils throws if a required view is missing
 * or has the wrong type. The five clickable views are also kept in fields of their own so unbind
 * can clear their listeners after the activity's fields are nulled. unbind can run only once,
 * since it clears target first and a second call throws.
 */
package com.lanmetro.fifi.actiyity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.view.RoundTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class EditRoomActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; it doubles as the marker that bindings are still
   * live.
   */
  private EditRoomActivity target;

  /**
   * Kept only so unbind can remove the click listener; the same view is held by the activity's
   * date field, which is nulled first.
   */
  private View dateView;

  private View timeView;

  private View friendsView;

  private View classView;

  private View createView;

  @UiThread
  public EditRoomActivity_ViewBinding(EditRoomActivity target) {
    // Binds against the activity's window decor view, so it needs setContentView to have run
    // first, as onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditRoomActivity_ViewBinding(final EditRoomActivity target, View source) {
    this.target = target;

    View view;
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    // The description string is what the failure message names if the view is absent.
    view = Utils.findRequiredView(source, R.id.date, "field 'date' and method 'onViewClicked'");
    target.date = Utils.castView(view, R.id.date, "field 'date'", TextView.class);
    dateView = view;
    // DebouncingOnClickListener drops a click that arrives while a previous one is still being
    // dispatched, so a quick double tap does not open two dialogs or pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.time, "field 'time' and method 'onViewClicked'");
    target.time = Utils.castView(view, R.id.time, "field 'time'", TextView.class);
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_friends, "field 'rlFriends' and method 'onViewClicked'");
    target.rlFriends = Utils.castView(view, R.id.rl_friends, "field 'rlFriends'", RelativeLayout.class);
    friendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that take no clicks are bound by type only and get neither a listener nor a stored
    // reference.
    target.horListView = Utils.findRequiredViewAsType(source, R.id.horListView, "field 'horListView'", RecyclerView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.rtvHint = Utils.findRequiredViewAsType(source, R.id.rtv_hint, "field 'rtvHint'", RoundTextView.class);
    view = Utils.findRequiredView(source, R.id.rl_class, "field 'rlClass' and method 'onViewClicked'");
    target.rlClass = Utils.castView(view, R.id.rl_class, "field 'rlClass'", RelativeLayout.class);
    classView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_create, "field 'tvCreate' and method 'onViewClicked'");
    target.tvCreate = Utils.castView(view, R.id.tv_create, "field 'tvCreate'", TextView.class);
    createView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditRoomActivity target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields releases the views; any use of them afterwards throws
    // NullPointerException.
    target.topBar = null;
    target.date = null;
    target.time = null;
    target.rlFriends = null;
    target.horListView = null;
    target.ivImage = null;
    target.tvClassName = null;
    target.tvTeacherName = null;
    target.tvLevel = null;
    target.rtvHint = null;
    target.rlClass = null;
    target.tvCreate = null;

    // Listeners are removed through the saved references because the activity's fields were
    // already cleared above.
    dateView.setOnClickListener(null);
    dateView = null;
    timeView.setOnClickListener(null);
    timeView = null;
    friendsView.setOnClickListener(null);
    friendsView = null;
    classView.setOnClickListener(null);
    classView = null;
    createView.setOnClickListener(null);
    createView = null;
  }
}
