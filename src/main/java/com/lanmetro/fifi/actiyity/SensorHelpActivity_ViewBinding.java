/*
 * Binds SensorHelpActivity's web view, category list and back button to views under a given root.
 * It routes clicks on the back button and the buy text to onViewClicked through debouncing
 * listeners. Each clickable view is kept in a field so that unbind can remove its listener.
 */
package com.lanmetro.fifi.actiyity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmetro.fifi.R;

public class SensorHelpActivity_ViewBinding implements Unbinder {
  private SensorHelpActivity target;

  /**
   * Holds the back button view so unbind can detach its click listener.
   */
  private View view2131296639;

  /**
   * Holds the buy text view for the same reason; the activity has no field for it.
   */
  private View view2131297219;

  @UiThread
  public SensorHelpActivity_ViewBinding(SensorHelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SensorHelpActivity_ViewBinding(final SensorHelpActivity target, View source) {
    this.target = target;

    View view;
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Looked up once and used both for the leftButton field and as a click target.
    view = Utils.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onViewClicked'");
    target.leftButton = Utils.castView(view, R.id.left_button, "field 'leftButton'", ImageView.class);
    view2131296639 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goto_buy, "method 'onViewClicked'");
    view2131297219 = view;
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
    SensorHelpActivity target = this.target;
    // Throws on a second call because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.recyclerView = null;
    target.leftButton = null;

    // Removing the listeners stops the views from calling back into the activity after unbind.
    view2131296639.setOnClickListener(null);
    view2131296639 = null;
    view2131297219.setOnClickListener(null);
    view2131297219 = null;
  }
}
