/*
 * Shows one class's details: it reads a class id, a type and a list position from the launching
 * intent, loads the class from the network and fills the header, teacher rows, a horizontal
 * station list and the start bar. Every request here (detail load, play check, collect, share)
 * follows one pattern: show the loading view, map the response through the shared transformers,
 * hide loading in doFinally and register the subscription with addDisposable. The fields detail
 * and videoStationDetail are set together by the detail load and read by the click handlers and
 * the play check, so clicks that need them are ignored until that load has succeeded. The type
 * decides whether the start bar plays the video or hands the position back to the caller.
 */
package com.lanmetro.fifi.actiyity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lanmetro.fifi.R;
import com.lanmetro.fifi.adapter.ClassStationAdapter;
import com.lanmetro.fifi.base.BaseActivity;
import com.lanmetro.fifi.entry.dto.AddCollectResDTO;
import com.lanmetro.fifi.entry.dto.CheckClassVideoDataDTO;
import com.lanmetro.fifi.entry.dto.ClassDetailInfoDTO;
import com.lanmetro.fifi.entry.dto.ShareDTO;
import com.lanmetro.fifi.entry.vo.CheckVideoDataVO;
import com.lanmetro.fifi.entry.vo.ClassDetailInfo;
import com.lanmetro.fifi.entry.vo.VideoStationDetail;
import com.lanmetro.fifi.network.ErrorConsumer;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.network.ResponseTransformer;
import com.lanmetro.fifi.network.SchedulerProvider;
import com.lanmetro.fifi.util.GlideUtils;
import com.lanmetro.fifi.util.ToastUtil;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class ClassDetailInfoActivity extends BaseActivity {

    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.img_tr)
    View imgTr;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    @BindView(R.id.tv_time_long)
    TextView tvTimeLong;
    @BindView(R.id.tv_kcal)
    TextView tvKcal;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_level_name)
    TextView tvLevelName;
    @BindView(R.id.iv_teacher_head)
    ImageView ivTeacherHead;
    @BindView(R.id.tv_teacher_name)
    TextView tvTeacherName;
    @BindView(R.id.tv_teacher_info)
    TextView tvTeacherInfo;
    @BindView(R.id.rl_teacher)
    RelativeLayout rlTeacher;
    @BindView(R.id.tv_class_info)
    TextView tvClassInfo;
    @BindView(R.id.ll_sub)
    LinearLayout llSub;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.startButton)
    TextView startButton;
    @BindView(R.id.rl_start)
    RelativeLayout rlStart;
    @BindView(R.id.iv_teacher_head1)
    ImageView ivTeacherHead1;
    @BindView(R.id.tv_teacher_name1)
    TextView tvTeacherName1;
    @BindView(R.id.tv_teacher_info1)
    TextView tvTeacherInfo1;
    @BindView(R.id.rl_teacher1)
    RelativeLayout rlTeacher1;

    /**
     * Class id from the CLASS_ID extra, 0 when absent; used only for the detail request, while
     * later actions use detail.id from the response.
     */
    private int id;
    /**
     * Null until the first detail response arrives; the guard in onViewClicked depends on that.
     */
    private ClassDetailInfo detail;
    private ClassStationAdapter adapter;
    /**
     * Built from the same response as detail and passed both to the station adapter and to the
     * player screen.
     */
    private VideoStationDetail videoStationDetail;
    /**
     * Mode from the TYPE extra: 0 (the default) shows the start label and plays; 1 and 3 relabel
     * the bar and, like any other non-zero value, return the position on tap; 2 hides the bar.
     */
    private int type;
    /**
     * Caller's list position, -1 when absent, echoed back unchanged in the result intent.
     */
    private int position;


    /**
     * Intent extra keys; POSITION is also the key of the extra in the result intent.
     */
    public static final String CLASS_ID = "class_id";
    public static final String TYPE = "type";
    public static final String POSITION = "position";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classdetail_info);
        ButterKnife.bind(this);
        topBarTranslucent();
        // Defaults are id 0, type 0 (play mode) and position -1.
        id = getIntent().getIntExtra(CLASS_ID, 0);
        type = getIntent().getIntExtra(TYPE, 0);
        position = getIntent().getIntExtra(POSITION, -1);
        getInfo();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        topBarTranslucent();
        // The extras are reread from the new intent, not from getIntent(), and the screen reloads
        // for the new class.
        id = intent.getIntExtra(CLASS_ID, 0);
        type = intent.getIntExtra(TYPE, 0);
        position = intent.getIntExtra(POSITION, -1);
        getInfo();
    }

    private void getInfo() {
        // Loading is hidden in doFinally, so it goes away whether the request succeeds or fails.
        showLoading();
        addDisposable(NetWorkManager.getRequest().getClassDetail(id)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoading();
                    }
                })
                .subscribe(new Consumer<ClassDetailInfoDTO>() {
                    @Override
                    public void accept(ClassDetailInfoDTO classDetailInfoDTO) throws Exception {
                        // A null payload leaves detail and the views as they were.
                        if (classDetailInfoDTO != null) {
                            detail = classDetailInfoDTO.transform();
                            // Must be set before inputData, which hands its stations to the
                            // adapter.
                            videoStationDetail = new VideoStationDetail(classDetailInfoDTO.transformSubsectionList());
                            inputData(detail);
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        // Errors go to the shared ErrorConsumer handling; detail stays unchanged,
                        // so after a failed first load most buttons stay inert.
                        super.accept(t);
                    }
                }));
    }

    /**
     * Expects videoStationDetail to be set already. It runs again on every reload, so each view is
     * set on both branches.
     */
    private void inputData(ClassDetailInfo detail) {
        tvClassName.setText(detail.name);
        // Concatenating with an empty string makes a String; passing the int itself to setText
        // would be taken as a string resource id.
        tvTimeLong.setText(detail.long_time + "");
        tvKcal.setText(detail.calorie + "");
        tvLevel.setText(detail.level_prefix);
        tvLevelName.setText(detail.level_name);
        tvClassInfo.setText(detail.description);
        // Categories 4 and 5 show imgTr; every other value hides it.
        if (detail.course_category_id == 4 || detail.course_category_id == 5) {
            imgTr.setVisibility(View.VISIBLE);
        } else {
            imgTr.setVisibility(View.GONE);
        }
        // Only the value 1 counts as collected; any other value shows the plain icon.
        if (detail.is_collected == 1) {
            ivCollect.setImageResource(R.mipmap.icon_pined);
        } else {
            ivCollect.setImageResource(R.mipmap.icon_pin);
        }

        Glide.with(this)
                .load(detail.images)
                .placeholder(R.mipmap.fifi_logo_picloading_squ)
                .into(ivImage);

        tvTeacherName.setText(detail.teacher_username);
        tvTeacherInfo.setText(detail.teacher_description);
        GlideUtils.loadCircleCropImg(ivTeacherHead,detail.teacher_headpath,R.mipmap.fifi_logo_picloading_squ,R.mipmap.fifi_logo_picloading_squ);

        // The second teacher row is shown only when teacher_id1 > 0, and hidden otherwise.
        if(detail.teacher_id1>0){
            tvTeacherName1.setText(detail.teacher_username1);
            tvTeacherInfo1.setText(detail.teacher_description1);
            GlideUtils.loadCircleCropImg(ivTeacherHead1,detail.teacher_headpath1,R.mipmap.fifi_logo_picloading_squ,R.mipmap.fifi_logo_picloading_squ);
            rlTeacher1.setVisibility(View.VISIBLE);
        } else {
            rlTeacher1.setVisibility(View.GONE);
        }

        // A new adapter is created on every load, so a reload replaces the stations rather than
        // appending to them.
        adapter = new ClassStationAdapter(this, videoStationDetail.getStations());
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        if (type == 1) {
            startButton.setText(R.string.class_detail_info_add);
            rlStart.setVisibility(View.VISIBLE);
        } else if(type == 2){
            rlStart.setVisibility(View.GONE);
        } else if (type == 3){
            startButton.setText(R.string.class_detail_info_disadd);
            rlStart.setVisibility(View.VISIBLE);
        } else {
            startButton.setText(R.string.class_detail_info_start);
            rlStart.setVisibility(View.VISIBLE);
        }
        // Resets the scroll position to the top so a reload for another class starts at the
        // header.
        scrollView.scrollTo(0, 0);
        scrollView.smoothScrollTo(0, 0);
    }

    private void toVideoPlay(int videoId) {
        showLoading();
        // Asks the server whether this video may play, with a fixed second argument of 0; only a
        // non-null answer opens the player.
        addDisposable(NetWorkManager.getRequest().checkVideoPlay(videoId, 0)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoading();
                    }
                })
                .subscribe(new Consumer<CheckClassVideoDataDTO>() {
                    @Override
                    public void accept(CheckClassVideoDataDTO checkClassVideoDataDTO) throws Exception {
                        if (checkClassVideoDataDTO != null) {
                            CheckVideoDataVO checkVideoDataVO = checkClassVideoDataDTO.transform();
                            // The returned url is written into detail before detail is sent as an
                            // extra, so the player receives the checked address.
                            detail.video = checkVideoDataVO.url;
                            // These three extra keys must match the ones VideoPlayerActivity
                            // reads.
                            startActivity(new Intent(ClassDetailInfoActivity.this, VideoPlayerActivity.class)
                                    .putExtra("ClassDetailInfo", detail)
                                    .putExtra("VideoStationDetail", videoStationDetail)
                                    .putExtra("CheckVideoDataVO", checkVideoDataVO));
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        super.accept(t);
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK marks the class as not needing payment and runs the play
        // check again.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            detail.is_need_pay = 0;
            toVideoPlay(detail.id);
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_collect, R.id.iv_share, R.id.rl_teacher, R.id.rl_start,R.id.rl_teacher1, R.id.ll_sub})
    public void onViewClicked(View view) {
        // Until detail is loaded, only back and share react; every other handled target would
        // dereference detail.
        if (detail == null && view.getId() != R.id.iv_back && view.getId() != R.id.iv_share) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_collect:
                collectsClass(detail.id);
                break;
            case R.id.iv_share:
                getShare();
                break;
            case R.id.rl_start:
                // Type 0 plays; any other type returns RESULT_OK with the caller's position and
                // closes. For example, opened with type 3 and position 2, a tap returns position
                // 2.
                if(type == 0){
                    detail.is_need_pay = 0;
                    toVideoPlay(detail.id);
                }else {
                    setResult(RESULT_OK,new Intent().putExtra(POSITION,position));
                    finish();
                }

                break;
            case R.id.rl_teacher:
                // Each teacher row opens the teacher screen with its own id; teacher_id1 belongs
                // to the second row, which is shown only when that id is above 0.
                startActivity(new Intent(context, TeacherDetailInfoActivity.class)
                        .putExtra("teacher_id", detail.teacher_id));
                break;
            case R.id.rl_teacher1:
                startActivity(new Intent(context, TeacherDetailInfoActivity.class)
                        .putExtra("teacher_id", detail.teacher_id1));
                break;
        }
    }

    private void collectsClass(int id) {
        showLoading();
        // Sends the collect request for this class with a fixed second argument of 0; the new
        // state comes from the response, not from flipping the local flag.
        addDisposable(NetWorkManager.getRequest().addCollect(id, 0)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoading();
                    }
                })
                .subscribe(new Consumer<AddCollectResDTO>() {
                    @Override
                    public void accept(AddCollectResDTO addCollectResDTO) throws Exception {

                        // Keeps detail in step with the icon chosen below, so a later collect
                        // click starts from the server's state.
                        detail.is_collected = addCollectResDTO.is_collected;
                        if (detail.is_collected == 1) {
                            ivCollect.setImageResource(R.mipmap.icon_pined);
                            ToastUtil.showToast(context, getString(R.string.collection_success));
                        } else {
                            ivCollect.setImageResource(R.mipmap.icon_pin);
                            ToastUtil.showToast(context, getString(R.string.collection_cancel));
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        super.accept(t);
                    }
                }));
    }


    private void getShare() {
        showLoading();
        // Fetches share data with the fixed argument 2; it needs no loaded detail, which is why
        // the click guard lets share through.
        addDisposable(NetWorkManager.getRequest().getShare(2)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoading();
                    }
                })
                .subscribe(new Consumer<ShareDTO>() {
                    @Override
                    public void accept(ShareDTO shareDTO) throws Exception {
                        // The DTO is passed under the key shareDate, which ShareActivity must read
                        // under the same name.
                        startActivity(new Intent(context,ShareActivity.class).putExtra("shareDate",shareDTO));
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        super.accept(t);
                    }
                }));
    }
}
