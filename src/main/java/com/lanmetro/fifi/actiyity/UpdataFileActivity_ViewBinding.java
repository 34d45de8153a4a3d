/*
 * Binds UpdataFileActivity's annotated fields to views found under a source view and routes clicks
 * on the video picker, the progress overlay and the cover picker to onViewClicked. Each clicked
 * view is kept so unbind can detach its listener. A missing required view fails at once, and the
 * quoted field description names it. unbind clears the fields and listeners and can run only once.
 */
package com.lanmetro.fifi.actiyity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.view.RoundRelativeLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class UpdataFileActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already released.
     */
    private UpdataFileActivity target;

    /**
     * Views that carry click listeners, kept only so unbind can remove those listeners.
     */
    private View view2131296959;
    private View view2131296912;
    private View view2131296974;

    @UiThread
    public UpdataFileActivity_ViewBinding(UpdataFileActivity target) {
        // Looks views up under the window's decor view, so the content layout must already be set,
        // as onCreate does before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpdataFileActivity_ViewBinding(final UpdataFileActivity target, View source) {
        this.target = target;

        View view;
        target.ivFileImg = Utils.findRequiredViewAsType(source, R.id.iv_file_img, "field 'ivFileImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rrl_choose_file, "field 'rrlChooseFile' and method 'onViewClicked'");
        target.rrlChooseFile = Utils.castView(view, R.id.rrl_choose_file, "field 'rrlChooseFile'", RoundRelativeLayout.class);
        view2131296959 = view;
        // DebouncingOnClickListener ignores rapid repeat clicks before passing the click on to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.recyclerViewType = Utils.findRequiredViewAsType(source, R.id.recyclerViewType, "field 'recyclerViewType'", RecyclerView.class);
        target.recyclerViewTag = Utils.findRequiredViewAsType(source, R.id.recyclerViewTag, "field 'recyclerViewTag'", RecyclerView.class);
        target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_seekBar, "field 'rlSeekBar' and method 'onViewClicked'");
        target.rlSeekBar = Utils.castView(view, R.id.rl_seekBar, "field 'rlSeekBar'", RelativeLayout.class);
        view2131296912 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // rtv_choose_fm has no field, only the click handler, so it is stored here purely for
        // unbind.
        view = Utils.findRequiredView(source, R.id.rtv_choose_fm, "method 'onViewClicked'");
        view2131296974 = view;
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
        UpdataFileActivity target = this.target;
        // A second call to unbind throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivFileImg = null;
        target.rrlChooseFile = null;
        target.etName = null;
        target.recyclerViewType = null;
        target.recyclerViewTag = null;
        target.seekbar = null;
        target.topBar = null;
        target.rlSeekBar = null;

        // Removing the listeners means the views no longer reach the activity through these
        // handlers.
        view2131296959.setOnClickListener(null);
        view2131296959 = null;
        view2131296912.setOnClickListener(null);
        view2131296912 = null;
        view2131296974.setOnClickListener(null);
        view2131296974 = null;
    }
}
