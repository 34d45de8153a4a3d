/*
 * Binds the views of RoomDetailInfoActivity's layout to its fields and routes clicks on six of
 * them to the activity's single onViewClicked(View) handler. The two-argument constructor finds
 * each view by resource id under a root view and casts it to the field's type. It throws at once
 * if a view is missing or of the wrong type. Clickable views are also held here, so that unbind()
 * can null the activity's fields first and then detach their listeners. unbind() can run only
 * once.
 */
package com.lanmetro.fifi.actiyity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.view.AutoHeightViewPager;
import com.lanmetro.fifi.view.RoundRelativeLayout;
import com.lanmetro.fifi.view.ScrollViewWithListener;
import com.lanmetro.fifi.view.TextAutoTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class RoomDetailInfoActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the views; unbind() nulls it, and a second unbind() detects that null
     * and throws.
     */
    private RoomDetailInfoActivity target;

    /**
     * The six click-wired views, kept so unbind() can still remove their listeners after the
     * activity's fields are cleared.
     */
    private View ivShareView;
    private View rlTab1View;
    private View rlTab2View;
    private View rlTopTab1View;
    private View rlTopTab2View;
    private View btIntoView;

    @UiThread
    public RoomDetailInfoActivity_ViewBinding(RoomDetailInfoActivity target) {
        // Uses the window's decor view as the search root, so the content view must be set before
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RoomDetailInfoActivity_ViewBinding(final RoomDetailInfoActivity target, View source) {
        // Lookups run in the order written; a failure partway through leaves earlier fields set
        // and later ones unassigned.
        this.target = target;

        View view;
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", AutoHeightViewPager.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollViewWithListener.class);
        // SwipeRefreshLayout from androidx and QMUITopBarLayout from the QMUI library are cast
        // like the app's own views; a layout that uses another class for these ids throws here.
        target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
        target.ivCreateHead = Utils.findRequiredViewAsType(source, R.id.iv_create_head, "field 'ivCreateHead'", ImageView.class);
        target.tvCreateName = Utils.findRequiredViewAsType(source, R.id.tv_create_name, "field 'tvCreateName'", TextView.class);
        target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
        // findRequiredView throws IllegalStateException when iv_share is absent; the description
        // string only feeds that message.
        view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
        target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
        ivShareView = view;
        // The debouncing listener drops a click that comes before the previous one has been
        // re-enabled on the main thread. All six wired views share this handler, so it must branch
        // on the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTab1 = Utils.findRequiredViewAsType(source, R.id.tv_tab1, "field 'tvTab1'", TextView.class);
        // lineTab1 is bound with findRequiredView and no cast, so any View class in the layout is
        // accepted for it.
        target.lineTab1 = Utils.findRequiredView(source, R.id.line_tab1, "field 'lineTab1'");
        // Tab rows come in two pairs, rlTab1/rlTab2 and rlTopTab1/rlTopTab2. Each row has its own
        // text, line view and container, and all four containers forward to the same handler.
        view = Utils.findRequiredView(source, R.id.rl_tab1, "field 'rlTab1' and method 'onViewClicked'");
        target.rlTab1 = Utils.castView(view, R.id.rl_tab1, "field 'rlTab1'", RelativeLayout.class);
        rlTab1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTab2 = Utils.findRequiredViewAsType(source, R.id.tv_tab2, "field 'tvTab2'", TextView.class);
        target.lineTab2 = Utils.findRequiredView(source, R.id.line_tab2, "field 'lineTab2'");
        view = Utils.findRequiredView(source, R.id.rl_tab2, "field 'rlTab2' and method 'onViewClicked'");
        target.rlTab2 = Utils.castView(view, R.id.rl_tab2, "field 'rlTab2'", RelativeLayout.class);
        rlTab2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTopTab1 = Utils.findRequiredViewAsType(source, R.id.tv_top_tab1, "field 'tvTopTab1'", TextView.class);
        target.lineTopTab1 = Utils.findRequiredView(source, R.id.line_top_tab1, "field 'lineTopTab1'");
        view = Utils.findRequiredView(source, R.id.rl_top_tab1, "field 'rlTopTab1' and method 'onViewClicked'");
        target.rlTopTab1 = Utils.castView(view, R.id.rl_top_tab1, "field 'rlTopTab1'", RelativeLayout.class);
        rlTopTab1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTopTab2 = Utils.findRequiredViewAsType(source, R.id.tv_top_tab2, "field 'tvTopTab2'", TextView.class);
        target.lineTopTab2 = Utils.findRequiredView(source, R.id.line_top_tab2, "field 'lineTopTab2'");
        view = Utils.findRequiredView(source, R.id.rl_top_tab2, "field 'rlTopTab2' and method 'onViewClicked'");
        target.rlTopTab2 = Utils.castView(view, R.id.rl_top_tab2, "field 'rlTopTab2'", RelativeLayout.class);
        rlTopTab2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llTopTab = Utils.findRequiredViewAsType(source, R.id.ll_top_tab, "field 'llTopTab'", LinearLayout.class);
        target.llTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'llTab'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.bt_into, "field 'btInto' and method 'onViewClicked'");
        // btInto is cast to TextView, so the layout may use any TextView subclass for it, such as
        // a Button.
        target.btInto = Utils.castView(view, R.id.bt_into, "field 'btInto'", TextView.class);
        btIntoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
        target.tatvInto = Utils.findRequiredViewAsType(source, R.id.tatv_into, "field 'tatvInto'", TextAutoTextView.class);
        // Last lookup; after it every required view has been found and typed.
        target.rrlAdd = Utils.findRequiredViewAsType(source, R.id.rrl_add, "field 'rrlAdd'", RoundRelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RoomDetailInfoActivity target = this.target;
        // Nulling this.target before clearing makes a repeated call throw here rather than touch
        // the activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this block the activity's bound fields all read null, so code running after
        // unbind() must not dereference them.
        target.viewPager = null;
        target.scrollView = null;
        target.swipe = null;
        target.topBar = null;
        target.ivImage = null;
        target.ivCreateHead = null;
        target.tvCreateName = null;
        target.tvClassName = null;
        target.tvInfo = null;
        target.ivShare = null;
        target.tvTab1 = null;
        target.lineTab1 = null;
        target.rlTab1 = null;
        target.tvTab2 = null;
        target.lineTab2 = null;
        target.rlTab2 = null;
        target.tvTopTab1 = null;
        target.lineTopTab1 = null;
        target.rlTopTab1 = null;
        target.tvTopTab2 = null;
        target.lineTopTab2 = null;
        target.rlTopTab2 = null;
        target.llTopTab = null;
        target.llTab = null;
        target.btInto = null;
        target.tvAdd = null;
        target.tatvInto = null;
        target.rrlAdd = null;

        // The anonymous listeners capture the activity, so clearing them stops the views from
        // keeping it reachable; the private references are dropped afterwards.
        ivShareView.setOnClickListener(null);
        ivShareView = null;
        rlTab1View.setOnClickListener(null);
        rlTab1View = null;
        rlTab2View.setOnClickListener(null);
        rlTab2View = null;
        rlTopTab1View.setOnClickListener(null);
        rlTopTab1View = null;
        rlTopTab2View.setOnClickListener(null);
        rlTopTab2View = null;
        btIntoView.setOnClickListener(null);
        btIntoView = null;
    }
}
