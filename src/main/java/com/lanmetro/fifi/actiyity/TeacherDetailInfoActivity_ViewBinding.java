/*
 * Connects TeacherDetailInfoActivity to its layout. The constructor looks up each view by id and
 * stores it in the matching activity field. Seven of those views also get click listeners that
 * forward to onViewClicked. Some are stored here as well, so unbind can later null the activity's
 * view fields and remove those listeners.
 */
package com.lanmetro.fifi.actiyity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.view.AutoHeightViewPager;
import com.lanmetro.fifi.view.RoundTextView;
import com.lanmetro.fifi.view.ScrollViewWithListener;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * One instance serves one activity. unbind can succeed only once per instance.
 */
public class TeacherDetailInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. After that, a second unbind throws.
   */
  private TeacherDetailInfoActivity target;

  /**
   * The seven clickable views are kept here, apart from the activity's fields, so their listeners
   * can be removed after those fields are nulled.
   */
  private View boundLlTopTab1;

  private View boundLlTopTab2;

  private View boundLlTopTab3;

  private View boundLlTab1;

  private View boundLlTab2;

  private View boundLlTab3;

  private View boundTvFollow;

  /**
   * Uses the window's decor view as the search root. The layout must be set before this runs, or
   * the required lookups fail.
   */
  @UiThread
  public TeacherDetailInfoActivity_ViewBinding(TeacherDetailInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherDetailInfoActivity_ViewBinding(final TeacherDetailInfoActivity target, View source) {
    this.target = target;

    View view;
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    target.llTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'llTab'", LinearLayout.class);
    target.vTabTab1 = Utils.findRequiredView(source, R.id.v_tab_tab1, "field 'vTabTab1'");
    // The same local view variable is reused for each clickable view: it is found, cast into its
    // field, remembered, then given a listener.
    view = Utils.findRequiredView(source, R.id.ll_top_tab1, "field 'llTopTab1' and method 'onViewClicked'");
    target.llTopTab1 = Utils.castView(view, R.id.ll_top_tab1, "field 'llTopTab1'", LinearLayout.class);
    boundLlTopTab1 = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous click's
    // re-enable step has run on the main thread. That keeps a double tap from sending two follow
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vTabTab2 = Utils.findRequiredView(source, R.id.v_tab_tab2, "field 'vTabTab2'");
    view = Utils.findRequiredView(source, R.id.ll_top_tab2, "field 'llTopTab2' and method 'onViewClicked'");
    target.llTopTab2 = Utils.castView(view, R.id.ll_top_tab2, "field 'llTopTab2'", LinearLayout.class);
    boundLlTopTab2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vTabTab3 = Utils.findRequiredView(source, R.id.v_tab_tab3, "field 'vTabTab3'");
    view = Utils.findRequiredView(source, R.id.ll_top_tab3, "field 'llTopTab3' and method 'onViewClicked'");
    target.llTopTab3 = Utils.castView(view, R.id.ll_top_tab3, "field 'llTopTab3'", LinearLayout.class);
    boundLlTopTab3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    // tag1..tag4 and the tags list below refer to the same four views.
    target.tag1 = Utils.findRequiredViewAsType(source, R.id.tag1, "field 'tag1'", RoundTextView.class);
    target.tag2 = Utils.findRequiredViewAsType(source, R.id.tag2, "field 'tag2'", RoundTextView.class);
    target.tag3 = Utils.findRequiredViewAsType(source, R.id.tag3, "field 'tag3'", RoundTextView.class);
    target.tag4 = Utils.findRequiredViewAsType(source, R.id.tag4, "field 'tag4'", RoundTextView.class);
    target.vTab1 = Utils.findRequiredView(source, R.id.v_tab1, "field 'vTab1'");
    view = Utils.findRequiredView(source, R.id.ll_tab1, "field 'llTab1' and method 'onViewClicked'");
    target.llTab1 = Utils.castView(view, R.id.ll_tab1, "field 'llTab1'", LinearLayout.class);
    boundLlTab1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vTab2 = Utils.findRequiredView(source, R.id.v_tab2, "field 'vTab2'");
    view = Utils.findRequiredView(source, R.id.ll_tab2, "field 'llTab2' and method 'onViewClicked'");
    target.llTab2 = Utils.castView(view, R.id.ll_tab2, "field 'llTab2'", LinearLayout.class);
    boundLlTab2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vTab3 = Utils.findRequiredView(source, R.id.v_tab3, "field 'vTab3'");
    view = Utils.findRequiredView(source, R.id.ll_tab3, "field 'llTab3' and method 'onViewClicked'");
    target.llTab3 = Utils.castView(view, R.id.ll_tab3, "field 'llTab3'", LinearLayout.class);
    boundLlTab3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The scroll listener and tab switching rely on viewPager, scrollView, llBottomTab and swipe.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", AutoHeightViewPager.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollViewWithListener.class);
    target.llBottomTab = Utils.findRequiredViewAsType(source, R.id.ll_bottom_tab, "field 'llBottomTab'", LinearLayout.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'onViewClicked'");
    target.tvFollow = Utils.castView(view, R.id.tv_follow, "field 'tvFollow'", RoundTextView.class);
    boundTvFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // listFilteringNull drops nulls. The required lookups never return null, so the list always
    // holds all four tags, in order tag1 to tag4.
    target.tags = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tag1, "field 'tags'", RoundTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tag2, "field 'tags'", RoundTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tag3, "field 'tags'", RoundTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tag4, "field 'tags'", RoundTextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherDetailInfoActivity target = this.target;
    // Guards against a second unbind, which would otherwise fail on the already-nulled bound
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so the binding no longer points at the activity even
    // if a later step throws.
    this.target = null;

    // After this point any activity code that reads these fields sees null, which is why
    // setViewForPosition checks viewPager.
    target.topBar = null;
    target.llTab = null;
    target.vTabTab1 = null;
    target.llTopTab1 = null;
    target.vTabTab2 = null;
    target.llTopTab2 = null;
    target.vTabTab3 = null;
    target.llTopTab3 = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvInfo = null;
    target.tag1 = null;
    target.tag2 = null;
    target.tag3 = null;
    target.tag4 = null;
    target.vTab1 = null;
    target.llTab1 = null;
    target.vTab2 = null;
    target.llTab2 = null;
    target.vTab3 = null;
    target.llTab3 = null;
    target.viewPager = null;
    target.scrollView = null;
    target.llBottomTab = null;
    target.swipe = null;
    target.tvFollow = null;
    target.tags = null;

    // Removing the listeners ends the views' references to the listener objects, which capture the
    // activity.
    boundLlTopTab1.setOnClickListener(null);
    boundLlTopTab1 = null;
    boundLlTopTab2.setOnClickListener(null);
    boundLlTopTab2 = null;
    boundLlTopTab3.setOnClickListener(null);
    boundLlTopTab3 = null;
    boundLlTab1.setOnClickListener(null);
    boundLlTab1 = null;
    boundLlTab2.setOnClickListener(null);
    boundLlTab2 = null;
    boundLlTab3.setOnClickListener(null);
    boundLlTab3 = null;
    boundTvFollow.setOnClickListener(null);
    boundTvFollow = null;
  }
}
