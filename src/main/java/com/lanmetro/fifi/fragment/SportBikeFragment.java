/*
 * Shows the bike section of the sport index, always using category 3: a horizontal banner row,
 * coach row and level row, three duration tiles, and a class list. onCreateView binds the views,
 * and initView creates the empty lists and adapters, wires clicks that open detail or class-list
 * screens, and starts getData. getData chains three requests and fills every list only when all of
 * them succeed. The lists are created once and afterwards only cleared and refilled, because the
 * click handlers read them by position. Becoming visible reloads only the coach row. reFresh
 * reruns the full load and reports its end through the optional OnFragmentLoadFinish callback.
 */
package com.lanmetro.fifi.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.actiyity.ClassDetailInfoActivity;
import com.lanmetro.fifi.actiyity.ClassListActivity;
import com.lanmetro.fifi.actiyity.TeacherDetailInfoActivity;
import com.lanmetro.fifi.adapter.ClassVideoAdapter;
import com.lanmetro.fifi.adapter.SportIndexBannersAdapter;
import com.lanmetro.fifi.adapter.SportIndexLevelAdapter;
import com.lanmetro.fifi.adapter.SportIndexTeacherAdapter;
import com.lanmetro.fifi.base.BaseFragment;
import com.lanmetro.fifi.base.BaseRecyclerAdapter;
import com.lanmetro.fifi.base.BaseViewHolder;
import com.lanmetro.fifi.entry.dto.SportIndexBannerDTO;
import com.lanmetro.fifi.entry.dto.SportIndexHotClassDTO;
import com.lanmetro.fifi.entry.dto.SportIndexTeachersListDTO;
import com.lanmetro.fifi.entry.vo.ClassDetail;
import com.lanmetro.fifi.entry.vo.ClassFilter;
import com.lanmetro.fifi.entry.vo.SportIndexBannerVO;
import com.lanmetro.fifi.entry.vo.SportIndexLevelVO;
import com.lanmetro.fifi.interfaces.IHeightResultViwePagerFragment;
import com.lanmetro.fifi.network.ErrorConsumer;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.network.ResponseModel;
import com.lanmetro.fifi.network.ResponseTransformer;
import com.lanmetro.fifi.network.SchedulerProvider;
import com.lanmetro.fifi.util.GlideUtils;
import com.lanmetro.fifi.util.TypeStringConfigUtils;
import com.lanmetro.fifi.view.NoScrollListView;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * desc: 单车fragment
 */

public class SportBikeFragment extends BaseFragment implements IHeightResultViwePagerFragment {
    /**
     * ButterKnife.bind in onCreateView fills these view fields and unbind in onDestroyView sets
     * them back to null, so they can only be used between those two calls.
     */
    @BindView(R.id.recyclerView_banner)
    RecyclerView recyclerViewBanner;
    @BindView(R.id.recyclerView_teacher)
    RecyclerView recyclerViewTeacher;
    @BindView(R.id.iv_more_class)
    ImageView ivMoreClass;
    @BindView(R.id.recyclerView_level)
    RecyclerView recyclerViewLevel;
    @BindView(R.id.rl_time1)
    RelativeLayout rlTime1;
    @BindView(R.id.rl_time2)
    RelativeLayout rlTime2;
    @BindView(R.id.rl_time3)
    RelativeLayout rlTime3;
    @BindView(R.id.iv_time1)
    ImageView ivTime1;
    @BindView(R.id.iv_time2)
    ImageView ivTime2;
    @BindView(R.id.iv_time3)
    ImageView ivTime3;
    @BindView(R.id.listview_class)
    NoScrollListView listviewClass;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    /**
     * These data lists are created once in initView and never reassigned. Loads clear and refill
     * them, and item click handlers index into them by position.
     */
    private List<SportIndexTeachersListDTO> sportIndexTeachersListDTOS;
    private SportIndexTeacherAdapter sportIndexTeacherAdapter;
    private List<SportIndexBannerVO> banners;
    private SportIndexBannersAdapter sportIndexBannersAdapter;
    private List<ClassDetail> classDetails;
    private ClassVideoAdapter classVideoAdapter;
    /**
     * This callback is optional and may stay null. Only the doFinally of getData reads it, after a
     * full load ends.
     */
    private OnFragmentLoadFinish onFragmentLoadFinish;
    private List<SportIndexLevelVO> sportIndexLevels;
    private SportIndexLevelAdapter sportIndexLevelAdapter;
    /**
     * This holds the binding made in onCreateView so that onDestroyView can release it.
     */
    Unbinder unbinder;


    /**
     * The callback can be set at any time, because it is read only when a getData chain finishes.
     */
    public void setOnFragmentLoadFinish(OnFragmentLoadFinish onFragmentLoadFinish) {
        this.onFragmentLoadFinish = onFragmentLoadFinish;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves attaching the view to the fragment machinery,
        // which adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_sport_bike, container, false);
        unbinder = ButterKnife.bind(this, view);
        // initView must run after bind because it configures the bound views. It also starts the
        // first data load.
        initView();

        ((SportFragment) getParentFragment()).setViewForPosition(view, 0);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    /**
     * Each time the page becomes visible, only the coach row is fetched again. Banners, levels and
     * classes keep whatever getData last loaded.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            getTeacher();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This releases the bound view fields and the four click listeners set up during
        // onCreateView.
        unbinder.unbind();
    }

    /**
     * Every click opens the class list with a filter for category 3. A duration tile adds one
     * entry from the time filter table: entry 1, 2 or 3 for tiles 1, 2 or 3. For example, tapping
     * rl_time2 sends search_time holding getTypeName(2). The more-classes icon sends the filter
     * with no time entry.
     */
    @OnClick({R.id.iv_more_class, R.id.rl_time1, R.id.rl_time2, R.id.rl_time3})
    public void onViewClicked(View view) {
        //筛选实体类
        ClassFilter classFilter = new ClassFilter();
        classFilter.course_category_id = 3;
        switch (view.getId()) {
            case R.id.rl_time1:
                classFilter.search_time.add(TypeStringConfigUtils.getTimeFilter().getTypeName(1));
                break;
            case R.id.rl_time2:
                classFilter.search_time.add(TypeStringConfigUtils.getTimeFilter().getTypeName(2));
                break;
            case R.id.rl_time3:
                classFilter.search_time.add(TypeStringConfigUtils.getTimeFilter().getTypeName(3));
                break;
            case R.id.iv_more_class:
                break;
        }
        startActivity(new Intent(context, ClassListActivity.class).putExtra("filter", classFilter));
    }


    /**
     * 初始化recycle
     * 设置布局显示方向
     */
    private void initView() {
        // All four lists are created here, before any adapter receives them, and are never
        // replaced later.
        classDetails = new ArrayList<>();

        sportIndexTeachersListDTOS = new ArrayList<>();
        banners = new ArrayList<>();
        sportIndexLevels = new ArrayList<>();
        classVideoAdapter = new ClassVideoAdapter(context, classDetails);
        listviewClass.setAdapter(classVideoAdapter);

        // The position indexes classDetails, which getData refills in the same order as the hot
        // class response.
        listviewClass.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(context, ClassDetailInfoActivity.class).putExtra("class_id", classDetails.get(position).id));

            }
        });
        sportIndexBannersAdapter = new SportIndexBannersAdapter(context, banners);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewBanner.setLayoutManager(layoutManager);
        recyclerViewBanner.setAdapter(sportIndexBannersAdapter);
        // Tapping a banner opens the class detail screen with the course_id of that banner, not
        // its own id.
        sportIndexBannersAdapter.setItemListener(new BaseRecyclerAdapter.ItemListener() {
            @Override
            public void onItemClick(BaseViewHolder holder, int i) {
                startActivity(new Intent(context, ClassDetailInfoActivity.class).putExtra("class_id", banners.get(i).course_id));

            }
        });

        sportIndexTeacherAdapter = new SportIndexTeacherAdapter(context, sportIndexTeachersListDTOS);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(context);
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewTeacher.setLayoutManager(layoutManager1);
        recyclerViewTeacher.setAdapter(sportIndexTeacherAdapter);
        // Tapping a coach opens the coach detail screen, keyed by the id of the tapped row.
        sportIndexTeacherAdapter.setItemListener(new BaseRecyclerAdapter.ItemListener() {
            @Override
            public void onItemClick(BaseViewHolder holder, int i) {
                startActivity(new Intent(context, TeacherDetailInfoActivity.class).putExtra("teacher_id", sportIndexTeachersListDTOS.get(i).id));
            }
        });

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(context);
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewLevel.setLayoutManager(layoutManager2);
        sportIndexLevelAdapter = new SportIndexLevelAdapter(context, sportIndexLevels);
        recyclerViewLevel.setAdapter(sportIndexLevelAdapter);
        // A level tap also opens the class list for category 3, and its level filter is the tapped
        // position itself.
        sportIndexLevelAdapter.setItemListener(new BaseRecyclerAdapter.ItemListener() {
            @Override
            public void onItemClick(BaseViewHolder holder, int i) {
                //筛选实体类
                ClassFilter classFilter = new ClassFilter();
                classFilter.course_category_id = 3;
                // The position is sent as text and sportIndexLevels is not read. For example,
                // tapping the third level (i = 2) sends level "2".
                classFilter.level.add(i+"");
                startActivity(new Intent(context, ClassListActivity.class).putExtra("filter", classFilter));
            }
        });
        // The three duration tiles show fixed local pictures. All three calls pass the same
        // placeholder resource twice and the same value, 15, as the last argument.
        GlideUtils.loadRoundImg(ivTime1, R.mipmap.pic_15, R.mipmap.fifi_logo_picloading_squ, R.mipmap.fifi_logo_picloading_squ, 15);
        GlideUtils.loadRoundImg(ivTime2, R.mipmap.pic_30, R.mipmap.fifi_logo_picloading_squ, R.mipmap.fifi_logo_picloading_squ, 15);
        GlideUtils.loadRoundImg(ivTime3, R.mipmap.pic30up, R.mipmap.fifi_logo_picloading_squ, R.mipmap.fifi_logo_picloading_squ, 15);
        // This is the first full load. reFresh repeats the same call with the same category.
        getData(3);
    }

    /**
     * 获取教练列表
     */
    private void getTeacher() {
        // This request is separate from getData. It replaces only the coach list and never calls
        // onFragmentLoadFinish. On error, the base ErrorConsumer handles it and the old coach rows
        // stay shown.
        addDisposable(NetWorkManager.getRequest().getSportTeacher(3).compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<List<SportIndexTeachersListDTO>>() {
                    @Override
                    public void accept(List<SportIndexTeachersListDTO> sportIndexTeachersListDTOS1) throws Exception {
                        sportIndexTeachersListDTOS.clear();
                        sportIndexTeachersListDTOS.addAll(sportIndexTeachersListDTOS1);
                        sportIndexTeacherAdapter.notifyDataSetChanged();
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                    }
                }));

    }

    /**
     * 获取轮播数据
     */
    private void getData(int type) {
        // Loads banners, then coaches, then hot classes in sequence, each request starting only
        // after the previous one emits. Banner, level and coach rows are collected inside the
        // flatMaps and copied into the adapter lists only in the final consumer. If a later request
        // fails, the adapter lists keep their old data.
        final List<SportIndexBannerVO> newBanners = new ArrayList<>();
        // The three staging lists are local to this call, so two overlapping loads never share
        // rows.
        final List<SportIndexLevelVO> newLevels = new ArrayList<>();
        final List<SportIndexTeachersListDTO> newTeachers = new ArrayList<>();
        addDisposable(NetWorkManager.getRequest().getSportBanners(type)
                .compose(ResponseTransformer.handleResult())
                .flatMap(new Function<List<SportIndexBannerDTO>, ObservableSource<List<SportIndexTeachersListDTO>>>() {
                    @Override
                    public ObservableSource<List<SportIndexTeachersListDTO>> apply(@NonNull List<SportIndexBannerDTO> bannerDTOS) throws Exception {
                        // The list is emptied first so that each run of this step starts from
                        // nothing.
                        newBanners.clear();
                        // A refused request or a null data list ends the chain in the error
                        // consumer.
                        for (SportIndexBannerDTO b : bannerDTOS) {
                            newBanners.add(b.transform());
                        }

                        newLevels.clear();
                        // The levels come from SportIndexLevelVO.getInstance with the context, not
                        // from the network. Even so, they are shown only once the whole chain
                        // succeeds.
                        newLevels.addAll(SportIndexLevelVO.getInstance(context));

                        // Returning the coach request from here means it starts only after the
                        // banners arrive. handleResult unwraps it to the plain list that the next
                        // step expects.
                        return NetWorkManager.getRequest().getSportTeacher(type).compose(ResponseTransformer.handleResult());

                    }
                }).flatMap(new Function<List<SportIndexTeachersListDTO>, ObservableSource<ResponseModel<List<SportIndexHotClassDTO>>>>() {
                    @Override
                    public ObservableSource<ResponseModel<List<SportIndexHotClassDTO>>> apply(List<SportIndexTeachersListDTO> teachersListDTOS) throws Exception {
                        newTeachers.clear();
                        newTeachers.addAll(teachersListDTOS);
                        // The hot class request is returned still wrapped. The handleResult below,
                        // with its type written out, unwraps it for the consumer.
                        return NetWorkManager.getRequest().getHotClass(type);
                    }
                }).compose(ResponseTransformer.<List<SportIndexHotClassDTO>>handleResult())
                .compose(SchedulerProvider.getInstance().<List<SportIndexHotClassDTO>>applySchedulers())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (onFragmentLoadFinish!=null)
                        onFragmentLoadFinish.loadFinish();
                    }
                })
                .subscribe(new Consumer<List<SportIndexHotClassDTO>>() {
                    @Override
                    public void accept(List<SportIndexHotClassDTO> sportIndexHotClassDTOS1) throws Exception {
                    // The hot class list is filled here; the other lists are copied from the
                    // rows collected upstream.
                    classDetails.clear();

                        // Each hot class DTO is converted with transform, keeping the order of the
                        // response, so list positions match the server order.
                        for (SportIndexHotClassDTO s:sportIndexHotClassDTOS1
                             ) {
                            classDetails.add(s.transform());
                        }
                        // Each list is refilled with clear and addAll rather than replaced,
                        // because the adapters and click handlers were given these exact
                        // instances.
                        banners.clear();
                        banners.addAll(newBanners);
                        sportIndexLevels.clear();
                        sportIndexLevels.addAll(newLevels);
                        sportIndexTeachersListDTOS.clear();
                        sportIndexTeachersListDTOS.addAll(newTeachers);

                        // All notifications come after all four lists are refilled, so no adapter
                        // redraws from half-updated data.
                        sportIndexBannersAdapter.notifyDataSetChanged();
                        sportIndexTeacherAdapter.notifyDataSetChanged();
                        sportIndexLevelAdapter.notifyDataSetChanged();
                        classVideoAdapter.notifyDataSetChanged();
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The base ErrorConsumer handles failures from any of the three requests,
                        // and this override adds no handling of its own.
                        super.accept(throwable);

                    }
                }));


    }

    @Override
    public void reFresh() {
        // This reloads every section through the same chain, so onFragmentLoadFinish is called
        // once it ends.
        getData(3);
    }

    /**
     * loadMore does nothing here, so every load replaces the data in full.
     */
    @Override
    public void loadMore() {

    }
}
