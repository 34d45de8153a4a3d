/*
 * ButterKnife-style binder for a CourseDataAdapter cell holder. The constructor stores ten views
 * from item_course_data on the holder: the teacher avatar and labels, the class name, level and
 * time labels, and the booking icon, label and container. unbind() nulls the same ten fields, and
 * it may be called only once.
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

public class CourseDataAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CourseDataAdapter.ViewHolder target;

  @UiThread
  public CourseDataAdapter$ViewHolder_ViewBinding(CourseDataAdapter.ViewHolder target, View source) {
    this.target = target;

    // Every lookup must succeed. A missing id or a view of the wrong type makes the constructor
    // throw while the cell is bound, not later when it is used.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    target.tvTeacherType = Utils.findRequiredViewAsType(source, R.id.tv_teacher_type, "field 'tvTeacherType'", TextView.class);
    target.llTeacherInfo = Utils.findRequiredViewAsType(source, R.id.ll_teacher_info, "field 'llTeacherInfo'", LinearLayout.class);
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    target.llCollect = Utils.findRequiredViewAsType(source, R.id.ll_collect, "field 'llCollect'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied and the field cleared before the views are released, so a second
    // unbind() finds null and throws IllegalStateException.
    CourseDataAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvTeacherName = null;
    target.tvTeacherType = null;
    target.llTeacherInfo = null;
    target.tvClassName = null;
    target.tvLevel = null;
    target.tvTime = null;
    target.ivCollect = null;
    target.tvCollect = null;
    target.llCollect = null;
  }
}
