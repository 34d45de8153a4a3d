/*
 * Fills the rows of a room list from RoomInfoVO items, reusing each inflated item_room_list view
 * through a holder stored in its tag. Each getView call sets the creator line, the course text and
 * the images. It then chooses between showing the TextAutoTextView and a start-time label,
 * rebuilds a horizontal list of joined users, and attaches three click handlers. Clicks are
 * forwarded by row position to the single OnButtonClickListener set from outside, if there is one.
 */
package com.lanmetro.fifi.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseApplication;
import com.lanmetro.fifi.base.BaseListAdapter;
import com.lanmetro.fifi.entry.dto.FriendBeanDTO;
import com.lanmetro.fifi.entry.vo.FriendBeanVO;
import com.lanmetro.fifi.entry.vo.RoomInfoVO;
import com.lanmetro.fifi.util.GlideUtils;
import com.lanmetro.fifi.util.TimeUtil;
import com.lanmetro.fifi.view.RoundRelativeLayout;
import com.lanmetro.fifi.view.TextAutoTextView;

import java.util.ArrayList;
import java.util.List;

public class RoomListAdapter extends BaseListAdapter<RoomInfoVO> {
    private OnButtonClickListener onButtonClickListener;
    /**
     * Three localized strings loaded once in the constructor. The same list object is handed to
     * every row's TextAutoTextView.
     */
    private List<String> texts = new ArrayList<>();

    public RoomListAdapter(Context context, List<RoomInfoVO> beanlist) {
        super(context, beanlist);
        texts.add(context.getString(R.string.gmy_list_into1));
        texts.add(context.getString(R.string.gmy_list_into2));
        texts.add(context.getString(R.string.gmy_list_into3));
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so a new row and holder are made
        // and the holder is stored as the tag. Otherwise the stored holder is reused, which works
        // only if every convertView came from this method.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_room_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        RoomInfoVO bean = getItem(position);
        // Rooms created by the signed-in user get a fixed label. Other rooms show the creator's
        // username followed by the invite string.
        if (bean.user.id == BaseApplication.getUserInfo().userID) {
            holder.tvCreateName.setText(R.string.gmy_list_my_create);
        } else {
            holder.tvCreateName.setText(bean.user.username + context.getString(R.string.gmy_list_invite));
        }

        holder.tvClassName.setText(bean.course.name);
        holder.tvInfo.setText(bean.course.teacher_name + "  " + bean.course.level_prefix + bean.course.level_name + "  " + bean.course.time + context.getString(R.string.min));

        GlideUtils.loadCircleCropImg(holder.ivCreateHead, bean.user.avatar, R.mipmap.fifi_logo_picloading_squ, R.mipmap.fifi_logo_picloading_squ);
        GlideUtils.loadRoundImg(holder.ivImage, bean.course.images, R.mipmap.fifi_logo_picloading_squ, R.mipmap.fifi_logo_picloading_squ, 10);

        // A down time of zero or less shows the TextAutoTextView and hides tvAdd. A positive down
        // time hides it and shows start_time instead, parsed with the pattern yyyy-MM-dd HH:mm:ss
        // and printed again as MM-dd HH:mm.
        if (bean.getDownTime() <= 0) {
            holder.tatvInto.setTextList(texts);
            holder.tatvInto.setVisibility(View.VISIBLE);
            holder.tvAdd.setVisibility(View.GONE);
        } else {
            holder.tatvInto.setVisibility(View.GONE);
            holder.tvAdd.setVisibility(View.VISIBLE);
            holder.tvAdd.setText(TimeUtil.DateToString(TimeUtil.StringToDate(bean.start_time, "yyyy-MM-dd HH:mm:ss"), "MM-dd HH:mm"));
        }

        // A new HeadAdapter and layout manager are built on every bind from join_users, which must
        // not be null for the loop. The reversed horizontal layout places items starting from the
        // end of the row.
        List<FriendBeanVO> dynamicList = new ArrayList<>();
        for (FriendBeanDTO dto : bean.join_users) {
            dynamicList.add(dto.transform());
        }
        HeadAdapter adapter = new HeadAdapter(context, dynamicList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);
        holder.horListView.setLayoutManager(layoutManager);
        holder.horListView.setAdapter(adapter);

        // Listeners are replaced on every bind, so a recycled view reports the position it was
        // last bound to. While no listener is set, these clicks do nothing.
        holder.rrlAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onButtonClickListener != null) {
                    onButtonClickListener.onGoinClick(position);
                }
            }
        });

        holder.ivAlerm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onButtonClickListener != null) {
                    onButtonClickListener.onAlermClick(position);
                }
            }
        });

        holder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onButtonClickListener != null) {
                    onButtonClickListener.onItemClick(position);
                }
            }
        });

        return convertView;
    }


    static class ViewHolder {
        @BindView(R.id.iv_image)
        ImageView ivImage;
        @BindView(R.id.iv_create_head)
        ImageView ivCreateHead;
        @BindView(R.id.tv_create_name)
        TextView tvCreateName;
        @BindView(R.id.tv_class_name)
        TextView tvClassName;
        @BindView(R.id.tv_info)
        TextView tvInfo;
        @BindView(R.id.iv_alerm)
        ImageView ivAlerm;
        @BindView(R.id.tv_add)
        TextView tvAdd;
        @BindView(R.id.tatv_into)
        TextAutoTextView tatvInto;
        @BindView(R.id.horListView)
        RecyclerView horListView;
        @BindView(R.id.rrl_add)
        RoundRelativeLayout rrlAdd;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The position argument is the one passed to getView. onItemClick comes from the course image,
     * onGoinClick from rrlAdd and onAlermClick from ivAlerm.
     */
    public interface OnButtonClickListener {
        void onItemClick(int position);

        void onGoinClick(int position);

        void onAlermClick(int position);
    }

}
