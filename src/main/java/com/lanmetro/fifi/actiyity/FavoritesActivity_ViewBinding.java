/*
 * Connects FavoritesActivity's annotated view fields and its click handler to the views of its
 * layout, and undoes that in unbind. Each lookup is required, so a missing id or a view of the
 * wrong class throws while the constructor runs. All three tab views send their clicks to the same
 * onViewClicked, which tells them apart by view id. unbind may run only once, because a second
 * call finds target already null and throws.
 */
package com.lanmetro.fifi.actiyity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmetro.fifi.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;

public class FavoritesActivity_ViewBinding implements Unbinder {
  private FavoritesActivity target;

  /**
   * The click views are kept so that unbind can remove their listeners.
   */
  private View tvType1ClickView;

  private View tvType2ClickView;

  private View tvType3ClickView;

  @UiThread
  public FavoritesActivity_ViewBinding(FavoritesActivity target) {
    // Looks the views up in the window's decor view, which covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FavoritesActivity_ViewBinding(final FavoritesActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", QMUIPullRefreshLayout.class);
    View view;
    // One lookup serves both the tvType1 field and its click handler. The description text names
    // both in the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.tvType1, "field 'tvType1' and method 'onViewClicked'");
    target.tvType1 = Utils.castView(view, R.id.tvType1, "field 'tvType1'", TextView.class);
    tvType1ClickView = view;
    // DebouncingOnClickListener ignores a second tap that comes before the first has been handled,
    // so a fast double tap reloads only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvType2, "field 'tvType2' and method 'onViewClicked'");
    target.tvType2 = Utils.castView(view, R.id.tvType2, "field 'tvType2'", TextView.class);
    tvType2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvType3, "field 'tvType3' and method 'onViewClicked'");
    target.tvType3 = Utils.castView(view, R.id.tvType3, "field 'tvType3'", TextView.class);
    tvType3ClickView = view;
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
    FavoritesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind fails at the check above.
    this.target = null;

    target.topBar = null;
    target.recyclerView = null;
    target.refresh = null;
    target.tvType1 = null;
    target.tvType2 = null;
    target.tvType3 = null;

    // Removing the listeners drops their references to the activity along with the fields.
    tvType1ClickView.setOnClickListener(null);
    tvType1ClickView = null;
    tvType2ClickView.setOnClickListener(null);
    tvType2ClickView = null;
    tvType3ClickView.setOnClickListener(null);
    tvType3ClickView = null;
  }
}
