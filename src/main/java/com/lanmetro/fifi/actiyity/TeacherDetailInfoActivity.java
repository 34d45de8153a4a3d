/*
 * Shows one teacher's profile: a header filled from one detail request, a follow button, and three
 * list fragments in a height-adjusting pager inside a scroll view wrapped in a pull-to-refresh
 * layout. The teacher id from the launching intent goes to each fragment and to the detail
 * request. The shared tab index ties the parts together: tab clicks and page swipes set it, and
 * the scroll-to-bottom check, pull-to-refresh and the fragments' load-finished callback all act on
 * the page it names. Two tab rows mirror each other, an inline row and a pinned copy shown once
 * the inline row scrolls past the top. Following needs the detail response first, because the
 * follow call uses the user id taken from it.
 */
package com.lanmetro.fifi.actiyity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseActivity;
import com.lanmetro.fifi.entry.dto.DoFollowDTO;
import com.lanmetro.fifi.entry.dto.TeacherDetailInfoDTO;
import com.lanmetro.fifi.fragment.TeacherClassListFragment;
import com.lanmetro.fifi.fragment.TeacherLiveListFragment;
import com.lanmetro.fifi.fragment.TeacherShortVideoListFragment;
import com.lanmetro.fifi.interfaces.IHeightResultViwePagerFragment;
import com.lanmetro.fifi.network.ErrorConsumer;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.network.ResponseTransformer;
import com.lanmetro.fifi.network.SchedulerProvider;
import com.lanmetro.fifi.util.GlideUtils;
import com.lanmetro.fifi.util.ToastUtil;
import com.lanmetro.fifi.util.ViewUtils;
import com.lanmetro.fifi.view.AutoHeightViewPager;
import com.lanmetro.fifi.view.RoundTextView;
import com.lanmetro.fifi.view.ScrollViewWithListener;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:老师详情信息
 */
public class TeacherDetailInfoActivity extends BaseActivity implements IHeightResultViwePagerFragment.OnFragmentLoadFinish {

    /**
     * Views below are assigned by ButterKnife.bind in onCreate, so every one of them is null
     * before that call.
     */
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.v_tab1)
    View vTab1;
    /**
     * The inline tab row. Its three cells pair with llTopTab1..3 in the pinned row, and both rows
     * route to the same page index.
     */
    @BindView(R.id.ll_tab1)
    LinearLayout llTab1;
    @BindView(R.id.v_tab2)
    View vTab2;
    @BindView(R.id.ll_tab2)
    LinearLayout llTab2;
    @BindView(R.id.v_tab3)
    View vTab3;
    @BindView(R.id.ll_tab3)
    LinearLayout llTab3;
    @BindView(R.id.viewPager)
    AutoHeightViewPager viewPager;
    @BindView(R.id.scrollView)
    ScrollViewWithListener scrollView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    /**
     * Pinned copy of the tab row. The scroll listener shows it once the scroll offset reaches the
     * top of llBottomTab.
     */
    @BindView(R.id.ll_tab)
    LinearLayout llTab;
    @BindView(R.id.ll_bottom_tab)
    LinearLayout llBottomTab;
    @BindView(R.id.tv_follow)
    RoundTextView tvFollow;
    /**
     * Intent extra key for the teacher id. It is read in onCreate and again in onNewIntent.
     */
    public static final String TEACHER_ID = "teacher_id";
    @BindView(R.id.ll_top_tab1)
    LinearLayout llTopTab1;
    @BindView(R.id.ll_top_tab2)
    LinearLayout llTopTab2;
    @BindView(R.id.ll_top_tab3)
    LinearLayout llTopTab3;
    @BindView(R.id.v_tab_tab1)
    View vTabTab1;
    @BindView(R.id.v_tab_tab2)
    View vTabTab2;
    @BindView(R.id.v_tab_tab3)
    View vTabTab3;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    /**
     * The same four views as tag1..tag4, gathered in layout order. The detail response fills them
     * by index.
     */
    @BindViews({R.id.tag1, R.id.tag2, R.id.tag3, R.id.tag4})
    List<RoundTextView> tags;
    @BindView(R.id.tag1)
    RoundTextView tag1;
    @BindView(R.id.tag2)
    RoundTextView tag2;
    @BindView(R.id.tag3)
    RoundTextView tag3;
    @BindView(R.id.tag4)
    RoundTextView tag4;

    /**
     * The pages in pager order. Each element must also be a Fragment subclass, because the adapter
     * casts it.
     */
    private List<IHeightResultViwePagerFragment> fragments;

    private TeacherClassListFragment teacherClassListFragment;
    private TeacherLiveListFragment teacherLiveListFragment;
    private TeacherShortVideoListFragment teacherShortVideoListFragment;
    /**
     * Index of the current page, 0 to 2. Page selection and tab clicks write it. Scroll paging,
     * refresh and loadFinish read it.
     */
    private int tab = 0;

    /**
     * Holds -1 when the intent carries no TEACHER_ID extra.
     */
    private int teacherID;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_detail_info);
        ButterKnife.bind(this);
        // The id must be read before initView, which passes it to the three fragments and to
        // getData.
        teacherID = getIntent().getIntExtra(TEACHER_ID, -1);
        topBar.setTitle(R.string.teacher_detail_info_title);
        // The back button's id 1 is used only to add it. Its listener closes the activity.
        topBar.addLeftImageButton(R.mipmap.back, 1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Takes the id from the redelivered intent, falling back to -1 when it has no extra.
        teacherID = intent.getIntExtra(TEACHER_ID, -1);
    }

    private void initView() {
        fragments = new ArrayList<>();
        // The first argument matches each fragment's index in fragments and in the pager (0, 1,
        // 2); keep it in step with the add order below.
        // Pages the fragment manager restored (after rotation) are reused, since the pager shows
        // those rather than new instances.
        teacherClassListFragment = ViewUtils.reuseRestored(getSupportFragmentManager(), TeacherClassListFragment.newInstance(0, teacherID));
        teacherLiveListFragment = ViewUtils.reuseRestored(getSupportFragmentManager(), TeacherLiveListFragment.newInstance(1, teacherID));
        teacherShortVideoListFragment = ViewUtils.reuseRestored(getSupportFragmentManager(), TeacherShortVideoListFragment.newInstance(2, teacherID));
        // Each fragment reports back through loadFinish, which resizes the pager and ends the
        // refresh spinner.
        teacherClassListFragment.setOnFragmentLoadFinish(this);
        teacherLiveListFragment.setOnFragmentLoadFinish(this);
        teacherShortVideoListFragment.setOnFragmentLoadFinish(this);
        fragments.add(teacherClassListFragment);
        fragments.add(teacherLiveListFragment);
        fragments.add(teacherShortVideoListFragment);

        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // The cast fails with ClassCastException for any list element that is not a
                // Fragment.
                return (Fragment) fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The pager is resized to the newly selected page's content before the tab index
                // and indicators change.
                viewPager.resetHeight(i);
                tab = i;
                // If the page changed through a swipe, changeTab's setCurrentItem targets the page
                // already shown, so no second selection event fires.
                changeTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // With only three pages, a limit of 3 keeps every page attached, so switching tabs does
        // not destroy a list's views.
        viewPager.setOffscreenPageLimit(3);
        scrollView.setOnScrollListener(new ScrollViewWithListener.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Example: if llBottomTab's top is 600 px into the content, a scroll offset of 600
                // shows the pinned row and 599 hides it again.
                if (t >= llBottomTab.getTop()) {
                    llTab.setVisibility(View.VISIBLE);
                } else {
                    llTab.setVisibility(View.GONE);
                }
                // Example: with 2400 px of content, a 1600 px viewport and scrollY 800, the sum
                // equals the height and the current page is asked for more. Only an exact match
                // triggers.
                if (scrollView.getChildAt(0).getMeasuredHeight() == scrollView.getScrollY() + scrollView.getHeight()){//滑到底部
                    fragments.get(tab).loadMore();
                }
            }
        });
        swipe.setColorSchemeResources(R.color.red_ff3246, R.color.blue);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新页面
                fragments.get(tab).reFresh();
            }
        });
        // Posted so the reset runs after the pending layout pass, leaving the page at the top once
        // the pager has taken its height.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, 0);
            }
        });

        getData(teacherID);
    }

    /**
     * 获取老师详情
     */
    private void getData(int teacherID) {
        // A single request fills the header. The stored DTO is what the follow button depends on.
        addDisposable(NetWorkManager.getRequest().getTeacherInfo(teacherID)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<TeacherDetailInfoDTO>() {
                    @Override
                    public void accept(TeacherDetailInfoDTO teacherDetailInfoDTO) throws Exception {
                        // Saved before the views are filled. From here on a follow click can
                        // proceed.
                        TeacherDetailInfoActivity.this.teacherDetailInfo=teacherDetailInfoDTO;
                        tvName.setText(teacherDetailInfoDTO.username);
                        tvInfo.setText(teacherDetailInfoDTO.description);
                        GlideUtils.loadRoundImg(ivHead, teacherDetailInfoDTO.avatar, R.mipmap.fifi_logo_picloading_squ, R.mipmap.fifi_logo_picloading_squ, 15);
                        // A value of 1 shows the following label. Any other value shows the follow
                        // label.
                        if (teacherDetailInfoDTO.is_follow == 1) {
                            tvFollow.setText(R.string.following);
                        } else {
                            tvFollow.setText(R.string.follow);
                        }
                        // only as many tags as there are tag views
                        for (int i = 0; i < teacherDetailInfoDTO.tags.size() && i < tags.size(); i++) {
                            tags.get(i).setText(teacherDetailInfoDTO.tags.get(i));
                            tags.get(i).setVisibility(View.VISIBLE);
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                    }
                }));
    }

    @OnClick({R.id.tv_follow, R.id.ll_tab1, R.id.ll_tab2, R.id.ll_tab3,R.id.ll_top_tab1,R.id.ll_top_tab2,R.id.ll_top_tab3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both tab rows map to the same index, so the pinned and inline rows act alike.
            case R.id.ll_tab1:
            case R.id.ll_top_tab1:
                tab = 0;
                // A page change from setCurrentItem fires onPageSelected, which calls changeTab
                // again with the same index. That second call shows the page already shown, so the
                // chain stops.
                changeTab(tab);
                break;
            case R.id.ll_tab2:
            case R.id.ll_top_tab2:
                tab = 1;
                changeTab(tab);
                break;
            case R.id.ll_tab3:
            case R.id.ll_top_tab3:
                tab = 2;
                changeTab(tab);
                break;
            case R.id.tv_follow:
                // details not loaded yet
                if (teacherDetailInfo == null) {
                    break;
                }
                // The id sent is the user_id from the loaded details, not the teacherID field.
                toFollow(teacherDetailInfo.user_id);
                break;
        }
    }

    private void changeTab(int position) {
        // All six indicators are hidden first, so exactly one pair is visible afterward. A
        // position outside 0 to 2 leaves all six hidden but still moves the pager.
        vTabTab1.setVisibility(View.INVISIBLE);
        vTab1.setVisibility(View.INVISIBLE);
        vTabTab2.setVisibility(View.INVISIBLE);
        vTab2.setVisibility(View.INVISIBLE);
        vTabTab3.setVisibility(View.INVISIBLE);
        vTab3.setVisibility(View.INVISIBLE);

        switch (position) {
            case 0:
                vTabTab1.setVisibility(View.VISIBLE);
                vTab1.setVisibility(View.VISIBLE);
                break;
            case 1:
                vTabTab2.setVisibility(View.VISIBLE);
                vTab2.setVisibility(View.VISIBLE);
                break;
            case 2:
                vTabTab3.setVisibility(View.VISIBLE);
                vTab3.setVisibility(View.VISIBLE);
                break;
        }

        viewPager.setCurrentItem(position);
    }



    /**
     * 关注/取消关注
     */
    private void toFollow(int teacherID) {
        // The loading indicator is removed in doFinally, so it clears whether the request succeeds
        // or fails.
        showLoading();
        addDisposable(NetWorkManager.getRequest().follows(teacherID,1)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoading();
                    }
                })
                .subscribe(new Consumer<DoFollowDTO>() {
                    @Override
                    public void accept(DoFollowDTO userFollowDTO) throws Exception {
                        // The DTO's follow state is updated so it matches the label shown on the
                        // button.
                        teacherDetailInfo.is_follow = userFollowDTO.follow_status;
                        if (userFollowDTO.follow_status == 1) {
                            tvFollow.setText(R.string.following);
                            ToastUtil.showToast(context,getString(R.string.follow_success));
                        } else {
                            tvFollow.setText(R.string.follow);
                            ToastUtil.showToast(context,getString(R.string.follow_cancel));
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);

                    }
                }));
    }
    /**
     * This runs for whichever fragment finished, but it always resizes the pager for the current
     * tab, not for the page that called it.
     */
    @Override
    public void loadFinish() {
        viewPager.resetHeight(tab);
        swipe.setRefreshing(false);
    }

    /**
     * viewPager is null before ButterKnife.bind in onCreate and after unbind, so calls made then
     * are ignored.
     */
    public void setViewForPosition(View view, int num) {
        if (viewPager != null) {
            viewPager.setViewForPosition(view, num);
        }
    }

    /**
     * Stays null until the first detail response arrives. The follow click checks it before use.
     */
    private TeacherDetailInfoDTO teacherDetailInfo;
}
