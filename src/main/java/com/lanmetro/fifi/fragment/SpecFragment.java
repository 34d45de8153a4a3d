/*
 * Hosts three swipeable pages in a ViewPager: followed content, short videos and live replays. It
 * also remembers which page is showing. initView builds the page list and its adapter, and the
 * page-change listener records each selected position in index. onSaveInstanceState writes index
 * out, so onCreateView can return to that page after recreation. The add button opens the
 * follow-recommendation screen.
 */
package com.lanmetro.fifi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.actiyity.RecommendFollowListActivity;
import com.lanmetro.fifi.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class SpecFragment extends BaseFragment {
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    Unbinder unbinder;
    /**
     * The adapter serves pages straight from this list, so its order sets the page positions 0 to
     * 2.
     */
    private List<Fragment> fragments;
    private SpecFollowFragment specFollowFragment;
    /**
     * Last selected page position, 0 on a fresh start.
     */
    private int index;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_spec, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        // The restore happens after initView, because setCurrentItem needs the adapter already
        // set.
        if (savedInstanceState != null) {
            index = savedInstanceState.getInt("index");
        } else {
            index = 0;
        }
        // Passing false jumps to the page without a scroll animation.
        viewpager.setCurrentItem(index, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putInt("index", index);
        super.onSaveInstanceState(outState);
    }

    private void initView() {
        fragments = new ArrayList<>();
        specFollowFragment = new SpecFollowFragment();
        fragments.add(specFollowFragment);
        // The short videos and the live replays are the pages that follow; they have no other host.
        fragments.add(new ShortVideoFragment());
        fragments.add(new LiveReplayFragment());
        // Uses the child fragment manager because the pages are nested inside this fragment.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        viewpager.setAdapter(adapter);
        // Only onPageSelected does anything; it keeps index in step with the visible page.
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                changePageView(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void changePageView(int index) {
        this.index = index;
    }

    @OnClick(R.id.iv_add)
    public void onViewClicked() {
        startActivity(new Intent(context, RecommendFollowListActivity.class));
    }
}
