/*
 * Binds one teacher live-session entry per row, showing its title, its tags, a today, tomorrow or
 * date badge with the start time, a cover image and an action that depends on status. Status 0
 * offers a reminder. It opens a popup and then sends a subscribe request. Status 1 fetches the
 * live room details and opens the live player. Status 2 opens the short-video player directly on
 * the entry's url. Both network paths show a loading dialog before the request and dismiss it in
 * doFinally, so the dialog closes after success and after error alike.
 */
package com.lanmetro.fifi.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.actiyity.LivePlayActivity;
import com.lanmetro.fifi.actiyity.ShortVideoPlayActivity;
import com.lanmetro.fifi.base.BaseRecyclerAdapter;
import com.lanmetro.fifi.base.BaseViewHolder;
import com.lanmetro.fifi.dialog.LoadingDialog;
import com.lanmetro.fifi.dialog.SubscribesCenterPopupView;
import com.lanmetro.fifi.entry.dto.DoFollowDTO;
import com.lanmetro.fifi.entry.dto.LiveRoomDTO;
import com.lanmetro.fifi.entry.dto.TeacherDetailInfoLiveDTO;
import com.lanmetro.fifi.network.ErrorConsumer;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.network.ResponseTransformer;
import com.lanmetro.fifi.network.SchedulerProvider;
import com.lanmetro.fifi.util.GlideUtils;
import com.lanmetro.fifi.util.JsonUtil;
import com.lanmetro.fifi.util.TimeUtil;
import com.lanmetro.fifi.util.ToastUtil;
import com.lanmetro.fifi.view.RoundTextView;
import com.lxj.xpopup.XPopup;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.Calendar;
import java.util.List;

public class TeacherLiveListAdapter extends BaseRecyclerAdapter<TeacherDetailInfoLiveDTO> {

    public TeacherLiveListAdapter(Context context, List<TeacherDetailInfoLiveDTO> listData) {
        super(context, R.layout.item_teacher_live, listData);
    }

    /**
     * Rows are reused across positions, so each of the three status branches below sets the
     * visibility of the action button, the video entry and the live tag, and sets or clears the
     * root click listener. A row bound earlier with another status therefore does not keep that
     * status's look or root tap behaviour.
     */
    @Override
    protected void bindData(BaseViewHolder holder, final TeacherDetailInfoLiveDTO bean, int position) {

        ImageView ivImg = holder.getView(R.id.iv_img);
        TextView tvName = holder.getView(R.id.tv_name);
        RoundTextView rtvLiveTag = holder.getView(R.id.rtv_live_tag);
        TextView tvInfo = holder.getView(R.id.tv_info);
        RoundTextView rtvDate = holder.getView(R.id.rtv_date);
        TextView tvDate = holder.getView(R.id.tv_date);
        TextView tvTime = holder.getView(R.id.tv_time);
        TextView tvToLive = holder.getView(R.id.tv_to_live);
        RelativeLayout rtvToVideo = holder.getView(R.id.rtv_to_video);
        RelativeLayout rlRootView = holder.getView(R.id.rl_root_view);
        tvName.setText(bean.title);
        // Each tag title is followed by a space, so tags "A" and "B" give "A B " with a trailing
        // space.
        StringBuffer stringName = new StringBuffer();
        for (TeacherDetailInfoLiveDTO.TagsBean tag : bean.tags) {
            stringName.append(tag.title + " ");
        }
        tvInfo.setText(stringName.toString());

        // The current time is compared with the parsed start time. start_time must be text in the
        // yyyy-MM-dd HH:mm:ss pattern for the parse to produce a date.
        Calendar calendar = Calendar.getInstance();
        Calendar calendarLiveTime = Calendar.getInstance();
        calendarLiveTime.setTime(TimeUtil.StringToDate(bean.start_time, "yyyy-MM-dd HH:mm:ss"));
        // Today and tomorrow use the rounded badge with a fixed label and hide the plain date
        // text. INVISIBLE, unlike GONE, keeps the hidden view's space in the layout.
        if (TimeUtil.sameDay(calendar, calendarLiveTime)) {
            rtvDate.setVisibility(View.VISIBLE);
            tvDate.setVisibility(View.INVISIBLE);
            rtvDate.setText(R.string.today);
        } else if (TimeUtil.isTomorrow(calendar, calendarLiveTime)) {
            rtvDate.setVisibility(View.VISIBLE);
            tvDate.setVisibility(View.INVISIBLE);
            rtvDate.setText(R.string.tomorrow);
        } else {
            // Any other day shows only month and day, so a start two days from now appears as
            // MM-dd with the year dropped.
            rtvDate.setVisibility(View.INVISIBLE);
            tvDate.setVisibility(View.VISIBLE);
            tvDate.setText(TimeUtil.DateToString(calendarLiveTime.getTime(), "MM-dd"));
        }
        // The time is always shown in 24-hour HH:mm, whichever date view is visible.
        tvTime.setText(TimeUtil.DateToString(calendarLiveTime.getTime(), "HH:mm"));

        // The same placeholder image is passed for both the loading slot and the failure slot.
        GlideUtils.loadRoundImg(ivImg, bean.cover_url, R.mipmap.fifi_logo_picloading_squ, R.mipmap.fifi_logo_picloading_squ, 1);

        // Any status other than 0, 1 or 2 leaves the action views and listeners as they were.
        switch (bean.status) {
            // Status 0 shows the remind button on the btr background. The root listener is cleared
            // so that only the button reacts, and it opens the subscribe popup for this entry's
            // id.
            case 0:
                tvToLive.setVisibility(View.VISIBLE);
                rtvToVideo.setVisibility(View.GONE);
                rtvLiveTag.setVisibility(View.GONE);
                tvToLive.setText(R.string.remind);
                tvToLive.setBackgroundResource(R.mipmap.btr);
                rlRootView.setOnClickListener(null);
                tvToLive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //订阅
                        toSubscribes(bean.id);
                    }
                });
                break;
            // Status 1 turns the button into a plain label and lets the whole row open the live
            // room. The listener is removed before setClickable(false), because setting a listener
            // makes a view clickable again. Together the two calls stop a subscribe handler left
            // from an earlier bind from firing.
            case 1:
                tvToLive.setVisibility(View.VISIBLE);
                rtvToVideo.setVisibility(View.GONE);
                rtvLiveTag.setVisibility(View.VISIBLE);
                tvToLive.setText(R.string.to_live);
                tvToLive.setBackgroundResource(R.mipmap.btb);
                tvToLive.setOnClickListener(null);
                tvToLive.setClickable(false);
                rlRootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //进入直播房间
                        toLiveRoom(bean.id);
                    }
                });
                break;
            // Status 2 hides the button, so any listener it kept from an earlier bind cannot be
            // tapped. A row tap starts ShortVideoPlayActivity with the path, the id and a type
            // extra of 4.
            case 2:
                tvToLive.setVisibility(View.GONE);
                rtvToVideo.setVisibility(View.VISIBLE);
                rtvLiveTag.setVisibility(View.GONE);
                rlRootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //播放短视频
                        mContext.startActivity(new Intent(mContext, ShortVideoPlayActivity.class).putExtra("path", bean.url).putExtra("id", bean.id).putExtra("type", 4));
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * The subscribe request is sent only from the popup's callback, which supplies the remind time
     * the user chose.
     */
    private void toSubscribes(int id) {
        SubscribesCenterPopupView subscribesCenterPopupView = new SubscribesCenterPopupView(mContext);
        subscribesCenterPopupView.setOnSubscribesListener(new SubscribesCenterPopupView.OnSubscribesListener() {
            @Override
            public void onSubscribes(int remindTime) {
                AlertDialog loadingDialog = LoadingDialog.show(mContext);
                // The response goes through the same result and scheduler transformers as in
                // toLiveRoom, and the loading dialog is opened just before the call.
                NetWorkManager.getRequest().subscribes(id, 1, remindTime)
                        .compose(ResponseTransformer.<DoFollowDTO>handleResult())
                        .compose(SchedulerProvider.<DoFollowDTO>getInstance().<DoFollowDTO>applySchedulers())
                        .doFinally(new Action() {
                            @Override
                            public void run() throws Exception {
                                loadingDialog.dismiss();
                            }
                        })
                        .subscribe(new Consumer<DoFollowDTO>() {
                            @Override
                            public void accept(DoFollowDTO doFollowDTO) throws Exception {
                                // The booked toast appears only when follow_status is 1. Any other
                                // value ends quietly once the dialog closes.
                                if (doFollowDTO.follow_status == 1) {
                                    //订阅成功
                                    ToastUtil.showToast(mContext, mContext.getString(R.string.booked));
                                }
                            }
                        }, new ErrorConsumer() {
                            // The error is handed entirely to ErrorConsumer's default handling.
                            @Override
                            public void accept(Throwable e) throws Exception {
                                super.accept(e);
                            }
                        });
            }
        });
        // The popup closes on a touch outside it and cannot be dragged.
        new XPopup.Builder(mContext)
                .dismissOnTouchOutside(true)
                .enableDrag(false)
                .asCustom(subscribesCenterPopupView)
                .show();
    }

    /**
     * Fetches the room details for the id and passes the whole DTO to LivePlayActivity as a JSON
     * string under "room_data", so the receiving activity gets text rather than an object.
     */
    private void toLiveRoom(int id) {
        AlertDialog loadingDialog = LoadingDialog.show(mContext);
        NetWorkManager.getRequest().getLiveRoomInfo(id)
                .compose(ResponseTransformer.<LiveRoomDTO>handleResult())
                .compose(SchedulerProvider.<LiveRoomDTO>getInstance().<LiveRoomDTO>applySchedulers())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        loadingDialog.dismiss();
                    }
                })
                .subscribe(new Consumer<LiveRoomDTO>() {
                    @Override
                    public void accept(LiveRoomDTO liveRoomDTO) throws Exception {
                        //跳转进入直播间
                        mContext.startActivity(new Intent(mContext, LivePlayActivity.class).putExtra("room_data", JsonUtil.objToString(liveRoomDTO)));
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        super.accept(e);
                    }
                });
    }
}
