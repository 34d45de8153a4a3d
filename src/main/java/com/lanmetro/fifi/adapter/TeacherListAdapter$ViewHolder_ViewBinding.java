/*
 * Connects the selection mark, avatar and name views of a teacher row to its holder and releases
 * them again. Each id is looked up inside the row view with a type check that throws if the view
 * is absent or of the wrong type. unbind clears the target first, so calling it a second time
 * throws instead of nulling the fields twice.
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

public class TeacherListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TeacherListAdapter.ViewHolder target;

  @UiThread
  public TeacherListAdapter$ViewHolder_ViewBinding(TeacherListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.vChoose = Utils.findRequiredViewAsType(source, R.id.v_choose, "field 'vChoose'", RoundTextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vChoose = null;
    target.ivHead = null;
    target.tvName = null;
  }
}
