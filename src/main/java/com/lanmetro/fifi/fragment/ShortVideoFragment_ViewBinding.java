/*
 * Finds the short-video fragment's single list view and stores it on the fragment. unbind clears
 * it again, and a second unbind throws because target is already null.
 */
package com.lanmetro.fifi.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.view.RefushListView;

public class ShortVideoFragment_ViewBinding implements Unbinder {
  private ShortVideoFragment target;

  @UiThread
  public ShortVideoFragment_ViewBinding(ShortVideoFragment target, View source) {
    this.target = target;

    // Looked up by the raw RefushListView class; its item type is not checked at runtime.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", RefushListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
  }
}
