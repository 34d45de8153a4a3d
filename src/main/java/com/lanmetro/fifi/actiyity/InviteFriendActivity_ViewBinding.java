/*
 * Takes each view from the given root and stores it in the activity's field, and attaches a
 * debounced click listener to the five clickable ones. The clickable views are also kept in
 * private fields, so their listeners can be removed after the activity's fields are cleared.
 * Construct once and unbind once, in that order.
 */
package com.lanmetro.fifi.actiyity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.view.NoScrollListView;
import com.lanmetro.fifi.view.RoundTextView;
import com.lanmetro.fifi.view.ScrollViewWithListener;

/**
 * Binds the invite page's header, both top bars, the point total and the task list. The back and shop icons and
 * the invite button all route to onViewClicked.
 */
public class InviteFriendActivity_ViewBinding implements Unbinder {
  /**
   * Not null only between construction and unbind.
   */
  private InviteFriendActivity target;

  /**
   * These five fields hold the clickable views only so that unbind can remove their listeners.
   */
  private View ivShopView;

  private View ivShop1View;

  private View ivBackView;

  private View ivBack1View;

  private View tvInviteView;

  @UiThread
  public InviteFriendActivity_ViewBinding(InviteFriendActivity target) {
    // Uses the decor view as the root, so an id anywhere in the window is found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteFriendActivity_ViewBinding(final InviteFriendActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted text when the id is absent, and castView then checks
    // the type.
    view = Utils.findRequiredView(source, R.id.iv_shop, "field 'ivShop' and method 'onViewClicked'");
    target.ivShop = Utils.castView(view, R.id.iv_shop, "field 'ivShop'", ImageView.class);
    ivShopView = view;
    // Each clickable view gets its own debounced listener, and all of them forward the clicked
    // view to the same onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shop1, "field 'ivShop1' and method 'onViewClicked'");
    target.ivShop1 = Utils.castView(view, R.id.iv_shop1, "field 'ivShop1'", ImageView.class);
    ivShop1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without clicks are found and type-checked in one step.
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.rlTopBar = Utils.findRequiredViewAsType(source, R.id.rl_top_bar, "field 'rlTopBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The second top bar has its own back icon, wired the same way as the first bar's.
    target.rlTopBar1 = Utils.findRequiredViewAsType(source, R.id.rl_top_bar1, "field 'rlTopBar1'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back1, "field 'ivBack1' and method 'onViewClicked'");
    target.ivBack1 = Utils.castView(view, R.id.iv_back1, "field 'ivBack1'", ImageView.class);
    ivBack1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
    target.rtvInviteCode = Utils.findRequiredViewAsType(source, R.id.rtv_invite_code, "field 'rtvInviteCode'", RoundTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_invite, "field 'tvInvite' and method 'onViewClicked'");
    target.tvInvite = Utils.castView(view, R.id.tv_invite, "field 'tvInvite'", TextView.class);
    tvInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvScout = Utils.findRequiredViewAsType(source, R.id.tv_scout, "field 'tvScout'", TextView.class);
    // The field named refresh holds a NoScrollListView.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", NoScrollListView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollViewWithListener.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteFriendActivity target = this.target;
    // A repeated unbind throws, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be collected together with the activity.
    target.ivShop = null;
    target.ivShop1 = null;
    target.rlTop = null;
    target.rlTopBar = null;
    target.ivBack = null;
    target.rlTopBar1 = null;
    target.ivBack1 = null;
    target.ivBackground = null;
    target.rtvInviteCode = null;
    target.tvInvite = null;
    target.tvScout = null;
    target.refresh = null;
    target.scrollview = null;

    // Listeners come off the saved views first, and then those references are dropped as well.
    ivShopView.setOnClickListener(null);
    ivShopView = null;
    ivShop1View.setOnClickListener(null);
    ivShop1View = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivBack1View.setOnClickListener(null);
    ivBack1View = null;
    tvInviteView.setOnClickListener(null);
    tvInviteView = null;
  }
}
