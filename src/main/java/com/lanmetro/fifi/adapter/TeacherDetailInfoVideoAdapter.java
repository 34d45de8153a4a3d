/*
 * Feeds a list view with three row kinds drawn from one mixed list: class entries, live sessions
 * and short videos, told apart by each element's runtime class. getView picks the row kind, then
 * either inflates a layout and stores a holder in the view's tag or reuses both from a recycled
 * view, and fills the holder from the element. Live rows label their start relative to today and,
 * by status, attach a button that opens a subscription popup, fetches a live room and opens the
 * live player, or opens the video player. Both network actions show a loading dialog that closes
 * when the request ends, whether it succeeds or fails.
 */
package com.lanmetro.fifi.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.actiyity.LivePlayActivity;
import com.lanmetro.fifi.actiyity.ShortVideoPlayActivity;
import com.lanmetro.fifi.base.BaseListAdapter;
import com.lanmetro.fifi.dialog.LoadingDialog;
import com.lanmetro.fifi.dialog.SubscribesCenterPopupView;
import com.lanmetro.fifi.entry.dto.DoFollowDTO;
import com.lanmetro.fifi.entry.dto.LiveRoomDTO;
import com.lanmetro.fifi.entry.dto.TeacherDetailInfoLiveDTO;
import com.lanmetro.fifi.entry.dto.TeacherDetailInfoShortVideoDTO;
import com.lanmetro.fifi.entry.vo.ClassDetail;
import com.lanmetro.fifi.network.ErrorConsumer;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.network.ResponseTransformer;
import com.lanmetro.fifi.network.SchedulerProvider;
import com.lanmetro.fifi.util.GlideUtils;
import com.lanmetro.fifi.util.JsonUtil;
import com.lanmetro.fifi.util.TimeUtil;
import com.lanmetro.fifi.util.ToastUtil;
import com.lanmetro.fifi.view.RoundLinearLayout;
import com.lanmetro.fifi.view.RoundTextView;
import com.lxj.xpopup.XPopup;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class TeacherDetailInfoVideoAdapter extends BaseListAdapter<Object> {
    /**
     * Must equal the number of distinct values returned by getItemViewType, and each of those
     * values must lie from 0 to this count minus one; the list keeps a separate pool of recycled
     * views for each value.
     */
    final int VIEW_TYPE = 3;
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;
    final int TYPE_3 = 2;

    public TeacherDetailInfoVideoAdapter(Context context, List<Object> list) {
        super(context, list);
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run in order: ClassDetail gives TYPE_1, a short-video ListBean gives TYPE_3, and
        // every other element, live sessions among them, gives TYPE_2 and is bound as
        // TeacherDetailInfoLiveDTO.
        Object object = getItem(position);
        if (object instanceof ClassDetail) {
            return TYPE_1;
        } else if (object instanceof TeacherDetailInfoShortVideoDTO.ListBean) {
            return TYPE_3;
        }
        if (object instanceof TeacherDetailInfoLiveDTO)
            return TYPE_2;
        return TYPE_2;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE;
    }

    /**
     * Always false, so a list view using this adapter never switches to its empty view, even when
     * there are no items.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int itemViewType = getItemViewType(position);
        View view = convertView;
        ViewHolder1 holder1 = null;
        ViewHolder2 holder2 = null;
        ViewHolder3 holder3 = null;
        // A null convertView means a fresh row: inflate the layout for this kind, build its
        // holder, which binds the views, and keep the holder in the tag for later reuse.
        if (view == null) {
            switch (itemViewType) {
                case TYPE_1:
                    view = LayoutInflater.from(context).inflate(R.layout.item_list_class, null);
                    holder1 = new ViewHolder1(view);
                    view.setTag(holder1);
                    break;
                case TYPE_2:
                    view = LayoutInflater.from(context).inflate(R.layout.item_teacher_live, null);
                    holder2 = new ViewHolder2(view);
                    view.setTag(holder2);
                    break;
                case TYPE_3:
                    view = LayoutInflater.from(context).inflate(R.layout.item_short_video, null);
                    holder3 = new ViewHolder3(view);
                    view.setTag(holder3);
                    break;
            }
        } else {
            // The list hands back only a recycled view of the same kind, so the tag holds the
            // matching holder type and the cast succeeds.
            switch (itemViewType) {
                case TYPE_1:
                    holder1 = (ViewHolder1) view.getTag();
                    break;
                case TYPE_2:
                    holder2 = (ViewHolder2) view.getTag();
                    break;
                case TYPE_3:
                    holder3 = (ViewHolder3) view.getTag();
                    break;
            }
        }
        switch (itemViewType) {
            case TYPE_1:
                final ClassDetail classItem = (ClassDetail) getItem(position);
                holder1.tvClassName.setText(classItem.name);
                // Joins teacher, level and duration with middle dots and appends the minutes
                // string; for example, the values T, L2 and 30 read T · L2 · 30, followed by that
                // string.
                holder1.tvInfo.setText(classItem.teacherName + " · " + classItem.levelStr + " · " + classItem.longTime + context.getString(R.string.min));
                GlideUtils.loadRoundImg(holder1.ivImage, classItem.imgPath, R.mipmap.fifi_logo_picloading_squ, R.mipmap.fifi_logo_picloading_squ, 10);
                holder1.imgTr.setVisibility(View.VISIBLE);
                break;
            case TYPE_2:
                final TeacherDetailInfoLiveDTO item = (TeacherDetailInfoLiveDTO) getItem(position);
                holder2.tvName.setText(item.title);
                // Each tag title is followed by one space, so tags A and B give "A B " with a
                // trailing space; an empty tag list leaves the line blank.
                StringBuffer tag = new StringBuffer();
                for (TeacherDetailInfoLiveDTO.TagsBean tagsBean : item.tags) {
                    tag.append(tagsBean.title + " ");
                }
                holder2.tvInfo.setText(tag.toString());
                // start_time is parsed with the pattern yyyy-MM-dd HH:mm:ss and compared with the
                // current moment to choose the date label.
                Calendar nowCalendar = Calendar.getInstance();
                Calendar liveCalendar = Calendar.getInstance();
                liveCalendar.setTime(TimeUtil.StringToDate(item.start_time, "yyyy-MM-dd HH:mm:ss"));
                // On the same day the rounded badge shows the today text, and on the next day it
                // shows the tomorrow text. On any other day the badge is hidden and the start
                // appears as MM-dd in plain text.
                if (TimeUtil.sameDay(nowCalendar, liveCalendar)) {
                    holder2.rtvDate.setVisibility(View.VISIBLE);
                    // INVISIBLE keeps the hidden view's space, so the row layout does not shift
                    // between the badge and the plain date.
                    holder2.tvDate.setVisibility(View.INVISIBLE);
                    holder2.rtvDate.setText(R.string.today1);
                } else if (TimeUtil.isTomorrow(nowCalendar, liveCalendar)) {
                    holder2.rtvDate.setVisibility(View.VISIBLE);
                    holder2.tvDate.setVisibility(View.INVISIBLE);
                    holder2.rtvDate.setText(R.string.tomorrow);
                } else {
                    holder2.rtvDate.setVisibility(View.INVISIBLE);
                    holder2.tvDate.setVisibility(View.VISIBLE);
                    holder2.tvDate.setText(TimeUtil.DateToString(liveCalendar.getTime(), "MM-dd"));
                }
                // The HH:mm start is shown in every case; for example, a half past two afternoon
                // start reads 14:30.
                holder2.tvTime.setText(TimeUtil.DateToString(liveCalendar.getTime(), "HH:mm"));

                GlideUtils.loadRoundImg(holder2.ivImg, item.cover_url, R.mipmap.fifi_logo_picloading_squ, R.mipmap.fifi_logo_picloading_squ, 1);
                // Each handled status sets the visibility of the button, the video link and the
                // live tag, so a recycled row drops the state of the row it showed before. Status
                // 0 offers a reminder, 1 marks the session live and offers entry, and 2 offers the
                // video at item.url.
                switch (item.status) {
                    case 0:
                        holder2.tvToLive.setVisibility(View.VISIBLE);
                        holder2.rtvToVideo.setVisibility(View.GONE);
                        holder2.rtvLiveTag.setVisibility(View.GONE);
                        holder2.tvToLive.setText(R.string.remind);
                        holder2.tvToLive.setBackgroundResource(R.mipmap.btr);
                        // A new listener is set on each bind and replaces the one left by a
                        // recycled row; item is final, so the listener acts on this row's session
                        // id.
                        holder2.tvToLive.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                toSubscribes(item.id);
                            }
                        });
                        break;
                    case 1:
                        holder2.tvToLive.setVisibility(View.VISIBLE);
                        holder2.rtvToVideo.setVisibility(View.GONE);
                        holder2.rtvLiveTag.setVisibility(View.VISIBLE);
                        holder2.tvToLive.setText(R.string.to_live);
                        holder2.tvToLive.setBackgroundResource(R.mipmap.btb);
                        holder2.tvToLive.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                toLiveRoom(item.id);
                            }
                        });
                        break;
                    case 2:
                        holder2.tvToLive.setVisibility(View.GONE);
                        holder2.rtvToVideo.setVisibility(View.VISIBLE);
                        holder2.rtvLiveTag.setVisibility(View.GONE);
                        holder2.rtvToVideo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                context.startActivity(new Intent(context, ShortVideoPlayActivity.class)
                                        .putExtra("path", item.url)
                                        .putExtra("id", item.id)
                                );
                            }
                        });
                        break;
                }
                break;
            case TYPE_3:
                TeacherDetailInfoShortVideoDTO.ListBean itemVideo = (TeacherDetailInfoShortVideoDTO.ListBean) getItem(position);
                holder3.tvName.setText(itemVideo.title + "-" + itemVideo.category_name);
                // long_time holds seconds as text and is shown as minutes:seconds with two-digit
                // seconds. For example, 125 gives 2:05, and 3725 gives 62:05 because minutes are
                // not folded into hours. Text that is not a whole number makes parseLong throw
                // NumberFormatException.
                holder3.tvLongtime.setText(Long.parseLong(itemVideo.long_time) / 60 + ":" + String.format("%02d", (Long.parseLong(itemVideo.long_time) % 60)));
                GlideUtils.loadRoundImg(holder3.ivImg, itemVideo.cover_url, R.mipmap.fifi_logo_picloading_squ, R.mipmap.fifi_logo_picloading_squ, 1);
                break;
        }
        return view;
    }

    /**
     * Opens a centered popup to pick a subscription option. The chosen code is posted with the
     * session id and the fixed value 1, a loading dialog covers the request, and a follow_status
     * of 1 in the reply shows the booked toast.
     */
    private void toSubscribes(final int id) {
        SubscribesCenterPopupView subscribesCenterPopupView = new SubscribesCenterPopupView(context);
        subscribesCenterPopupView.setOnSubscribesListener(new SubscribesCenterPopupView.OnSubscribesListener() {
            @Override
            public void onSubscribes(int code) {
                // A dialog is created for each choice and closed in doFinally, which runs after
                // either success or error, so a failed request does not leave it on screen.
                final AlertDialog dialog = LoadingDialog.show(context);
                NetWorkManager.getRequest().subscribes(id,
                        1,
                        code)
                        .compose(ResponseTransformer.handleResult())
                        .compose(SchedulerProvider.getInstance().applySchedulers())
                        .doFinally(new Action() {
                            @Override
                            public void run() throws Exception {
                                dialog.dismiss();
                            }
                        })
                        .subscribe(new Consumer<DoFollowDTO>() {
                            @Override
                            public void accept(DoFollowDTO doFollowDTO) throws Exception {
                                if (doFollowDTO.follow_status == 1) {
                                    ToastUtil.showToast(context, context.getString(R.string.booked));
                                }
                            }
                        }, new ErrorConsumer() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                super.accept(throwable);
                            }
                        });
            }
        });
        // The listener is set before show so the popup's choice reaches it; touching outside
        // closes the popup, and dragging is turned off.
        new XPopup.Builder(context)
                .dismissOnTouchOutside(true)
                .enableDrag(false)
                .asCustom(subscribesCenterPopupView)
                .show();
    }

    /**
     * Fetches the room for the session id behind a loading dialog. On success, it starts the live
     * player with the whole room reply serialized to JSON under room_data.
     */
    private void toLiveRoom(int id) {
        final AlertDialog dialog = LoadingDialog.show(context);
        NetWorkManager.getRequest().getLiveRoomInfo(id)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        dialog.dismiss();
                    }
                })
                .subscribe(new Consumer<LiveRoomDTO>() {
                    @Override
                    public void accept(LiveRoomDTO liveRoomDTO) throws Exception {
                        context.startActivity(new Intent(context,
                                LivePlayActivity.class)
                                .putExtra("room_data", JsonUtil.objToString(liveRoomDTO))
                        );
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                    }
                });
    }

    /**
     * Views of item_list_class. ButterKnife.bind finds the matching binding class and fills these
     * fields; the Unbinder it returns is not kept.
     */
    static class ViewHolder1 {
        @BindView(R.id.iv_image)
        ImageView ivImage;
        @BindView(R.id.img_tr)
        RoundLinearLayout imgTr;
        @BindView(R.id.tv_class_name)
        TextView tvClassName;
        @BindView(R.id.tv_info)
        TextView tvInfo;

        ViewHolder1(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHolder2 {
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.rtv_live_tag)
        RoundTextView rtvLiveTag;
        @BindView(R.id.tv_info)
        TextView tvInfo;
        @BindView(R.id.rtv_date)
        RoundTextView rtvDate;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_to_live)
        TextView tvToLive;
        @BindView(R.id.rtv_to_video)
        RoundTextView rtvToVideo;

        ViewHolder2(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHolder3 {
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_longtime)
        TextView tvLongtime;

        ViewHolder3(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
