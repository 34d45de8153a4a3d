/*
 * Shows one course's details on a page of RoomDetailInfoActivity. newInstance puts a page index
 * and the room detail object, as JSON, into the fragment arguments. onCreateView binds the views,
 * restores both values, hands the root view and index to the activity's setViewForPosition, and
 * fills the views through initView and inputData. inputData turns the course into a
 * ClassDetailInfo for the description and up to two teacher rows, plus a station list shown in a
 * horizontal list. Tapping a teacher row opens the teacher detail screen with that teacher's id.
 */
package com.lanmetro.fifi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.reflect.TypeToken;
import com.lanmetro.fifi.R;
import com.lanmetro.fifi.actiyity.RoomDetailInfoActivity;
import com.lanmetro.fifi.actiyity.TeacherDetailInfoActivity;
import com.lanmetro.fifi.adapter.ClassStationAdapter;
import com.lanmetro.fifi.base.BaseFragment;
import com.lanmetro.fifi.entry.dto.RoomDetailInfoDTO;
import com.lanmetro.fifi.entry.vo.ClassDetailInfo;
import com.lanmetro.fifi.entry.vo.VideoStationDetail;
import com.lanmetro.fifi.interfaces.IHeightResultViwePagerFragment;
import com.lanmetro.fifi.util.GlideUtils;
import com.lanmetro.fifi.util.JsonUtil;

/**
 * Its reFresh and loadMore implementations only report completion, because all content comes from
 * the fragment arguments.
 */
public class RoomDetailClassInfoFragment extends BaseFragment implements IHeightResultViwePagerFragment {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_class_info)
    TextView tvClassInfo;
    @BindView(R.id.rl_teacher)
    RelativeLayout rlTeacher;
    @BindView(R.id.iv_teacher_head)
    ImageView ivTeacherHead;
    @BindView(R.id.tv_teacher_name)
    TextView tvTeacherName;
    @BindView(R.id.tv_teacher_info)
    TextView tvTeacherInfo;

    @BindView(R.id.rl_teacher1)
    RelativeLayout rlTeacher1;
    @BindView(R.id.iv_teacher_head1)
    ImageView ivTeacherHead1;
    @BindView(R.id.tv_teacher_name1)
    TextView tvTeacherName1;
    @BindView(R.id.tv_teacher_info1)
    TextView tvTeacherInfo1;
    /**
     * Optional listener. reFresh and loadMore skip it when it is null, so setOnFragmentLoadFinish
     * may be called at any time or never.
     */
    private IHeightResultViwePagerFragment.OnFragmentLoadFinish onFragmentLoadFinish;
    Unbinder unbinder;
    private int index;
    /**
     * Set by inputData and read by onViewClicked for the two teacher ids.
     */
    private ClassDetailInfo detailInfo;
    private ClassStationAdapter adapter;
    private VideoStationDetail videoStationDetail;

    public void setOnFragmentLoadFinish(IHeightResultViwePagerFragment.OnFragmentLoadFinish onFragmentLoadFinish) {
        this.onFragmentLoadFinish = onFragmentLoadFinish;
    }


    /**
     * The dto is stored as a JSON string under the key roomDetailInfoDTO and parsed back in
     * onCreateView. Both keys here must match those reads.
     */
    public static RoomDetailClassInfoFragment newInstance(int index, RoomDetailInfoDTO dto) {
        RoomDetailClassInfoFragment fragment = new RoomDetailClassInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putString("roomDetailInfoDTO", JsonUtil.objToString(dto));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_room_detail_info, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Arguments must come from newInstance. The host must be a RoomDetailInfoActivity, because
        // of the cast after parsing.
        index = getArguments().getInt("index");
        // The anonymous TypeToken subclass gives JsonUtil the target type to parse into.
        roomDetailInfo = JsonUtil.jsonToObj(getArguments().getString("roomDetailInfoDTO"), new TypeToken<RoomDetailInfoDTO>() {
        }.getType());
        ((RoomDetailInfoActivity) getActivity()).setViewForPosition(view, index);
        // initView runs last, after roomDetailInfo is parsed and the views are bound, because
        // inputData reads dto.course and writes to the bound views.
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView. After this, the bound view
        // fields are null.
        unbinder.unbind();
    }

    /**
     * Both rows share this handler. It reads detailInfo, which inputData sets during onCreateView,
     * before either row can be tapped.
     */
    @OnClick({R.id.rl_teacher, R.id.rl_teacher1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_teacher:
                startActivity(new Intent(context, TeacherDetailInfoActivity.class)
                        .putExtra("teacher_id", detailInfo.teacher_id));
                break;
            // rl_teacher1 is visible only when teacher_id1 is positive, so this branch sends that
            // second id.
            case R.id.rl_teacher1:
                startActivity(new Intent(context, TeacherDetailInfoActivity.class)
                        .putExtra("teacher_id", detailInfo.teacher_id1));
                break;
        }
    }

    private RoomDetailInfoDTO roomDetailInfo;

    private void initView() {
        inputData(roomDetailInfo);
    }


    /**
     * Can be called again with a new dto. Each call rebuilds videoStationDetail, detailInfo, the
     * adapter and the layout manager.
     */
    public void inputData(RoomDetailInfoDTO dto) {
        videoStationDetail = new VideoStationDetail(dto.course.transformSubsectionList());
        detailInfo = dto.course.transform();
        tvClassInfo.setText(detailInfo.description);
        tvTeacherName.setText(detailInfo.teacher_username);
        tvTeacherInfo.setText(detailInfo.teacher_description);
        GlideUtils.loadCircleCropImg(ivTeacherHead, detailInfo.teacher_headpath, R.mipmap.fifi_logo_picloading_squ, R.mipmap.fifi_logo_picloading_squ);
        // A second teacher exists only when teacher_id1 is positive. For 0 or below, the second
        // row is hidden and its texts are not set.
        if (detailInfo.teacher_id1 > 0) {
            tvTeacherName1.setText(detailInfo.teacher_username1);
            tvTeacherInfo1.setText(detailInfo.teacher_description1);
            GlideUtils.loadCircleCropImg(ivTeacherHead1, detailInfo.teacher_headpath1, R.mipmap.fifi_logo_picloading_squ, R.mipmap.fifi_logo_picloading_squ);
            rlTeacher1.setVisibility(View.VISIBLE);
        } else {
            rlTeacher1.setVisibility(View.GONE);
        }
        // A horizontal, non-reversed LinearLayoutManager lays the stations out in a single row
        // that scrolls sideways.
        adapter = new ClassStationAdapter(context, videoStationDetail.getStations());
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * There is nothing to reload, so completion is reported at once when a listener is set.
     */
    @Override
    public void reFresh() {
        if (onFragmentLoadFinish != null) {
            onFragmentLoadFinish.loadFinish();
        }
    }

    @Override
    public void loadMore() {
        if (onFragmentLoadFinish != null) {
            onFragmentLoadFinish.loadFinish();
        }
    }


    @BindView(R.id.ll_sub)
    LinearLayout llSub;
}
