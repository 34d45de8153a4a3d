/*
 * Connects UserInfoActivity's annotated fields to the views in its layout, sends clicks on the six
 * row layouts to onViewClicked, and undoes both in unbind(). The constructor looks up each view by
 * id and casts it to its field's type. For each clickable row it also keeps the view in a private
 * field, so unbind() can remove the listener after the activity's own fields are cleared. unbind()
 * may be called only once.
 */
package com.lanmetro.fifi.actiyity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmetro.fifi.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind() sets it to null to mark the bindings as cleared.
   */
  private UserInfoActivity target;

  /**
   * Row views are kept only so unbind() can remove their click listeners.
   */
  private View rlFaceView;
  private View rlNameView;
  private View rlSexView;
  private View rlQianmingView;
  private View rlAgeView;
  private View rlAddressView;

  /**
   * Binds against the activity's decor view, so ids are searched across the whole window.
   */
  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is not found in source or the view has a different
    // type.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    target.mineFaceRoundIV = Utils.findRequiredViewAsType(source, R.id.mine_faceRoundIV, "field 'mineFaceRoundIV'", ImageView.class);
    target.headStatus = Utils.findRequiredViewAsType(source, R.id.headStatus, "field 'headStatus'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_face, "field 'rlFace' and method 'onViewClicked'");
    target.rlFace = Utils.castView(view, R.id.rl_face, "field 'rlFace'", RelativeLayout.class);
    rlFaceView = view;
    // The debounced listener drops a click that follows another too quickly, then passes the view
    // to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mineName = Utils.findRequiredViewAsType(source, R.id.mine_name, "field 'mineName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_name, "field 'rlName' and method 'onViewClicked'");
    target.rlName = Utils.castView(view, R.id.rl_name, "field 'rlName'", RelativeLayout.class);
    rlNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sexTV = Utils.findRequiredViewAsType(source, R.id.sexTV, "field 'sexTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_sex, "field 'rlSex' and method 'onViewClicked'");
    target.rlSex = Utils.castView(view, R.id.rl_sex, "field 'rlSex'", RelativeLayout.class);
    rlSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.qianMing = Utils.findRequiredViewAsType(source, R.id.qian_ming, "field 'qianMing'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_qianming, "field 'rlQianming' and method 'onViewClicked'");
    target.rlQianming = Utils.castView(view, R.id.rl_qianming, "field 'rlQianming'", RelativeLayout.class);
    rlQianmingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ageTV = Utils.findRequiredViewAsType(source, R.id.ageTV, "field 'ageTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_age, "field 'rlAge' and method 'onViewClicked'");
    target.rlAge = Utils.castView(view, R.id.rl_age, "field 'rlAge'", RelativeLayout.class);
    rlAgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_address, "field 'rlAddress' and method 'onViewClicked'");
    target.rlAddress = Utils.castView(view, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    rlAddressView = view;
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
    UserInfoActivity target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the check above catches any later call.
    this.target = null;

    target.topBar = null;
    target.mineFaceRoundIV = null;
    target.headStatus = null;
    target.rlFace = null;
    target.mineName = null;
    target.rlName = null;
    target.sexTV = null;
    target.rlSex = null;
    target.qianMing = null;
    target.rlQianming = null;
    target.ageTV = null;
    target.rlAge = null;
    target.tvAddress = null;
    target.rlAddress = null;

    // Listeners are removed through the kept references, since the activity's fields are already
    // null.
    rlFaceView.setOnClickListener(null);
    rlFaceView = null;
    rlNameView.setOnClickListener(null);
    rlNameView = null;
    rlSexView.setOnClickListener(null);
    rlSexView = null;
    rlQianmingView.setOnClickListener(null);
    rlQianmingView = null;
    rlAgeView.setOnClickListener(null);
    rlAgeView = null;
    rlAddressView.setOnClickListener(null);
    rlAddressView = null;
  }
}
