/*
 * Builds the yoga tab of the sport screen: a banner strip, a teacher strip, a level strip and a
 * list of hot classes, with every request and filter using id 4. initView creates the backing
 * lists and adapters, then calls getData(4). getData fetches banners, teachers and hot classes in
 * sequence and refreshes all the lists once at the end. reFresh repeats that load, while becoming
 * visible refetches only the teachers. Each tap opens a class list, class detail or teacher detail
 * screen, passing a ClassFilter or an id taken from the list behind the tapped adapter.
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
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class SportYogaFragment extends BaseFragment implements IHeightResultViwePagerFragment {


    @BindView(R.id.rl_time1)
    RelativeLayout rlTime1;
    @BindView(R.id.rl_time2)
    RelativeLayout rlTime2;
    @BindView(R.id.rl_time3)
    RelativeLayout rlTime3;
    @BindView(R.id.iv_more_class)
    ImageView ivMoreClass;
    @BindView(R.id.iv_time1)
    ImageView ivTime1;
    @BindView(R.id.iv_time2)
    ImageView ivTime2;
    @BindView(R.id.iv_time3)
    ImageView ivTime3;
    Unbinder unbinder;
    @BindView(R.id.recyclerView_banner)
    RecyclerView recyclerViewBanner;
    @BindView(R.id.recyclerView_teacher)
    RecyclerView recyclerViewTeacher;
    @BindView(R.id.recyclerView_level)
    RecyclerView recyclerViewLevel;
    @BindView(R.id.listview_class)
    NoScrollListView listviewClass;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    private SportIndexBannersAdapter sportIndexBannersAdapter;
    /**
     * sportIndexTeacherAdapter and the teacher click handler share this list, so position n in the
     * strip is element n here. getTeacher and getData both refill it in place; only initView
     * assigns a new list.
     */
    private List<SportIndexTeachersListDTO> sportIndexTeachersListDTOS;
    /**
     * Backs the banner adapter and its click handler, which reads course_id by position. Only
     * getData's final subscriber refills it.
     */
    private List<SportIndexBannerVO> banners;
    private SportIndexTeacherAdapter sportIndexTeacherAdapter;
    private List<SportIndexLevelVO> sportIndexLevels;
    private SportIndexLevelAdapter sportIndexLevelAdapter;
    /**
     * Backs the hot-class list view, whose item click reads the id by position.
     */
    private List<ClassDetail> classDetails;
    private ClassVideoAdapter classVideoAdapter;
    /**
     * Told after every getData run, whether it ends with data or an error. If it is null, nothing
     * is told.
     */
    private OnFragmentLoadFinish onFragmentLoadFinish;

    public void setOnFragmentLoadFinish(OnFragmentLoadFinish onFragmentLoadFinish) {
        this.onFragmentLoadFinish = onFragmentLoadFinish;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sport_bike, container, false);
        unbinder = ButterKnife.bind(this, view);
        ((SportFragment) getParentFragment()).setViewForPosition(view, 1);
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
        // Only the teacher strip is refetched when the tab becomes visible. Banners, levels and
        // classes keep whatever the last getData loaded.
        if (isVisibleToUser) {
            getTeacher();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.rl_time1, R.id.rl_time2, R.id.rl_time3, R.id.iv_more_class})
    public void onViewClicked(View view) {
        // Every path opens ClassListActivity with category 4. The three time tiles each add one
        // time label from TypeStringConfigUtils (index 1, 2 or 3). iv_more_class adds none, so
        // that list is limited by category alone.
        ClassFilter filter = new ClassFilter();
        filter.course_category_id = 4;
        switch (view.getId()) {
            case R.id.rl_time1:
                filter.search_time.add(TypeStringConfigUtils.getTimeFilter().getTypeName(1));
                break;
            case R.id.rl_time2:
                filter.search_time.add(TypeStringConfigUtils.getTimeFilter().getTypeName(2));
                break;
            case R.id.rl_time3:
                filter.search_time.add(TypeStringConfigUtils.getTimeFilter().getTypeName(3));
                break;
            case R.id.iv_more_class:
                break;
        }
        startActivity(new Intent(context, ClassListActivity.class).putExtra("filter", filter));
    }

    private void initView() {
        // The lists are created before the adapters that wrap them. getData and getTeacher later
        // change these same instances, which is why notifyDataSetChanged alone shows new data.
        classDetails = new ArrayList<>();
        sportIndexTeachersListDTOS = new ArrayList<>();
        banners = new ArrayList<>();
        classVideoAdapter = new ClassVideoAdapter(context, classDetails);
        listviewClass.setAdapter(classVideoAdapter);
        listviewClass.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes classDetails directly, the same list the adapter was built on,
                // so the tapped row's id is sent as class_id.
                startActivity(new Intent(context, ClassDetailInfoActivity.class).putExtra("class_id", classDetails.get(position).id));
            }
        });
        sportIndexBannersAdapter = new SportIndexBannersAdapter(context, banners);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        // Each strip gets its own horizontal LinearLayoutManager, because a RecyclerView's layout
        // manager cannot be shared with another RecyclerView.
        recyclerViewBanner.setLayoutManager(linearLayoutManager);
        recyclerViewBanner.setAdapter(sportIndexBannersAdapter);
        sportIndexBannersAdapter.setItemListener(new BaseRecyclerAdapter.ItemListener() {
            @Override
            public void onItemClick(BaseViewHolder holder, int position) {
                // A banner opens the detail screen of its course_id, not of any id of the banner
                // itself.
                startActivity(new Intent(context, ClassDetailInfoActivity.class).putExtra("class_id", banners.get(position).course_id));
            }
        });

        sportIndexTeacherAdapter = new SportIndexTeacherAdapter(context, sportIndexTeachersListDTOS);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewTeacher.setLayoutManager(linearLayoutManager1);
        recyclerViewTeacher.setAdapter(sportIndexTeacherAdapter);
        sportIndexTeacherAdapter.setItemListener(new BaseRecyclerAdapter.ItemListener() {
            @Override
            public void onItemClick(BaseViewHolder holder, int position) {
                // The teacher's id is read from the shared list by position and sent as
                // teacher_id.
                startActivity(new Intent(context, TeacherDetailInfoActivity.class).putExtra("teacher_id", sportIndexTeachersListDTOS.get(position).id));

            }
        });
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewLevel.setLayoutManager(linearLayoutManager2);
        sportIndexLevels = new ArrayList<>();
        sportIndexLevelAdapter = new SportIndexLevelAdapter(context, sportIndexLevels);
        recyclerViewLevel.setAdapter(sportIndexLevelAdapter);
        sportIndexLevelAdapter.setItemListener(new BaseRecyclerAdapter.ItemListener() {
            @Override
            public void onItemClick(BaseViewHolder holder, int position) {
                ClassFilter filter = new ClassFilter();
                filter.course_category_id = 4;
                // The position itself becomes the level value: tapping the first level sends "0"
                // and the third sends "2".
                filter.level.add(position+"");
                startActivity(new Intent(context, ClassListActivity.class).putExtra("filter", filter));
            }
        });

        // Each time tile gets a bundled image through loadRoundImg with the same remaining
        // arguments, so only the picture differs between them.
        GlideUtils.loadRoundImg(ivTime1, R.mipmap.pic_15, R.mipmap.fifi_logo_picloading_squ, R.mipmap.fifi_logo_picloading_squ, 15);
        GlideUtils.loadRoundImg(ivTime2, R.mipmap.pic_30, R.mipmap.fifi_logo_picloading_squ, R.mipmap.fifi_logo_picloading_squ, 15);
        GlideUtils.loadRoundImg(ivTime3, R.mipmap.pic30up, R.mipmap.fifi_logo_picloading_squ, R.mipmap.fifi_logo_picloading_squ, 15);
        // This is the first load; reFresh makes the same call later.
        getData(4);
    }

    private void getTeacher() {
        // Unlike getData, this updates the teacher list as soon as it arrives and never calls
        // onFragmentLoadFinish.
        Disposable disposable = NetWorkManager.getRequest().getSportTeacher(4)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<List<SportIndexTeachersListDTO>>() {
                    @Override
                    public void accept(List<SportIndexTeachersListDTO> sportIndexTeachersListDTOS1) throws Exception {
                        // Clearing and then adding keeps the adapter's list instance. On an error
                        // this is skipped, so the previous teachers stay on screen.
                        SportYogaFragment.this.sportIndexTeachersListDTOS.clear();
                        sportIndexTeachersListDTOS.addAll(sportIndexTeachersListDTOS1);
                        sportIndexTeacherAdapter.notifyDataSetChanged();
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        super.accept(error);
                    }
                });
        // The subscription goes to addDisposable from BaseFragment, as getData's does.
        addDisposable(disposable);
    }

    private void getData(final int id) {
        // Banners, then teachers, then hot classes are requested one after another, each step
        // collecting its own items. The shared lists are refilled and the adapters notified only
        // in the final subscriber, so the screen updates once when all three have arrived.
        final List<SportIndexBannerVO> newBanners = new ArrayList<>();
        // These buffers are local to each getData call, so two overlapping reloads never write
        // into the same buffer.
        final List<SportIndexLevelVO> newLevels = new ArrayList<>();
        final List<SportIndexTeachersListDTO> newTeachers = new ArrayList<>();
        Disposable disposable = NetWorkManager.getRequest().getSportBanners(id)
                .compose(ResponseTransformer.handleResult())
                .flatMap(new Function<List<SportIndexBannerDTO>, ObservableSource<List<SportIndexTeachersListDTO>>>() {
                    @Override
                    public ObservableSource<List<SportIndexTeachersListDTO>> apply(List<SportIndexBannerDTO> bannerDTOS) throws Exception {

                        // Banner DTOs are converted with transform(). The levels come from
                        // SportIndexLevelVO.getInstance, not from the network. Both are only
                        // buffered at this step.
                        for (SportIndexBannerDTO dto : bannerDTOS) {
                            newBanners.add(dto.transform());
                        }
                        newLevels.addAll(SportIndexLevelVO.getInstance(context));

                        // handleResult is applied to the teacher request inside this step, so the
                        // next step receives the unwrapped list. A failure here ends the whole
                        // chain.
                        return NetWorkManager.getRequest().getSportTeacher(id).compose(ResponseTransformer.handleResult());
                    }
                })
                .flatMap(new Function<List<SportIndexTeachersListDTO>, ObservableSource<ResponseModel<List<SportIndexHotClassDTO>>>>() {
                    @Override
                    public ObservableSource<ResponseModel<List<SportIndexHotClassDTO>>> apply(List<SportIndexTeachersListDTO> teachersListDTOS) throws Exception {

                        newTeachers.addAll(teachersListDTOS);


                        // This returns the raw ResponseModel; the handleResult after this flatMap
                        // unwraps it before the subscriber sees it.
                        return NetWorkManager.getRequest().getHotClass(id);
                    }
                })
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // doFinally runs after success, error or disposal, so the listener hears
                        // that loading ended in every case, even when nothing was shown.
                        if (onFragmentLoadFinish != null) {
                            onFragmentLoadFinish.loadFinish();
                        }

                    }
                })
                .subscribe(new Consumer<List<SportIndexHotClassDTO>>() {
                               @Override
                               public void accept(List<SportIndexHotClassDTO> sportIndexHotClassDTOS) throws Exception {
                                   // If any of the three requests fails, this subscriber never
                                   // runs. All four lists then keep their previous contents
                                   // together instead of mixing old and new data.
                                   classDetails.clear();
                                   for (SportIndexHotClassDTO dto : sportIndexHotClassDTOS) {
                                       classDetails.add(dto.transform());
                                   }
                                   // The banner, teacher and level items were collected in the
                                   // earlier steps; all four lists and adapters are refreshed here.
                                   banners.clear();
                                   banners.addAll(newBanners);
                                   sportIndexTeachersListDTOS.clear();
                                   sportIndexTeachersListDTOS.addAll(newTeachers);
                                   sportIndexLevels.clear();
                                   sportIndexLevels.addAll(newLevels);
                                   sportIndexBannersAdapter.notifyDataSetChanged();
                                   sportIndexTeacherAdapter.notifyDataSetChanged();
                                   sportIndexLevelAdapter.notifyDataSetChanged();
                                   classVideoAdapter.notifyDataSetChanged();

                               }
                           }

                        , new ErrorConsumer() {
                            @Override
                            public void accept(Throwable error) throws Exception {
                                super.accept(error);
                            }
                        });
        addDisposable(disposable);
    }


    @Override
    public void reFresh() {
        // Reloading reruns the whole three-request chain for id 4, so banners, teachers, levels
        // and classes are all replaced together.
        getData(4);
    }

    @Override
    public void loadMore() {

    }


}
