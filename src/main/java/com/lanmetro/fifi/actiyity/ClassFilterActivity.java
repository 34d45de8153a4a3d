/*
 * Presents a right-anchored filter panel for classes with three parts: a row of three mutually
 * exclusive category buttons, multi-select level and time chips, and a grid of teachers loaded
 * from the network for the chosen category. onCreate reads an incoming ClassFilter, or makes a new
 * one, and seeds the UI through initView and initRTVList. The category id is written into
 * classFilter as soon as a type is tapped. Level, time and teacher choices live in the chips'
 * selected flags and in the adapter's toggled ids until the OK view or the left strip copies them
 * back and returns the filter as the activity result.
 */
package com.lanmetro.fifi.actiyity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.adapter.TeacherListAdapter;
import com.lanmetro.fifi.base.BaseActivity;
import com.lanmetro.fifi.entry.dto.TeacherListDTO;
import com.lanmetro.fifi.entry.vo.ClassFilter;
import com.lanmetro.fifi.network.ErrorConsumer;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.network.ResponseTransformer;
import com.lanmetro.fifi.network.SchedulerProvider;
import com.lanmetro.fifi.util.TypeStringConfigUtils;
import com.lanmetro.fifi.view.NoScrollGridView;
import com.lanmetro.fifi.view.RoundTextView;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class ClassFilterActivity extends BaseActivity {
    @BindView(R.id.tv_type1)
    RoundTextView tvType1;
    @BindView(R.id.tv_type2)
    RoundTextView tvType2;
    @BindView(R.id.tv_type3)
    RoundTextView tvType3;
    @BindView(R.id.gridview)
    NoScrollGridView gridview;
    @BindView(R.id.tv_level1)
    RoundTextView tvLevel1;
    @BindView(R.id.tv_level2)
    RoundTextView tvLevel2;
    @BindView(R.id.tv_level3)
    RoundTextView tvLevel3;
    @BindView(R.id.tv_level4)
    RoundTextView tvLevel4;
    @BindView(R.id.tv_time1)
    RoundTextView tvTime1;
    @BindView(R.id.tv_time2)
    RoundTextView tvTime2;
    @BindView(R.id.tv_time3)
    RoundTextView tvTime3;
    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.v_left)
    View vLeft;

    /**
     * Shows datas and keeps its own set of toggled teacher ids, which the commit path reads back
     * through getIds().
     */
    private TeacherListAdapter adapter;
    /**
     * Same list instance handed to the adapter's constructor, so getTeachers refills it in place
     * instead of reassigning it.
     */
    private List<TeacherListDTO.ListBean> datas;

    /**
     * Working filter: course_category_id changes as soon as a type is tapped, while level,
     * search_time and teacher_ids are rebuilt only on commit.
     */
    private ClassFilter classFilter;
    /**
     * Chips whose selected flag and String tag are collected into classFilter on commit and
     * cleared by reset().
     */
    private List<RoundTextView> roundLevelTextViewList, roundTimeTextViewList;

    /**
     * Extra key used both for the incoming filter and for the one returned through setResult.
     */
    public static final String FILTER = "filter";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_filter);
        ButterKnife.bind(this);
        // Anchors the window to the right and stretches it to full width so the layout reads as a
        // side panel. A touch outside finishes without setResult, so the caller gets
        // RESULT_CANCELED and no filter.
        getWindow().setGravity(Gravity.RIGHT);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        setFinishOnTouchOutside(true);
        classFilter = (ClassFilter) getIntent().getSerializableExtra(FILTER);
        // A missing extra falls back to a new filter, so later code always has an object to read.
        if (classFilter == null) {
            classFilter = new ClassFilter();
        }
        initView();
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish() so this exit animation replaces the default transition when
        // the panel closes.
        overridePendingTransition(R.anim.right_in_bottom, R.anim.right_out_bottom);
    }

    private void initView() {
        datas = new ArrayList<>();
        adapter = new TeacherListAdapter(this, datas);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Toggles by teacher id rather than grid position, matching how ids are restored
                // from classFilter.teacher_ids and read back from getIds().
                adapter.toggle(datas.get(i).id);
            }
        });
        initRTVList();
    }

    private void initRTVList() {
        // Inverse of the mapping in onViewClicked: id 2 highlights tvType3, 3 highlights tvType1
        // and 4 highlights tvType2. Any other value leaves all three grey and requests no
        // teachers.
        switch (classFilter.course_category_id) {
            case 2:
                chooseType(tvType3);
                break;
            case 3:
                chooseType(tvType1);
                break;
            case 4:
                chooseType(tvType2);
                break;
            default:
                break;
        }
        roundLevelTextViewList = new ArrayList<>();
        roundTimeTextViewList = new ArrayList<>();

        // Level tags are the strings "0" to "3". The same string is matched against
        // classFilter.level here and copied into it on commit, so level ["1","3"] preselects
        // tvLevel2 and tvLevel4.
        tvLevel1.setTag("0");
        setRoundTextViewSelected(tvLevel1, classFilter.level.contains("0"));
        roundLevelTextViewList.add(tvLevel1);
        tvLevel2.setTag("1");
        setRoundTextViewSelected(tvLevel2, classFilter.level.contains("1"));
        roundLevelTextViewList.add(tvLevel2);
        tvLevel3.setTag("2");
        setRoundTextViewSelected(tvLevel3, classFilter.level.contains("2"));
        roundLevelTextViewList.add(tvLevel3);
        tvLevel4.setTag("3");
        tvLevel4.setSelected(classFilter.level.contains("3"));
        setRoundTextViewSelected(tvLevel4, classFilter.level.contains("3"));
        roundLevelTextViewList.add(tvLevel4);

        // Time tags are the time filter names from TypeStringConfigUtils for indices 1 to 3. A
        // restored search_time entry must equal one of those names exactly to reselect its chip.
        tvTime1.setTag(TypeStringConfigUtils.getTimeFilter().getTypeName(1));
        setRoundTextViewSelected(tvTime1, classFilter.search_time.contains(TypeStringConfigUtils.getTimeFilter().getTypeName(1)));
        roundTimeTextViewList.add(tvTime1);
        tvTime2.setTag(TypeStringConfigUtils.getTimeFilter().getTypeName(2));
        setRoundTextViewSelected(tvTime2, classFilter.search_time.contains(TypeStringConfigUtils.getTimeFilter().getTypeName(2)));
        roundTimeTextViewList.add(tvTime2);
        tvTime3.setTag(TypeStringConfigUtils.getTimeFilter().getTypeName(3));
        setRoundTextViewSelected(tvTime3, classFilter.search_time.contains(TypeStringConfigUtils.getTimeFilter().getTypeName(3)));
        roundTimeTextViewList.add(tvTime3);

        // Runs after chooseType, whose adapter.clear() would otherwise come after these toggles.
        // Integer.parseInt throws NumberFormatException on a non-numeric id string.
        for (String s : classFilter.teacher_ids) {
            adapter.toggle(Integer.parseInt(s));
        }
    }

    /**
     * Loads teachers for one category. showLoading is paired with hideLoading in doFinally, which
     * runs on both success and error, and the subscription is tracked through addDisposable.
     */
    private void getTeachers(int course_category_id) {
        showLoading();
        addDisposable(NetWorkManager.getRequest()
                .getTeacherList(course_category_id, 1)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoading();
                    }
                })
                .subscribe(new Consumer<TeacherListDTO>() {
                    @Override
                    public void accept(TeacherListDTO teacherListDTO) throws Exception {
                        // Replaces the grid content. teacher_ids in classFilter is also emptied,
                        // but the OK path rebuilds it from adapter.getIds(), so the returned ids
                        // come from the adapter and not from this list.
                        datas.clear();
                        classFilter.teacher_ids.clear();
                        datas.addAll(teacherListDTO.list);
                        adapter.notifyDataSetChanged();
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                    }
                }));
    }


    /**
     * Every chip, both buttons and the left strip arrive here through the binding's click
     * listeners and are told apart by view id.
     */
    @OnClick({R.id.tv_level1, R.id.tv_level2, R.id.tv_level3, R.id.tv_level4, R.id.tv_type1, R.id.tv_type2, R.id.tv_type3, R.id.tv_reset, R.id.tv_ok, R.id.tv_time1,R.id.tv_time2,R.id.tv_time3, R.id.v_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_type1:
                // Category ids per button: tvType1 is 3, tvType2 is 4 and tvType3 is 2. The id is
                // stored before chooseType because chooseType fetches teachers using
                // classFilter.course_category_id.
                classFilter.course_category_id = 3;
                chooseType((RoundTextView) view);
                break;
            case R.id.tv_type2:
                classFilter.course_category_id = 4;
                chooseType((RoundTextView) view);
                break;
            case R.id.tv_type3:
                classFilter.course_category_id = 2;
                chooseType((RoundTextView) view);
                break;
            case R.id.tv_level1:
            case R.id.tv_level2:
            case R.id.tv_level3:
            case R.id.tv_level4:
            case R.id.tv_time1:
            case R.id.tv_time2:
            case R.id.tv_time3:
                // Flips the chip and repaints it. Level and time chips are multi-select, so
                // tapping tvLevel2 and then tvLevel4 leaves both selected.
                setRoundTextViewSelected((RoundTextView) view, !view.isSelected());
                break;
            case R.id.tv_reset:
                reset();
                break;
            // The left strip commits exactly as OK does, returning the current selection instead
            // of discarding it.
            case R.id.v_left:
            case R.id.tv_ok:
                // Each list is cleared and then refilled from the current UI state, so entries
                // from the incoming filter never outlive a commit.
                classFilter.teacher_ids.clear();
                if (adapter.getIds().size() > 0) {
                    StringBuffer sb = new StringBuffer();
                    for (int i : adapter.getIds()) {
                        classFilter.teacher_ids.add(i + "");
                    }
                }
                classFilter.level.clear();
                for (RoundTextView rtv : roundLevelTextViewList) {
                    if (rtv.isSelected()) {
                        classFilter.level.add((String) rtv.getTag());
                    }
                }
                classFilter.search_time.clear();
                for (RoundTextView rtv : roundTimeTextViewList) {
                    if (rtv.isSelected()) {
                        classFilter.search_time.add((String) rtv.getTag());
                    }
                }
                // The filter is attached under FILTER before finish(), so the result is in place
                // when the caller receives it.
                setResult(RESULT_OK, new Intent().putExtra(FILTER, classFilter));
                finish();
                break;
        }
    }

    /**
     * Paints all three type buttons grey, then highlights the given one. With a non-null argument
     * it also clears the adapter and requests teachers for classFilter.course_category_id, so
     * callers must set that id first.
     */
    private void chooseType(RoundTextView tvType) {
        tvType1.setTextColor(getResources().getColor(R.color.c_999999));
        tvType1.setBgColor(getResources().getColor(R.color.back_f2f2f2));
        tvType1.setStrokeColor(getResources().getColor(R.color.back_f2f2f2));
        tvType2.setTextColor(getResources().getColor(R.color.c_999999));
        tvType2.setBgColor(getResources().getColor(R.color.back_f2f2f2));
        tvType2.setStrokeColor(getResources().getColor(R.color.back_f2f2f2));
        tvType3.setTextColor(getResources().getColor(R.color.c_999999));
        tvType3.setBgColor(getResources().getColor(R.color.back_f2f2f2));
        tvType3.setStrokeColor(getResources().getColor(R.color.back_f2f2f2));
        if (tvType != null) {
            tvType.setTextColor(getResources().getColor(R.color.red_ff3246));
            tvType.setBgColor(getResources().getColor(R.color.red_ffe2e2));
            tvType.setStrokeColor(getResources().getColor(R.color.red_ff3246));
            adapter.clear();
            getTeachers(classFilter.course_category_id);
        }
    }

    /**
     * Stores the flag on the view itself, where commit and toggling read it back, then picks red
     * or grey colours from that flag.
     */
    private void setRoundTextViewSelected(RoundTextView rtv, boolean selected) {
        rtv.setSelected(selected);
        if (rtv.isSelected()) {
            rtv.setTextColor(getResources().getColor(R.color.red_ff3246));
            rtv.setBgColor(getResources().getColor(R.color.red_ffe2e2));
            rtv.setStrokeColor(getResources().getColor(R.color.red_ff3246));
        } else {
            rtv.setTextColor(getResources().getColor(R.color.c_999999));
            rtv.setBgColor(getResources().getColor(R.color.back_f2f2f2));
            rtv.setStrokeColor(getResources().getColor(R.color.back_f2f2f2));
        }
    }

    /**
     * Clears level and time in both classFilter and the chips, and calls adapter.clear(). The
     * chosen category and its highlight stay as they are, and teacher_ids is left to be rebuilt
     * from the adapter on commit.
     */
    private void reset() {
        classFilter.search_time.clear();
        classFilter.level.clear();
        for (RoundTextView rtv : roundLevelTextViewList) {
            setRoundTextViewSelected(rtv, false);
        }
        for (RoundTextView rtv : roundTimeTextViewList) {
            setRoundTextViewSelected(rtv, false);
        }
        adapter.clear();
    }
}
