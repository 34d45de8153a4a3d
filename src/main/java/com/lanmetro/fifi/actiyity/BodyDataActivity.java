/*
 * Shows a two-page screen for editing body data: a top bar whose back button finishes the
 * activity, and a ViewPager with the weight fragment on page 0 and the height fragment on page 1.
 * onCreate sets the layout, binds views through ButterKnife and then builds the pages, so the
 * bound fields exist before initView uses them. Other code can switch pages through setPage and
 * ask both fragments to recompute BMI through refreshBMI.
 */
package com.lanmetro.fifi.actiyity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseActivity;
import com.lanmetro.fifi.fragment.BodyDataHeightFragment;
import com.lanmetro.fifi.fragment.BodyDataWeightFragment;
import com.lanmetro.fifi.util.ViewUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 身高 体重修改界面
 */
public class BodyDataActivity extends BaseActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.viewpage)
    ViewPager viewpage;

    /**
     * Backs the pager adapter; list order is page order, so index 0 is weight and index 1 is
     * height.
     */
    private List<Fragment> fragments;

    private BodyDataWeightFragment bodyDataWeightFragment;
    private BodyDataHeightFragment bodyDataHeightFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body_data);
         ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        topBar.setTitle(R.string.body_data_title);
        topBar.addLeftImageButton(R.mipmap.back, 1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        fragments = new ArrayList<>();
        // Pages the fragment manager restored (after rotation) are reused, since the pager shows
        // those rather than new instances.
        bodyDataWeightFragment = ViewUtils.reuseRestored(getSupportFragmentManager(), new BodyDataWeightFragment());
        bodyDataHeightFragment = ViewUtils.reuseRestored(getSupportFragmentManager(), new BodyDataHeightFragment());
        fragments.add(bodyDataWeightFragment);
        fragments.add(bodyDataHeightFragment);

        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Hands the pager the instances held in the fields, so refreshBMI reaches the same
                // fragments the user sees.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        // Each page has only one neighbour, so a limit of 2 keeps both pages alive while swiping
        // between them.
        viewpage.setOffscreenPageLimit(2);
        viewpage.setAdapter(fragmentPagerAdapter);
    }

    public void setPage(int page) {
        // Guards calls made before binding or after unbinding, when the pager field is null.
        if(viewpage != null){
            viewpage.setCurrentItem(page);
        }
    }

    /**
     * 刷新BMI
     */
    public void refreshBMI(){
        // Both fields stay null until initView runs, so an early call does nothing.
        if(bodyDataWeightFragment != null){
            bodyDataWeightFragment.refreshBMI();
        }

        if(bodyDataHeightFragment != null){
            bodyDataHeightFragment.refreshBMI();
        }
    }
}
