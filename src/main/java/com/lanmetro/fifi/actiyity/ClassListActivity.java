/*
 * Shows a paged list of classes filtered and sorted by a ClassFilter received through the intent.
 * Depending on the type extra, it either opens a tapped class's detail page or returns that class
 * to the caller. The filter is shared state: the sort tabs and the filter screen's result both
 * change it, then refreshView repaints the header and refresh.refresh() reloads the list. Each
 * load goes through onRefresh, which calls getCourses when sort is 1 and getHotCourses otherwise.
 * Both hand their items to the list with pullData, or end the load with freshFinish on error.
 */
package com.lanmetro.fifi.actiyity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.adapter.ClassVideoAdapter;
import com.lanmetro.fifi.base.BaseActivity;
import com.lanmetro.fifi.entry.dto.ClassListDTO;
import com.lanmetro.fifi.entry.vo.ClassDetail;
import com.lanmetro.fifi.entry.vo.ClassFilter;
import com.lanmetro.fifi.network.ErrorConsumer;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.network.ResponseTransformer;
import com.lanmetro.fifi.network.SchedulerProvider;
import com.lanmetro.fifi.view.RefushListView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class ClassListActivity extends BaseActivity {


    /**
     * Intent extra key for the mode read into type; when the extra is absent, type stays 1.
     */
    public static final String TYPE = "type";

    /**
     * Intent extra key for the Serializable ClassFilter, used to receive the starting filter and
     * to pass it to and from ClassFilterActivity.
     */
    public static final String FILTER = "filter";
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_hot)
    TextView tvHot;
    @BindView(R.id.refresh)
    RefushListView<ClassDetail> refresh;
    @BindView(R.id.left_button)
    ImageView leftButton;
    @BindView(R.id.right_button)
    ImageView rightButton;

    private int type = 1;// 1 opens the class details, 2 returns the picked class

    /**
     * Current category, teacher, level, time and sort choices; read on every page load, so a
     * change shows only after refresh.refresh() is called.
     */
    private ClassFilter classFilter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_list);
        ButterKnife.bind(this);
        // Must run after ButterKnife.bind and before initView, because refreshView and the refresh
        // listener both read classFilter.
        classFilter = (ClassFilter) getIntent().getSerializableExtra(FILTER);
        initView();
    }


    @OnClick({R.id.tv_time, R.id.tv_hot, R.id.right_button, R.id.left_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.right_button://筛选
                // Request code 1 is matched in onActivityResult; the current filter is sent so the
                // filter screen starts from it.
                startActivityForResult(new Intent(context, ClassFilterActivity.class).putExtra(FILTER, classFilter), 1);
                break;
            case R.id.tv_hot://热度排序
                // Any sort other than 1 makes onRefresh use getHotCourses; refreshView runs first
                // so the tab colours change before the reload.
                classFilter.sort = 2;
                refreshView();
                refresh.refresh();
                break;
            case R.id.tv_time:
                classFilter.sort = 1;
                refreshView();
                refresh.refresh();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 1 replaces the filter; if the filter screen returns
        // any other result, the list stays as it was.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            classFilter = (ClassFilter) data.getSerializableExtra(FILTER);
            refreshView();
            refresh.refresh();
        }
    }

    private void initView() {
        // With no extra, type stays 1, so tapped items open detail pages.
        type = getIntent().getIntExtra(TYPE, 1);
        refreshView();
        // Starts with an empty list; pages arrive later through pullData.
        refresh.setListAdapter(new ClassVideoAdapter(context, new ArrayList<>()));
        refresh.setOnRefreshListener(new RefushListView.OnRefreshListener<ClassDetail>() {
            @Override
            public void onRefresh(int page, int pageSize) {
                // Sort 1 means time order; any other value, including 2 set by the hot tab, goes
                // to the hot-course request.
                if (classFilter.sort == 1) {
                    getCourses(classFilter, page, pageSize);
                } else {
                    getHotCourses(classFilter, page, pageSize);
                }
            }

            @Override
            public void onItemClick(ClassDetail classDetail, int position) {
                // A type other than 1 or 2 makes item taps do nothing.
                if (type == 1) {
                    startActivity(new Intent(context, ClassDetailInfoActivity.class).putExtra("class_id", classDetail.id));
                } else if (type == 2) {
                    // Returns the whole ClassDetail under the key class to the screen that started
                    // this one for a result.
                    setResult(RESULT_OK, new Intent().putExtra("class", classDetail));
                    finish();
                }

            }
        });
        // Loads the first page only after the adapter and listener are in place.
        refresh.refresh();
    }


    /**
     * Syncs the header with classFilter. The filter icon shows iocn_shaixg when no filter is set
     * and iocn_shaixr otherwise. The active sort tab gets red_ff3246 and the other gets c_333333.
     */
    private void refreshView() {
        if (classFilter.isNoFilter()) {
            rightButton.setImageResource(R.mipmap.iocn_shaixg);
        } else {
            rightButton.setImageResource(R.mipmap.iocn_shaixr);
        }
        if (classFilter.sort == 1) {
            tvTime.setTextColor(getResources().getColor(R.color.red_ff3246));
            tvHot.setTextColor(getResources().getColor(R.color.c_333333));
        } else {
            tvTime.setTextColor(getResources().getColor(R.color.c_333333));
            tvHot.setTextColor(getResources().getColor(R.color.red_ff3246));
        }
    }


    /**
     * Fetches one page in time order using the filter's category, teacher ids, level and search
     * time. handleResult unwraps the response, applySchedulers sets the threads, and the
     * subscription is handed to addDisposable.
     */
    private void getCourses(ClassFilter classFilter, int page, int pageSize) {
        addDisposable(NetWorkManager.getRequest().getCourses(classFilter.course_category_id,
                classFilter.getTeacher_ids(), classFilter.getLevel(), classFilter.getSearch_time(), page, pageSize)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<ClassListDTO>() {
                    @Override
                    public void accept(ClassListDTO classListDTO) throws Exception {
                        // transform converts the DTO into the ClassDetail items that pullData
                        // gives to the list for this page.
                        refresh.pullData(classListDTO.transform());
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The shared ErrorConsumer handling runs first, then the list is told the
                        // load ended with this error.
                        super.accept(throwable);
                        refresh.freshFinish(throwable);
                    }
                }));
    }

    /**
     * Same filter fields and paging as getCourses, but calls the hot-course endpoint; used
     * whenever sort is not 1.
     */
    private void getHotCourses(ClassFilter classFilter, int page, int pageSize) {
        addDisposable(NetWorkManager.getRequest().getHotCourses(classFilter.course_category_id,
                classFilter.getTeacher_ids(), classFilter.getLevel(), classFilter.getSearch_time(), page, pageSize)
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

}
