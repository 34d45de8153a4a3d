/*
 * Hosts three sport pages (bike, yoga, power) in a height-adjusting pager inside a scrollable,
 * pull-to-refresh layout, with two identical rows of three tabs that mirror the selected page. The
 * index field holds the shown page. Tab clicks, page swipes and the saved state bundle set it, and
 * pull-to-refresh uses it to pick which child reloads. Each child reports back through loadFinish,
 * which resizes the pager to the shown page and stops the refresh spinner. A filter returned from
 * another activity selects the page for its category and is passed on to the hosting activity.
 */
package com.lanmetro.fifi.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.actiyity.ChooseRoomClassActivity;
import com.lanmetro.fifi.actiyity.ConnectListActivity;
import com.lanmetro.fifi.actiyity.MainActivity;
import com.lanmetro.fifi.base.BaseFragment;
import com.lanmetro.fifi.entry.vo.ClassFilter;
import com.lanmetro.fifi.interfaces.IHeightResultViwePagerFragment;
import com.lanmetro.fifi.util.ViewUtils;
import com.lanmetro.fifi.view.AutoHeightViewPager;
import com.lanmetro.fifi.view.RoundTextView;
import com.lanmetro.fifi.view.ScrollViewWithListener;

import java.util.ArrayList;
import java.util.List;

public class SportFragment extends BaseFragment implements IHeightResultViwePagerFragment.OnFragmentLoadFinish {
    @BindView(R.id.ll_connect)
    LinearLayout llConnect;
    @BindView(R.id.rtv_tab1)
    RoundTextView rtvTab1;
    @BindView(R.id.rtv_tab2)
    RoundTextView rtvTab2;
    @BindView(R.id.rtv_tab3)
    RoundTextView rtvTab3;
    @BindView(R.id.viewpager)
    AutoHeightViewPager viewpager;
    @BindView(R.id.scrollView)
    ScrollViewWithListener scrollView;
    @BindView(R.id.ll_bottom_tab)
    LinearLayout llBottomTab;
    @BindView(R.id.rtv_tab11)
    RoundTextView rtvTab11;
    @BindView(R.id.rtv_tab12)
    RoundTextView rtvTab12;
    @BindView(R.id.rtv_tab13)
    RoundTextView rtvTab13;
    @BindView(R.id.ll_top_tab)
    LinearLayout llTopTab;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    Unbinder unbinder;
    /**
     * Position of the shown page, 0 to 2, in the order the pages are added to fragments (bike,
     * yoga, power), kept under the bundle key "index" across recreation.
     */
    private int index;
    /**
     * Children in page order; the adapter, refresh routing and filter mapping all read positions
     * from this list, so its order defines what each tab number means.
     */
    private List<IHeightResultViwePagerFragment> fragments;
    private SportBikeFragment sportBikeFragment;
    private SportYogaFragment sportYogaFragment;
    private SportPowerFragment sportPowerFragment;

    /**
     * Needs the views already bound, since it configures viewpager, scrollView and swipe;
     * onCreateView calls it right after ButterKnife.bind.
     */
    private void initView() {
        fragments = new ArrayList<>();

        // Pages the child fragment manager still holds (after rotation or a return from the back
        // stack) are reused, since the adapter shows those rather than new instances.
        sportBikeFragment = ViewUtils.reuseRestored(getChildFragmentManager(), new SportBikeFragment());
        sportYogaFragment = ViewUtils.reuseRestored(getChildFragmentManager(), new SportYogaFragment());
        sportPowerFragment = ViewUtils.reuseRestored(getChildFragmentManager(), new SportPowerFragment());
        // Registering this fragment lets each child call loadFinish once its content is ready.
        sportBikeFragment.setOnFragmentLoadFinish(this);
        sportYogaFragment.setOnFragmentLoadFinish(this);
        sportPowerFragment.setOnFragmentLoadFinish(this);
        fragments.add(sportBikeFragment);
        fragments.add(sportYogaFragment);
        fragments.add(sportPowerFragment);

        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public
            @NonNull
            Fragment getItem(int position) {
                // The list's element type is the interface, so each page is cast back to Fragment
                // for the adapter.
                return (Fragment) fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }


        };
        viewpager.setAdapter(adapter);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The pager height follows the newly selected page, then index and both tab rows
                // follow, so swiping keeps the tabs in step with the content.
                viewpager.resetHeight(position);
                SportFragment.this.index = position;
                change(position);

            }


            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // With three pages, a limit of 3 keeps every page alive, so switching tabs does not
        // rebuild a child and drop its loaded content.
        viewpager.setOffscreenPageLimit(3);
        // Show the pinned top tab bar once the in-content tab bar scrolls out of view
        scrollView.setOnScrollListener(new ScrollViewWithListener.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // t is the new vertical scroll offset; if the in-content tab row's top is 400 px,
                // any offset from 400 up shows the pinned row.
                if (t >= llBottomTab.getTop()) {
                    llTopTab.setVisibility(View.VISIBLE);
                } else {
                    llTopTab.setVisibility(View.GONE);
                }
            }
        });

        swipe.setColorSchemeResources(R.color.red_ff3246, R.color.blue);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only the page at index reloads; the spinner keeps turning until that child calls
                // loadFinish.
                fragments.get(index).reFresh();
            }
        });


        // Queued on the UI thread so the reset runs after the current layout work and the view
        // starts scrolled to the top.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, 0);
            }
        });
    }

    /**
     * Hands a page's view to the pager for height measuring; does nothing once onDestroyView has
     * unbound and nulled viewpager.
     */
    public void setViewForPosition(View view, int index) {
        if (viewpager != null) {
            viewpager.setViewForPosition(view, index);
        }
    }

    /**
     * Selected tab in both rows gets a c_333333 background with white text, the others the
     * reverse; for index 1, tab2 and tab12 go dark. An index outside 0 to 2 leaves all six tabs
     * white.
     */
    private void change(int index) {
        rtvTab1.setBgColor(getResources().getColor(index == 0 ? R.color.c_333333 : R.color.white));
        rtvTab2.setBgColor(getResources().getColor(index == 1 ? R.color.c_333333 : R.color.white));
        rtvTab3.setBgColor(getResources().getColor(index == 2 ? R.color.c_333333 : R.color.white));
        rtvTab1.setTextColor(getResources().getColor(index == 0 ? R.color.white : R.color.c_333333));
        rtvTab2.setTextColor(getResources().getColor(index == 1 ? R.color.white : R.color.c_333333));
        rtvTab3.setTextColor(getResources().getColor(index == 2 ? R.color.white : R.color.c_333333));

        rtvTab11.setBgColor(getResources().getColor(index == 0 ? R.color.c_333333 : R.color.white));
        rtvTab12.setBgColor(getResources().getColor(index == 1 ? R.color.c_333333 : R.color.white));
        rtvTab13.setBgColor(getResources().getColor(index == 2 ? R.color.c_333333 : R.color.white));
        rtvTab11.setTextColor(getResources().getColor(index == 0 ? R.color.white : R.color.c_333333));
        rtvTab12.setTextColor(getResources().getColor(index == 1 ? R.color.white : R.color.c_333333));
        rtvTab13.setTextColor(getResources().getColor(index == 2 ? R.color.white : R.color.c_333333));
    }

    public SportFragment() {
        // Required empty public constructor
    }

    @Override
    public
    @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                      @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sport, container, false);
        unbinder = ButterKnife.bind(this, view);
        if (savedInstanceState != null) {
            index = savedInstanceState.getInt("index");
        } else {
            index = 0;
        }
        initView();
        // Styled directly because setCurrentItem to the item the pager already shows (0 on a fresh
        // adapter) does not fire onPageSelected.
        change(index);
        viewpager.setCurrentItem(index);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, so later callers such as setViewForPosition must check them
        // for null.
        unbinder.unbind();
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Key must match the one read back in onCreateView.
        outState.putInt("index", index);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with a success result is handled; the chosen filter comes from the
        // "filter" extra.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            ClassFilter filter = (ClassFilter) data.getSerializableExtra("filter");
            // Category ids map to pages: 2 to power, 3 to bike, 4 to yoga. indexOf keeps this
            // right if the list order changes, and the page change fires onPageSelected, which
            // updates index and tabs. Any other id keeps the current page but still forwards the
            // filter.
            switch (filter.course_category_id) {
                case 2:
                    viewpager.setCurrentItem(fragments.indexOf(sportPowerFragment));
                    break;
                case 3:
                    viewpager.setCurrentItem(fragments.indexOf(sportBikeFragment));
                    break;
                case 4:
                    viewpager.setCurrentItem(fragments.indexOf(sportYogaFragment));
                    break;
            }
            // The filter goes to whichever of the two known host activities contains this
            // fragment; any other host gets nothing.
            if (getActivity() instanceof ChooseRoomClassActivity) {
                ((ChooseRoomClassActivity) getActivity()).filterChange(filter);
            } else if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).filterChange(filter);
            }
        }
    }

    /**
     * Both tab rows share this handler, so tab1 and tab11 (and likewise 2/12, 3/13) act the same.
     */
    @OnClick({R.id.ll_connect, R.id.rtv_tab1, R.id.rtv_tab2, R.id.rtv_tab3, R.id.rtv_tab11, R.id
            .rtv_tab12, R.id.rtv_tab13})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_connect:
                startActivity(new Intent(context, ConnectListActivity.class));
                break;
            case R.id.rtv_tab1:
            case R.id.rtv_tab11:
                // Setting index first keeps refresh routing correct even before onPageSelected
                // runs.
                index = 0;
                viewpager.setCurrentItem(index);
                change(index);
                break;
            case R.id.rtv_tab2:
            case R.id.rtv_tab12:
                index = 1;
                viewpager.setCurrentItem(index);
                change(index);
                break;
            case R.id.rtv_tab3:
            case R.id.rtv_tab13:
                index = 2;
                viewpager.setCurrentItem(index);
                change(index);
                break;
        }
    }

    @Override
    public void loadFinish() {
        // Resizes to the shown page, not to the child that finished, so a background page
        // finishing still leaves the height matching what is visible.
        viewpager.resetHeight(index);
        swipe.setRefreshing(false);
    }
}
