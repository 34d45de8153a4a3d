/*
 * Shows a paged grid of classes for course category 1 and reloads it whenever the host activity
 * reports a new category-1 filter. initView gives the RefushGridView an adapter and a refresh
 * listener, sets a default filter if none has arrived yet, and starts the first load. The listener
 * calls getData with a page number and size, and getData answers the grid through pullData or
 * freshFinish. onAttach registers a filter listener only with ChooseRoomClassActivity or
 * MainActivity, so only those two hosts can change the filter.
 */
package com.lanmetro.fifi.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.actiyity.ChooseRoomClassActivity;
import com.lanmetro.fifi.actiyity.ClassDetailInfoActivity;
import com.lanmetro.fifi.actiyity.ConnShoesActivity;
import com.lanmetro.fifi.actiyity.MainActivity;
import com.lanmetro.fifi.adapter.ClassVideoAdapter;
import com.lanmetro.fifi.base.BaseFragment;
import com.lanmetro.fifi.entry.dto.ClassListDTO;
import com.lanmetro.fifi.entry.vo.ClassDetail;
import com.lanmetro.fifi.entry.vo.ClassFilter;
import com.lanmetro.fifi.interfaces.ISportFilterChanger;
import com.lanmetro.fifi.network.ErrorConsumer;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.network.ResponseTransformer;
import com.lanmetro.fifi.network.SchedulerProvider;
import com.lanmetro.fifi.view.RefushGridView;
import com.lanmetro.fifi.view.RoundRelativeLayout;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class SportRunningFragment extends BaseFragment {


    @BindView(R.id.refresh)
    RefushGridView<ClassDetail> refresh;
    @BindView(R.id.rll_conn)
    RoundRelativeLayout rllConn;
    Unbinder unbinder;
    /**
     * Read by getData and replaced as a whole by each accepted filter; it is not null once
     * initView has run.
     */
    private ClassFilter classFilter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sport_running, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // onAttach runs before onCreateView, so a filter may arrive while refresh is still null.
        // In that case the filter is kept and initView's first load uses it instead of the
        // default.
        if (activity instanceof ChooseRoomClassActivity) {
            ((ChooseRoomClassActivity) activity).addSportFilterChanger(new ISportFilterChanger() {
                @Override
                public void onFilterChanger(ClassFilter classFilter) {
                    // A filter for any other category is ignored, leaving the current filter and
                    // the grid unchanged.
                    if (classFilter.course_category_id != 1) return;
                    SportRunningFragment.this.classFilter = classFilter;
                    if (refresh != null)
                        refresh.refresh();
                }
            });

        } else if (activity instanceof MainActivity) {
            ((MainActivity) activity).addSportFilterChanger(new ISportFilterChanger() {
                @Override
                public void onFilterChanger(ClassFilter classFilter) {
                    if (classFilter.course_category_id != 1) return;
                    SportRunningFragment.this.classFilter = classFilter;
                    if (refresh != null)
                        refresh.refresh();
                }
            });
        }
    }

    /**
     * Requests the given category together with the current filter's teacher ids, levels and
     * times. A page of results goes to pullData and any failure to freshFinish, so the grid hears
     * back on both paths.
     */
    private void getData(int slowRuningClas, int pageIndex, int pageSize) {
        addDisposable(NetWorkManager.getRequest().getCourses(slowRuningClas, classFilter.getTeacher_ids(),
                classFilter.getLevel(), classFilter.getSearch_time(), pageIndex, pageSize)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<ClassListDTO>() {
                    @Override
                    public void accept(ClassListDTO classListDTO) throws Exception {
                        refresh.pullData(classListDTO.transform());
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                        refresh.freshFinish(throwable);
                    }
                }));
    }

    @OnClick(R.id.rll_conn)
    public void onViewClicked() {
        startActivity(new Intent(getActivity(), ConnShoesActivity.class));
    }


    private void initView() {
        rllConn.setVisibility(View.VISIBLE);
        refresh.setListAdapter(new ClassVideoAdapter(context, new ArrayList<ClassDetail>()), 1);
        refresh.setOnRefreshListener(new RefushGridView.OnRefreshListener<ClassDetail>() {
            @Override
            public void onRefresh(int pageCurrent, int pageSize) {
                // Category 1 is fixed here and matches the course_category_id that the filter
                // listeners accept.
                getData(1, pageCurrent, pageSize);
            }

            @Override
            public void onItemClick(ClassDetail o, int position) {
                //跳转到详情页面即可
                startActivity(new Intent(context, ClassDetailInfoActivity.class).putExtra("class_id", o.id));
            }
        });
        //设置没有筛选项的时候的默认筛选项机制
        if (classFilter == null) {
            classFilter = new ClassFilter();
            classFilter.course_category_id = 1;
        }
        refresh.refresh();

    }
}
