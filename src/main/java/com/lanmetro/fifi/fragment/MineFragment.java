/*
 * Shows the profile of the user held in BaseApplication: name, follow, fan and collect counts,
 * signature, body measurements, sport totals, and entries that open other screens. onCreateView
 * binds the views, and initView fills them from the cached user. refreshView asks the network for
 * user info and sport data on resume, whenever the fragment becomes visible, on pull-to-refresh,
 * and when the profile editor returns OK. A user-info response is stored back into
 * BaseApplication, and initView then runs again to redraw from it. A broadcast receiver,
 * registered with the view and removed with it, toggles the new-version badge.
 */
package com.lanmetro.fifi.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanmetro.fifi.R;
import com.lanmetro.fifi.actiyity.AboutActivity;
import com.lanmetro.fifi.actiyity.BodyDataActivity;
import com.lanmetro.fifi.actiyity.CollectsListActivity;
import com.lanmetro.fifi.actiyity.ConnectListActivity;
import com.lanmetro.fifi.actiyity.CreateLiveActivity;
import com.lanmetro.fifi.actiyity.FansListActivity;
import com.lanmetro.fifi.actiyity.FollowListActivity;
import com.lanmetro.fifi.actiyity.HistoryVideoActivity;
import com.lanmetro.fifi.actiyity.InviteActivity;
import com.lanmetro.fifi.actiyity.InviteFriendActivity;
import com.lanmetro.fifi.actiyity.LivePushActivity;
import com.lanmetro.fifi.actiyity.OrderListActivity;
import com.lanmetro.fifi.actiyity.RoomListActivity;
import com.lanmetro.fifi.actiyity.SettingActivity;
import com.lanmetro.fifi.actiyity.ShopGoodsCarActivity;
import com.lanmetro.fifi.actiyity.SystemMessageListActivity;
import com.lanmetro.fifi.actiyity.UpdataFileActivity;
import com.lanmetro.fifi.actiyity.UserInfoActivity;
import com.lanmetro.fifi.adapter.SportDataDTO;
import com.lanmetro.fifi.base.BaseApplication;
import com.lanmetro.fifi.base.BaseFragment;
import com.lanmetro.fifi.entry.dto.UserInfoDTO;
import com.lanmetro.fifi.entry.vo.UserInfo;
import com.lanmetro.fifi.network.ErrorConsumer;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.network.ResponseTransformer;
import com.lanmetro.fifi.network.SchedulerProvider;
import com.lanmetro.fifi.util.GlideUtils;
import com.lanmetro.fifi.util.TypeStringConfigUtils;
import com.lanmetro.fifi.view.RoundTextView;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class MineFragment extends BaseFragment {
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.rl_info)
    RelativeLayout rlInfo;
    @BindView(R.id.tv_follow_num)
    TextView tvFollowNum;
    @BindView(R.id.tv_fun_num)
    TextView tvFunNum;
    @BindView(R.id.tv_collect_num)
    TextView tvCollectNum;
    @BindView(R.id.iv_new)
    RoundTextView ivNew;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.tv_kcal)
    TextView tvKcal;
    @BindView(R.id.tv_weight_value)
    TextView tvWeightValue;
    @BindView(R.id.tv_height_value)
    TextView tvHeightValue;
    @BindView(R.id.tv_bmi_value)
    TextView tvBmiValue;
    @BindView(R.id.tv_type_value)
    TextView tvTypeValue;
    @BindView(R.id.rl_room)
    RelativeLayout rlRoom;
    @BindView(R.id.rl_create_live)
    RelativeLayout rlCreateLive;
    @BindView(R.id.rl_push_live)
    RelativeLayout rlPushLive;
    @BindView(R.id.rl_upload_video)
    RelativeLayout rlUploadVideo;
    @BindView(R.id.rl_history)
    RelativeLayout rlHistory;
    @BindView(R.id.rl_about)
    RelativeLayout rlAbout;
    @BindView(R.id.ll_order_list)
    LinearLayout llOrderList;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, which clears the
     * bound view fields.
     */
    Unbinder unbinder;
    @BindView(R.id.ll_car)
    LinearLayout llCar;
    @BindView(R.id.ll_teacher)
    LinearLayout llTeacher;
    @BindView(R.id.ll_gift)
    LinearLayout llGift;
    @BindView(R.id.tv_longtime)
    TextView tvLongtime;
    @BindView(R.id.ll_invite)
    LinearLayout llInvite;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.ll_follow)
    LinearLayout llFollow;
    @BindView(R.id.ll_fans)
    LinearLayout llFans;
    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    @BindView(R.id.rl_invite)
    RelativeLayout rlInvite;

    @BindView(R.id.rtv_room)
    RoundTextView rtvRoom;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_back_head)
    ImageView ivBackHead;
    @BindView(R.id.rl_device)
    RelativeLayout rlDevice;
    @BindView(R.id.rl_body)
    RelativeLayout rlBody;
    @BindView(R.id.rtv_invite)
    RoundTextView rtvInvite;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the host adds it to the
        // container.
        View inflate = inflater.inflate(R.layout.fragment_mine2, container, false);
        unbinder = ButterKnife.bind(this, inflate);
        // Runs right after binding because it writes to the bound views; it also installs the
        // swipe listener and sets the badge from the stored flag.
        initView();
        // Registered once per view and unregistered in onDestroyView. The action string must match
        // the check in onReceive. Only the app sends it, and from SDK 34 a receiver must say so.
        ContextCompat.registerReceiver(getActivity(), receiver, new IntentFilter("com.lanmetro.fifi.actiyity.AboutActivity.NEW_VERSION_FOUND"), ContextCompat.RECEIVER_NOT_EXPORTED);
        return inflate;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the becoming-visible case starts a network refresh, so this hook and onResume can
        // each trigger one.
        if (isVisibleToUser) {
            refreshView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads user and sport data each time the fragment resumes, such as on return from any
        // screen opened below.
        refreshView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // This matches the registration in onCreateView, so each created view adds the receiver
        // once and removes it here. Calling unregisterReceiver for a receiver that is not
        // registered throws IllegalArgumentException.
        getActivity().unregisterReceiver(receiver);
    }

    /**
     * Kept in a field so that the same instance is passed to both register and unregister.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action must be the same string as the IntentFilter in onCreateView; any other
            // action is ignored.
            if ("com.lanmetro.fifi.actiyity.AboutActivity.NEW_VERSION_FOUND".equals(intent.getAction())) {
                checkNewView();
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one used when rl_info opens UserInfoActivity, so only an OK return
        // from that screen reloads here; results for request code 2 are not acted on.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // The spinner is shown by hand because setRefreshing does not call the swipe listener;
            // doFinally in getUserInfo hides it again.
            swipe.setRefreshing(true);
            refreshView();
        }
    }

    @OnClick({R.id.ll_follow, R.id.iv_message, R.id.iv_scan, R.id.iv_setting, R.id.rl_room, R.id.rl_about, R.id.rl_history
            , R.id.rl_create_live, R.id.rl_push_live, R.id.rl_upload_video, R.id.rl_info, R.id.ll_fans, R.id.ll_collect, R.id.rl_invite
            , R.id.ll_car, R.id.ll_order_list, R.id.ll_invite, R.id.rl_device, R.id.rl_body, R.id.ll_gift})
    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id. Most cases start a screen directly, while rl_room
        // and rl_invite start for result with request code 2, and rl_info with request code 1.
        switch (view.getId()) {
            case R.id.rl_device:
                startActivity(new Intent(context, ConnectListActivity.class));//连接页面
                break;
            case R.id.rl_body://身体数据
                startActivity(new Intent(context, BodyDataActivity.class));
                break;
            case R.id.iv_message:
                startActivity(new Intent(getActivity(), SystemMessageListActivity.class));
                break;
            case R.id.iv_scan:
                scan();
                break;
            case R.id.iv_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.rl_room:
                startActivityForResult(new Intent(getActivity(), RoomListActivity.class), 2);
                break;
            case R.id.rl_info:
                startActivityForResult(new Intent(getActivity(), UserInfoActivity.class), 1);
                break;
            case R.id.rl_about:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case R.id.rl_create_live:
                startActivity(new Intent(getActivity(), CreateLiveActivity.class));//创建课程页面
                break;
            case R.id.rl_push_live:
                startActivity(new Intent(getActivity(), LivePushActivity.class));
                break;
            case R.id.rl_upload_video:
                startActivity(new Intent(getActivity(), UpdataFileActivity.class));
                break;
            case R.id.rl_history:
                startActivity(new Intent(getActivity(), HistoryVideoActivity.class));
                break;
            case R.id.ll_follow:
                startActivity(new Intent(getActivity(), FollowListActivity.class));
                break;
            case R.id.ll_fans:
                startActivity(new Intent(getActivity(), FansListActivity.class));
                break;
            case R.id.ll_collect:
                startActivity(new Intent(getActivity(), CollectsListActivity.class));
                break;
            case R.id.ll_order_list:
                startActivity(new Intent(getActivity(), OrderListActivity.class));
                break;
            case R.id.ll_invite://邀请好友
                startActivity(new Intent(getActivity(), InviteFriendActivity.class));
                break;
            case R.id.ll_car:
                startActivity(new Intent(context, ShopGoodsCarActivity.class));//购物车页面
                break;
            case R.id.rl_invite:
                startActivityForResult(new Intent(getActivity(), InviteActivity.class),2);//邀请评论列表
                break;
        }
    }

    private void scan() {

    }


    private void initView() {
        // Reads the cached user rather than the network, so the screen shows whatever was last
        // stored, including the copy saved by getUserInfo.
        UserInfo userInfo = BaseApplication.getUserInfo();
        tvName.setText(userInfo.name);
        // The counts go through String.valueOf because an int passed to setText would be taken as
        // a string resource id.
        tvFollowNum.setText(String.valueOf(userInfo.follow_total));
        tvFunNum.setText(String.valueOf(userInfo.fun_total));
        tvCollectNum.setText(String.valueOf(userInfo.collect_total));
        tvSign.setText(userInfo.signature);
        // One decimal in the default locale: a weight of 62.5 gives "62.5 kg" and a height of 170
        // gives "170.0 cm". Some locales print a comma in place of the point.
        tvWeightValue.setText(String.format("%.1f kg", userInfo.weight));
        tvHeightValue.setText(String.format("%.1f cm", userInfo.height));
        tvBmiValue.setText(String.format("%.1f", userInfo.bmi));
        // The category text is derived from the same bmi value that is shown on the line above.
        tvTypeValue.setText(TypeStringConfigUtils.getBMIType(context, userInfo.bmi));
        // def_head is passed for both fallback images, so a missing or failed avatar still shows
        // the default head.
        GlideUtils.loadCircleCropImg(ivHead, userInfo.headPath, R.mipmap.def_head, R.mipmap.def_head);
        // The same avatar is drawn blurred behind the header. BlurTransformation(10, 3) uses
        // radius 10, with the bitmap scaled down by a factor of 3 before blurring.
        Glide.with(context).load(userInfo.headPath).apply(RequestOptions.bitmapTransform(new BlurTransformation(10, 3))).into(ivBackHead);
        ivBack.setAlpha(0.8f);
        // The teacher section is shown or hidden on every pass, so a changed role takes effect
        // after the next user-info response.
        if (userInfo.isTeacher())
            llTeacher.setVisibility(View.VISIBLE);
        else
            llTeacher.setVisibility(View.GONE);
        // initView runs again after each user-info response, so the colours and listener are set
        // again each time, each call replacing the last.
        swipe.setColorSchemeResources(R.color.red_ff3246, R.color.blue);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshView();
            }
        });
        // The badge follows the stored flag here and is updated later by the receiver.
        checkNewView();
    }

    private void refreshView() {
        // The two requests run independently of each other; only the user-info request turns the
        // swipe spinner off.
        getUserInfo();//获取用户信息
        getSportData();//获取运动数据
    }

    private void checkNewView() {
        // The flag is read from BaseApplication, so a receiver call or an initView pass both
        // reflect its current value.
        if (BaseApplication.isIsHaveNewVersion()) {
            ivNew.setVisibility(View.VISIBLE);
        } else {
            ivNew.setVisibility(View.GONE);
        }
    }

    private void getUserInfo() {
        // handleResult turns the raw response into the DTO or an error, and applySchedulers sets
        // the threads before subscribe.
        addDisposable(NetWorkManager.getRequest()
                .getUserInfo()
                .compose(ResponseTransformer.<UserInfoDTO>handleResult())
                .compose(SchedulerProvider.<UserInfoDTO>getInstance().<UserInfoDTO>applySchedulers())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // doFinally runs after success or error. swipe is checked because the
                        // views may already be unbound when the request ends.
                        if (swipe != null)
                            swipe.setRefreshing(false);
                    }
                })
                .subscribe(new Consumer<UserInfoDTO>() {
                    @Override
                    public void accept(UserInfoDTO userInfoDTO) throws Exception {
                        // The converted user is stored before initView runs, because initView
                        // reads it back from BaseApplication.
                        BaseApplication.setUserInfo(userInfoDTO.transform());
                        initView();
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Only the default error handling runs: the screen keeps the cached
                        // values, and doFinally still stops the spinner.
                        super.accept(throwable);
                    }
                }));
    }

    private void getSportData() {
        addDisposable(NetWorkManager.getRequest()
                .getSportData()
                .compose(ResponseTransformer.<SportDataDTO>handleResult())
                .compose(SchedulerProvider.<SportDataDTO>getInstance().<SportDataDTO>applySchedulers())
                .subscribe(new Consumer<SportDataDTO>() {
                    @Override
                    public void accept(SportDataDTO userInfoDTO) throws Exception {
                        // calorie arrives as a string and is shown with one decimal, so "250"
                        // becomes "250.0". A null or non-numeric value makes parseFloat throw;
                        // RxJava passes that to the error consumer below.
                        tvKcal.setText(String.format("%.1f", Float.parseFloat(userInfoDTO.calorie)));
                        // total_minure is turned into a String before formatting, so the
                        // placeholder in mine_time_total must accept a String, such as %s.
                        tvLongtime.setText(String.format(getString(R.string.mine_time_total), "" + userInfoDTO.total_minure));

                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the previous kcal and time texts remain as they were.
                        super.accept(throwable);
                    }
                }));
    }
}
