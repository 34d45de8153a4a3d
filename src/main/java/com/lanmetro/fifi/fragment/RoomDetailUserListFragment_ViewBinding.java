/*
 * Sets the target fragment's recyclerView from the view with id recyclerView and clears it again
 * on unbind. The ButterKnife lookup throws if that view is missing or has another type.
 */
package com.lanmetro.fifi.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmetro.fifi.R;

/**
 * Wires the fragment's member list to its view in source. unbind() undoes this exactly once.
 */
public class RoomDetailUserListFragment_ViewBinding implements Unbinder {
  private RoomDetailUserListFragment target;

  @UiThread
  public RoomDetailUserListFragment_ViewBinding(RoomDetailUserListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomDetailUserListFragment target = this.target;
    // The target reference is dropped before the field is cleared, so a repeated call fails here
    // without touching the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
