/*
 * Binds TeacherShortVideoListFragment's recyclerView field to its layout view on construction and
 * clears it on unbind. Whether target is null records whether unbind has already run.
 */
package com.lanmetro.fifi.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmetro.fifi.R;

public class TeacherShortVideoListFragment_ViewBinding implements Unbinder {
  private TeacherShortVideoListFragment target;

  @UiThread
  public TeacherShortVideoListFragment_ViewBinding(TeacherShortVideoListFragment target, View source) {
    this.target = target;

    // A missing view, or one that is not a RecyclerView, makes this throw and names the field in
    // the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherShortVideoListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field is released, so calling unbind twice throws instead of silently
    // passing.
    this.target = null;

    target.recyclerView = null;
  }
}
