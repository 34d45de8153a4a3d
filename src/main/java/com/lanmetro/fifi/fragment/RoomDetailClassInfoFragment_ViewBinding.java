/*
 * Finds the class-info fragment's views in the inflated layout and stores them on the fragment.
 * Both teacher rows send their clicks to the fragment's onViewClicked. unbind reverses all of this
 * by nulling every field and detaching the two row listeners. The two row views are also kept
 * here, so unbind can still reach their listeners after the fragment's fields are cleared. Each
 * binding supports exactly one unbind, and a second call throws.
 */
package com.lanmetro.fifi.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmetro.fifi.R;

public class RoomDetailClassInfoFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It is set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  private RoomDetailClassInfoFragment target;

  /**
   * Kept apart from target.rlTeacher, because unbind nulls that field before it removes this
   * view's click listener.
   */
  private View rlTeacherView;

  private View rlTeacher1View;

  @UiThread
  public RoomDetailClassInfoFragment_ViewBinding(final RoomDetailClassInfoFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another type.
    // The quoted text names the field in that error.
    target.ivTeacherHead = Utils.findRequiredViewAsType(source, R.id.iv_teacher_head, "field 'ivTeacherHead'", ImageView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    target.tvTeacherInfo = Utils.findRequiredViewAsType(source, R.id.tv_teacher_info, "field 'tvTeacherInfo'", TextView.class);
    // Looked up first as a plain View so the one reference serves as both the field and the click
    // source. The message names both uses.
    view = Utils.findRequiredView(source, R.id.rl_teacher, "field 'rlTeacher' and method 'onViewClicked'");
    target.rlTeacher = Utils.castView(view, R.id.rl_teacher, "field 'rlTeacher'", RelativeLayout.class);
    rlTeacherView = view;
    // Butter Knife's debouncing listener ignores repeat clicks until the main thread re-enables
    // it, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTeacherHead1 = Utils.findRequiredViewAsType(source, R.id.iv_teacher_head1, "field 'ivTeacherHead1'", ImageView.class);
    target.tvTeacherName1 = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name1, "field 'tvTeacherName1'", TextView.class);
    target.tvTeacherInfo1 = Utils.findRequiredViewAsType(source, R.id.tv_teacher_info1, "field 'tvTeacherInfo1'", TextView.class);
    // The second row calls the same onViewClicked, so the fragment can only tell the rows apart by
    // the view passed in.
    view = Utils.findRequiredView(source, R.id.rl_teacher1, "field 'rlTeacher1' and method 'onViewClicked'");
    target.rlTeacher1 = Utils.castView(view, R.id.rl_teacher1, "field 'rlTeacher1'", RelativeLayout.class);
    rlTeacher1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvClassInfo = Utils.findRequiredViewAsType(source, R.id.tv_class_info, "field 'tvClassInfo'", TextView.class);
    target.llSub = Utils.findRequiredViewAsType(source, R.id.ll_sub, "field 'llSub'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomDetailClassInfoFragment target = this.target;
    // Guards against a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so any later unbind call trips the
    // check above.
    this.target = null;

    target.ivTeacherHead = null;
    target.tvTeacherName = null;
    target.tvTeacherInfo = null;
    target.rlTeacher = null;
    target.ivTeacherHead1 = null;
    target.tvTeacherName1 = null;
    target.tvTeacherInfo1 = null;
    target.rlTeacher1 = null;
    target.tvClassInfo = null;
    target.llSub = null;
    target.recyclerView = null;

    // Uses the held views because target.rlTeacher and target.rlTeacher1 are already null at this
    // point.
    rlTeacherView.setOnClickListener(null);
    rlTeacherView = null;
    rlTeacher1View.setOnClickListener(null);
    rlTeacher1View = null;
  }
}
