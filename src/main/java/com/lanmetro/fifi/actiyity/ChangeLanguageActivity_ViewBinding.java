/*
 * Binds the Chinese and English rows and the top bar of ChangeLanguageActivity. A click on either
 * row goes to the activity's onViewClicked, with the row as its argument. Each row view is also
 * kept here, so unbind can still remove its listener after it clears the activity's fields. The
 * layout must be set before a binding is created, and unbind works only once.
 */
package com.lanmetro.fifi.actiyity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmetro.fifi.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ChangeLanguageActivity_ViewBinding implements Unbinder {
  private ChangeLanguageActivity target;

  private View rlChineseView;

  private View rlEnglishView;

  @UiThread
  public ChangeLanguageActivity_ViewBinding(ChangeLanguageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeLanguageActivity_ViewBinding(final ChangeLanguageActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_chinese, "field 'rlChinese' and method 'onViewClicked'");
    target.rlChinese = Utils.castView(view, R.id.rl_chinese, "field 'rlChinese'", RelativeLayout.class);
    rlChineseView = view;
    // Debouncing drops rapid repeat taps, which matters here because each handled tap closes the
    // screens and restarts at login.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_english, "field 'rlEnglish' and method 'onViewClicked'");
    target.rlEnglish = Utils.castView(view, R.id.rl_english, "field 'rlEnglish'", RelativeLayout.class);
    rlEnglishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeLanguageActivity target = this.target;
    // Throws on a second call, since target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlChinese = null;
    target.rlEnglish = null;
    target.topBar = null;

    // Detaching the listeners stops the rows from keeping the finished activity reachable through
    // the anonymous listeners.
    rlChineseView.setOnClickListener(null);
    rlChineseView = null;
    rlEnglishView.setOnClickListener(null);
    rlEnglishView = null;
  }
}
