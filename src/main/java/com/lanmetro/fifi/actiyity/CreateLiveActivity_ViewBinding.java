/*
 * Connects CreateLiveActivity to its layout. The constructor looks up each view by id under a root
 * view and stores it in the activity's field. For the four clickable views, it also installs a
 * debouncing listener that forwards the click to onViewClicked. Those views are kept here so that
 * unbind can detach their listeners and release every reference; unbind works once and throws on
 * any later call.
 */
package com.lanmetro.fifi.actiyity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.view.RoundRelativeLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class CreateLiveActivity_ViewBinding implements Unbinder {
  private CreateLiveActivity target;

  /**
   * Held only so that unbind can remove the click listener set on each of these views.
   */
  private View view7f0900ce;

  private View view7f0900c7;

  private View view7f0900c6;

  private View view7f0902c0;

  @UiThread
  public CreateLiveActivity_ViewBinding(CreateLiveActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateLiveActivity_ViewBinding(final CreateLiveActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if the layout lacks the id or the view has
    // another type.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.recyclerViewType = Utils.findRequiredViewAsType(source, R.id.recyclerViewType, "field 'recyclerViewType'", RecyclerView.class);
    target.recyclerViewTag = Utils.findRequiredViewAsType(source, R.id.recyclerViewTag, "field 'recyclerViewTag'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.et_start, "field 'etStart' and method 'onViewClicked'");
    target.etStart = Utils.castView(view, R.id.et_start, "field 'etStart'", TextView.class);
    view7f0900ce = view;
    // The debouncing listener drops a further click until the main thread has run the reset it
    // posts after a click, so a quick double tap opens one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_end, "field 'etEnd' and method 'onViewClicked'");
    target.etEnd = Utils.castView(view, R.id.et_end, "field 'etEnd'", TextView.class);
    view7f0900c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_date, "field 'etDate' and method 'onViewClicked'");
    target.etDate = Utils.castView(view, R.id.et_date, "field 'etDate'", TextView.class);
    view7f0900c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivPicImg = Utils.findRequiredViewAsType(source, R.id.iv_pic_img, "field 'ivPicImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rrl_choose_pic, "field 'rrlChoosePic' and method 'onViewClicked'");
    target.rrlChoosePic = Utils.castView(view, R.id.rrl_choose_pic, "field 'rrlChoosePic'", RoundRelativeLayout.class);
    view7f0902c0 = view;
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
    CreateLiveActivity target = this.target;
    // A second unbind fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the bound views.
    target.topBar = null;
    target.etName = null;
    target.recyclerViewType = null;
    target.recyclerViewTag = null;
    target.etStart = null;
    target.etEnd = null;
    target.etDate = null;
    target.ivPicImg = null;
    target.rrlChoosePic = null;

    // Listeners are removed because each one holds the activity through target.
    view7f0900ce.setOnClickListener(null);
    view7f0900ce = null;
    view7f0900c7.setOnClickListener(null);
    view7f0900c7 = null;
    view7f0900c6.setOnClickListener(null);
    view7f0900c6 = null;
    view7f0902c0.setOnClickListener(null);
    view7f0902c0 = null;
  }
}
