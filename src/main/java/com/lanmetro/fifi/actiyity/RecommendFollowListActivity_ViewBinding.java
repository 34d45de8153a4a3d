/*
 * Binds RecommendFollowListActivity's list and top bar fields from a root view, failing during
 * binding if either id is missing or of the wrong type; unbind nulls both and throws
 * IllegalStateException if called twice.
 */
package com.lanmetro.fifi.actiyity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.view.RefushListView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class RecommendFollowListActivity_ViewBinding implements Unbinder {
  private RecommendFollowListActivity target;

  @UiThread
  public RecommendFollowListActivity_ViewBinding(RecommendFollowListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendFollowListActivity_ViewBinding(RecommendFollowListActivity target, View source) {
    this.target = target;

    // The raw RefushListView class is passed, so the list's item type is not checked here.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", RefushListView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendFollowListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.topBar = null;
  }
}
