/*
 * Binds the refresh view of a LiveReplayFragment and clears it again. The constructor sets the
 * field from the view tree, and unbind nulls the field and the stored target.
 */
package com.lanmetro.fifi.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.view.RefushListView;

public class LiveReplayFragment_ViewBinding implements Unbinder {
  private LiveReplayFragment target;

  @UiThread
  public LiveReplayFragment_ViewBinding(LiveReplayFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if R.id.refresh is missing from source.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", RefushListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveReplayFragment target = this.target;
    // The target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
  }
}
