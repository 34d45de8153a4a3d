/*
 * Finds the views of the create-room screen inside a source view and stores them in the
 * CreateRoomActivity's fields. Clicks on the date, time, friends row, class row and create button
 * all go to the same onViewClicked method, so the activity must tell them apart by the clicked
 * view. unbind clears the fields and click listeners, and it may run only once.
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

public class CreateRoomActivity_ViewBinding implements Unbinder {
  private CreateRoomActivity target;

  /**
   * Each of these five holds a clickable view only so that unbind can detach its listener later.
   * The matching fields on the activity are cleared separately.
   */
  private View dateView;

  private View timeView;

  private View rlFriendsView;

  private View rlClassView;

  private View tvCreateView;

  @UiThread
  public CreateRoomActivity_ViewBinding(CreateRoomActivity target) {
    // Binding against the decor view only works after the activity has called setContentView.
    // Otherwise the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateRoomActivity_ViewBinding(final CreateRoomActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has a different type. The
    // quoted text names the field in that error message.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    view = Utils.findRequiredView(source, R.id.date, "field 'date' and method 'onViewClicked'");
    target.date = Utils.castView(view, R.id.date, "field 'date'", TextView.class);
    dateView = view;
    // The debouncing listener ignores a second click that arrives before the first one has been
    // handled, so a double tap calls onViewClicked once.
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
    rlFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views below get no listener, so unbind has no saved view to clear for them.
    target.horListView = Utils.findRequiredViewAsType(source, R.id.horListView, "field 'horListView'", RecyclerView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.rtvHint = Utils.findRequiredViewAsType(source, R.id.rtv_hint, "field 'rtvHint'", RoundTextView.class);
    view = Utils.findRequiredView(source, R.id.rl_class, "field 'rlClass' and method 'onViewClicked'");
    target.rlClass = Utils.castView(view, R.id.rl_class, "field 'rlClass'", RelativeLayout.class);
    rlClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_create, "field 'tvCreate' and method 'onViewClicked'");
    target.tvCreate = Utils.castView(view, R.id.tv_create, "field 'tvCreate'", TextView.class);
    tvCreateView = view;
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
    CreateRoomActivity target = this.target;
    // A second unbind call fails here, because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field resets makes any repeat call fail at the check above
    // instead of half-clearing again.
    this.target = null;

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

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable.
    dateView.setOnClickListener(null);
    dateView = null;
    timeView.setOnClickListener(null);
    timeView = null;
    rlFriendsView.setOnClickListener(null);
    rlFriendsView = null;
    rlClassView.setOnClickListener(null);
    rlClassView = null;
    tvCreateView.setOnClickListener(null);
    tvCreateView = null;
  }
}
