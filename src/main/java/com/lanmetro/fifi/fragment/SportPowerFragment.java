/*
 * Shows a scrolling sports page built from four lists: banners, coaches, fixed level entries and
 * hot classes, each held in a field that its adapter reads. initView wires the adapters and click
 * handlers, then starts getData, which chains three requests and replaces every list in its final
 * consumer. reFresh reruns that same chain, while becoming visible refetches only the coaches
 * through getTeacher. Taps on items, time tiles or level entries open class detail, coach detail
 * or class list screens, and every filter sent to the class list carries course_category_id 2.
 * When the chain ends, an optional OnFragmentLoadFinish is told through loadFinish.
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
 * reFresh and loadMore come from IHeightResultViwePagerFragment; only reFresh does work here.
 */
public class SportPowerFragment extends BaseFragment implements IHeightResultViwePagerFragment {


    /**
     * Set in onCreateView and released in onDestroyView. unbind nulls every bound view field, so
     * no view field may be used between onDestroyView and the next onCreateView.
     */
    Unbinder unbinder;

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
     * The backing lists are created in initView and handed to their adapters by reference. After
     * that they are only changed in place with clear then addAll, followed by a notify, so each
     * adapter keeps reading the same list object.
     */
    private SportIndexBannersAdapter sportIndexBannersAdapter;
    private SportIndexTeacherAdapter sportIndexTeacherAdapter;
    private SportIndexLevelAdapter sportIndexLevelAdapter;
    private List<ClassDetail> classDetails;
    private List<SportIndexTeachersListDTO> sportIndexTeachersListDTOS;
    private List<SportIndexBannerVO> banners;
    private List<SportIndexLevelVO> sportIndexLevels;


    private ClassVideoAdapter classVideoAdapter;
    /**
     * Optional: it may stay null, and getData checks for null before calling loadFinish.
     */
    private OnFragmentLoadFinish onFragmentLoadFinish;

    public void setOnFragmentLoadFinish(OnFragmentLoadFinish onFragmentLoadFinish) {
        this.onFragmentLoadFinish = onFragmentLoadFinish;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sport_bike, container, false);
        // Binding must come first, because the next line and initView use bound views. The parent
        // fragment must be a SportFragment, or the cast below throws ClassCastException; it
        // receives this view for position 2.
        unbinder = ButterKnife.bind(this, view);
        ((SportFragment) getParentFragment()).setViewForPosition(view, 2);
        initView();

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the coach row is refetched each time the page becomes visible; banners, levels and
        // classes change only through getData. getTeacher writes into the list and adapter that
        // initView creates, so it depends on the view already existing.
        if (isVisibleToUser) {
            //加载主播信息
            getTeacher();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, every bound view field is null. A second unbind without a new bind throws
        // IllegalStateException.
        unbinder.unbind();
    }

    /**
     * All four clickable views share this handler, which builds a new ClassFilter for category 2
     * on each tap. The more-classes icon adds nothing to search_time, so the list opens filtered
     * by category only. Each time tile adds one entry; for example, rl_time2 adds
     * getTimeFilter().getTypeName(2). The filter travels under the "filter" extra.
     */
    @OnClick({R.id.iv_more_class, R.id.rl_time1, R.id.rl_time2, R.id.rl_time3})
    public void onViewClicked(View view) {
        ClassFilter classFilter = new ClassFilter();
        classFilter.course_category_id = 2;
        switch (view.getId()) {
            case R.id.iv_more_class:

                //跳类列表，更多课程
                break;
            case R.id.rl_time1:
                classFilter.search_time.add(TypeStringConfigUtils.getTimeFilter().getTypeName(1));
                break;
            case R.id.rl_time2:
                classFilter.search_time.add(TypeStringConfigUtils.getTimeFilter().getTypeName(2));

                break;
            case R.id.rl_time3:
                classFilter.search_time.add(TypeStringConfigUtils.getTimeFilter().getTypeName(3));
                break;
        }

        startActivity(new Intent(context, ClassListActivity.class).putExtra("filter", classFilter));
    }


    /**
     * Creates the backing lists and gives each to its adapter before any data exists, so every row
     * starts empty and fills only when getData succeeds. The click handlers below read the same
     * lists by adapter position, so a list may only change together with a notify of its adapter.
     * The method ends by starting the first load.
     */
    private void initView() {
        classDetails = new ArrayList<>();
        sportIndexTeachersListDTOS = new ArrayList<>();
        banners = new ArrayList<>();
        classVideoAdapter = new ClassVideoAdapter(context, classDetails);
        listviewClass.setAdapter(classVideoAdapter);
        listviewClass.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position indexes classDetails directly, and the item's id is sent as
                // class_id.
                startActivity(new Intent(context, ClassDetailInfoActivity.class)
                        .putExtra("class_id", classDetails.get(position).id));
            }
        });
        sportIndexBannersAdapter = new SportIndexBannersAdapter(context, banners);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewBanner.setLayoutManager(linearLayoutManager);
        recyclerViewBanner.setAdapter(sportIndexBannersAdapter);
        sportIndexBannersAdapter.setItemListener(new BaseRecyclerAdapter.ItemListener() {
            @Override
            public void onItemClick(BaseViewHolder holder, int position) {
                // A banner opens class detail by its course_id field, not by an id of the banner
                // itself.
                startActivity(new Intent(context, ClassDetailInfoActivity.class)
                        .putExtra("class_id", banners.get(position).course_id));
            }
        });
        sportIndexTeacherAdapter = new SportIndexTeacherAdapter(context, sportIndexTeachersListDTOS);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewTeacher.setLayoutManager(linearLayoutManager1);
        recyclerViewTeacher.setAdapter(sportIndexTeacherAdapter);
        sportIndexTeacherAdapter.setItemListener(new BaseRecyclerAdapter.ItemListener() {
            @Override
            public void onItemClick(BaseViewHolder holder, int position) {
                //跳转到教练页面
                startActivity(new Intent(context, TeacherDetailInfoActivity.class)
                        .putExtra("teacher_id", sportIndexTeachersListDTOS.get(position).id));
            }
        });
        // The level list stays empty until getData's consumer fills it from
        // SportIndexLevelVO.getInstance(context).
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewLevel.setLayoutManager(linearLayoutManager2);
        sportIndexLevels = new ArrayList<>();
        sportIndexLevelAdapter = new SportIndexLevelAdapter(context, sportIndexLevels);
        recyclerViewLevel.setAdapter(sportIndexLevelAdapter);
        sportIndexLevelAdapter.setItemListener(new BaseRecyclerAdapter.ItemListener() {
            @Override
            public void onItemClick(BaseViewHolder holder, int position) {
                //点击水平列表跳转到对应的课程列表
                ClassFilter classFilter = new ClassFilter();
                classFilter.course_category_id = 2;
                // The level filter is the tapped position as a string, so the first entry sends
                // "0" and the third sends "2".
                classFilter.level.add(position + "");
                startActivity(new Intent(context, ClassListActivity.class)
                        .putExtra("filter", classFilter));
            }
        });
        // The three time tiles show fixed image resources, not data from the requests, each loaded
        // through loadRoundImg with 15.
        GlideUtils.loadRoundImg(ivTime1, R.mipmap.pic_15, R.mipmap.fifi_logo_picloading_squ, R.mipmap.fifi_logo_picloading_squ, 15);
        GlideUtils.loadRoundImg(ivTime2, R.mipmap.pic_30, R.mipmap.fifi_logo_picloading_squ, R.mipmap.fifi_logo_picloading_squ, 15);
        GlideUtils.loadRoundImg(ivTime3, R.mipmap.pic30up, R.mipmap.fifi_logo_picloading_squ, R.mipmap.fifi_logo_picloading_squ, 15);
        // The argument 2 is passed unchanged to all three requests in getData, and reFresh uses
        // the same value.
        getData(2);
    }

    /**
     * Fetches only the coach list, with argument 2, and replaces sportIndexTeachersListDTOS in
     * place. getData writes the same list, so whichever of the two responses is handled last
     * decides what the row shows. On error only ErrorConsumer runs, and the list keeps its
     * previous contents.
     */
    private void getTeacher() {
        addDisposable(NetWorkManager.getRequest()
                .getSportTeacher(2)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<List<SportIndexTeachersListDTO>>() {
                               @Override//教练
                               public void accept(List<SportIndexTeachersListDTO> sportTeachersBean) throws Exception {
                                   // Clear then addAll keeps the same list object that the adapter
                                   // holds.
                                   sportIndexTeachersListDTOS.clear();
                                   sportIndexTeachersListDTOS.addAll(sportTeachersBean);
                                   sportIndexTeacherAdapter.notifyDataSetChanged();
                               }
                           },
                        new ErrorConsumer() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                super.accept(e);

                            }
                        }));
    }

    /**
     * Requests run in sequence: banners, then coaches, then hot classes. Each starts only after
     * the previous one emits. Each response goes through handleResult.
     */
    private void getData(int pageSize) {
        // New local lists are made on every call, so a refresh never appends to results from an
        // earlier call.
        final List<SportIndexBannerVO> newBanners = new ArrayList<>();
        final List<SportIndexTeachersListDTO> newTeachers = new ArrayList<>();

        // Each flatMap starts the next request from the previous result. The hot-class request
        // returns the raw ResponseModel, so its handleResult is applied after the second flatMap
        // rather than inside it, unlike the coach request.
        addDisposable(NetWorkManager.getRequest()
                .getSportBanners(pageSize)
                .compose(ResponseTransformer.handleResult())
                .flatMap(new Function<List<SportIndexBannerDTO>, ObservableSource<List<SportIndexTeachersListDTO>>>() {
                    @Override//banner
                    public ObservableSource<List<SportIndexTeachersListDTO>> apply(List<SportIndexBannerDTO> bannerDTOS) throws Exception {
                        // This runs before applySchedulers, so results are collected in local
                        // lists. The shared lists are replaced only in the final consumer.
                        for (SportIndexBannerDTO sportIndexBannerDTO : bannerDTOS) {
                            newBanners.add(sportIndexBannerDTO.transform());
                        }


                        // handleResult is applied here, so the next step receives the coach list
                        // itself rather than the response wrapper.
                        return NetWorkManager.getRequest()
                                .getSportTeacher(pageSize).compose(ResponseTransformer.handleResult());
                    }
                }).flatMap(new Function<List<SportIndexTeachersListDTO>, ObservableSource<ResponseModel<List<SportIndexHotClassDTO>>>>() {
                    @Override//教练
                    public ObservableSource<ResponseModel<List<SportIndexHotClassDTO>>> apply(List<SportIndexTeachersListDTO> sportTeachersBean) throws Exception {
                        // If the hot-class request later fails, the collected banners and coaches
                        // are dropped and the shared lists stay as they were.
                        newTeachers.addAll(sportTeachersBean);
                        return NetWorkManager.getRequest()
                                .getHotClass(pageSize);
                    }
                })
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .doFinally(new Action() {
                               @Override
                               public void run() throws Exception {
                                   if (onFragmentLoadFinish != null)
                                       onFragmentLoadFinish.loadFinish();
                               }
                           }
                )
                .subscribe(new Consumer<List<SportIndexHotClassDTO>>() {
                               @Override//热门课程
                               public void accept(List<SportIndexHotClassDTO> sportHotClassBeans) throws Exception {
                                   // All four lists are replaced and their adapters notified here,
                                   // on the main thread.
                                   banners.clear();
                                   banners.addAll(newBanners);
                                   sportIndexLevels.clear();
                                   // Levels come from SportIndexLevelVO.getInstance rather than
                                   // from any response, yet they still appear only after all three
                                   // requests succeed.
                                   sportIndexLevels.addAll(SportIndexLevelVO.getInstance(context));
                                   sportIndexTeachersListDTOS.clear();
                                   sportIndexTeachersListDTOS.addAll(newTeachers);
                                   // Each hot-class DTO is converted with transform(), so
                                   // classDetails holds the ClassDetail objects whose ids the list
                                   // click handler reads.
                                   classDetails.clear();
                                   for (SportIndexHotClassDTO sportIndexHotClassDTO : sportHotClassBeans) {
                                       classDetails.add(sportIndexHotClassDTO.transform());
                                   }
                                   // The adapters are notified only after all four lists have been
                                   // replaced.
                                   sportIndexBannersAdapter.notifyDataSetChanged();
                                   sportIndexTeacherAdapter.notifyDataSetChanged();
                                   sportIndexLevelAdapter.notifyDataSetChanged();
                                   classVideoAdapter.notifyDataSetChanged();
                               }
                           },
                        new ErrorConsumer() {
                            // On failure the shared lists and adapters are left untouched, and
                            // only ErrorConsumer handles the error.
                            @Override
                            public void accept(Throwable e) throws Exception {
                                super.accept(e);

                            }
                        }));
    }

    /**
     * Pull-to-refresh reruns the whole three-request chain with the same argument as the first
     * load.
     */
    @Override
    public void reFresh() {
        getData(2);
    }

    /**
     * Nothing is paged on this page, so this call has no effect.
     */
    @Override
    public void loadMore() {

    }
}
