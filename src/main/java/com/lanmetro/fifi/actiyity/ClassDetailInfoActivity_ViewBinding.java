/*
 * Connects the views of ClassDetailInfoActivity's layout to its fields and routes clicks back to
 * it. The constructor looks up every view by id, casting it to the field's type, and for the seven
 * clickable views also keeps the view in a field of its own and installs a listener that forwards
 * to target.onViewClicked. unbind reverses this: it nulls the activity's fields, removes each
 * listener and drops the saved views, and it can succeed only once per binding.
 */
package com.lanmetro.fifi.actiyity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmetro.fifi.R;

public class ClassDetailInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind to mark the binding as cleared.
   */
  private ClassDetailInfoActivity target;

  /**
   * Each clickable view is kept in its own field so unbind can later remove its listener.
   */
  private View rlTeacherView;

  private View llSubView;

  private View ivBackView;

  private View ivCollectView;

  private View ivShareView;

  private View rlStartView;

  private View rlTeacher1View;

  @UiThread
  public ClassDetailInfoActivity_ViewBinding(ClassDetailInfoActivity target) {
    // Without an explicit root, views are searched from the window's decor view, so the content
    // view must be set before binding, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassDetailInfoActivity_ViewBinding(final ClassDetailInfoActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found, cast into the target field, saved, and given a
    // listener.
    View view;
    // A required lookup fails with an error naming the field when the id is absent from the layout
    // or the view has a different type.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    // imgTr is declared as a plain View, so it needs no cast.
    target.imgTr = Utils.findRequiredView(source, R.id.img_tr, "field 'imgTr'");
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
    target.tvTimeLong = Utils.findRequiredViewAsType(source, R.id.tv_time_long, "field 'tvTimeLong'", TextView.class);
    target.tvKcal = Utils.findRequiredViewAsType(source, R.id.tv_kcal, "field 'tvKcal'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvLevelName = Utils.findRequiredViewAsType(source, R.id.tv_level_name, "field 'tvLevelName'", TextView.class);
    target.ivTeacherHead = Utils.findRequiredViewAsType(source, R.id.iv_teacher_head, "field 'ivTeacherHead'", ImageView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    target.tvTeacherInfo = Utils.findRequiredViewAsType(source, R.id.tv_teacher_info, "field 'tvTeacherInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_teacher, "field 'rlTeacher' and method 'onViewClicked'");
    target.rlTeacher = Utils.castView(view, R.id.rl_teacher, "field 'rlTeacher'", RelativeLayout.class);
    rlTeacherView = view;
    // The debouncing listener drops a click that comes too soon after another; the rest reach
    // onViewClicked with the clicked view, whose id selects the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvClassInfo = Utils.findRequiredViewAsType(source, R.id.tv_class_info, "field 'tvClassInfo'", TextView.class);
    // ll_sub gets the same forwarding listener, so its clicks also pass through the guard in
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_sub, "field 'llSub' and method 'onViewClicked'");
    target.llSub = Utils.castView(view, R.id.ll_sub, "field 'llSub'", LinearLayout.class);
    llSubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onViewClicked'");
    target.ivCollect = Utils.castView(view, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    ivCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.startButton = Utils.findRequiredViewAsType(source, R.id.startButton, "field 'startButton'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_start, "field 'rlStart' and method 'onViewClicked'");
    target.rlStart = Utils.castView(view, R.id.rl_start, "field 'rlStart'", RelativeLayout.class);
    rlStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTeacherHead1 = Utils.findRequiredViewAsType(source, R.id.iv_teacher_head1, "field 'ivTeacherHead1'", ImageView.class);
    target.tvTeacherName1 = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name1, "field 'tvTeacherName1'", TextView.class);
    target.tvTeacherInfo1 = Utils.findRequiredViewAsType(source, R.id.tv_teacher_info1, "field 'tvTeacherInfo1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_teacher1, "field 'rlTeacher1' and method 'onViewClicked'");
    target.rlTeacher1 = Utils.castView(view, R.id.rl_teacher1, "field 'rlTeacher1'", RelativeLayout.class);
    rlTeacher1View = view;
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
    ClassDetailInfoActivity target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field here is what makes a repeated call fail at the check above.
    this.target = null;

    // Nulling the fields releases the activity's references to its views.
    target.ivImage = null;
    target.imgTr = null;
    target.tvClassName = null;
    target.tvTimeLong = null;
    target.tvKcal = null;
    target.tvLevel = null;
    target.tvLevelName = null;
    target.ivTeacherHead = null;
    target.tvTeacherName = null;
    target.tvTeacherInfo = null;
    target.rlTeacher = null;
    target.tvClassInfo = null;
    target.llSub = null;
    target.recyclerView = null;
    target.scrollView = null;
    target.ivBack = null;
    target.ivCollect = null;
    target.ivShare = null;
    target.startButton = null;
    target.rlStart = null;
    target.ivTeacherHead1 = null;
    target.tvTeacherName1 = null;
    target.tvTeacherInfo1 = null;
    target.rlTeacher1 = null;

    // Removing the listeners detaches the anonymous listener objects, which hold the activity
    // through target.
    rlTeacherView.setOnClickListener(null);
    rlTeacherView = null;
    llSubView.setOnClickListener(null);
    llSubView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivCollectView.setOnClickListener(null);
    ivCollectView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    rlStartView.setOnClickListener(null);
    rlStartView = null;
    rlTeacher1View.setOnClickListener(null);
    rlTeacher1View = null;
  }
}
