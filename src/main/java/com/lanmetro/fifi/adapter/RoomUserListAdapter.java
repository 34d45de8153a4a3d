/*
 * Binds each FriendBeanVO into an item_room_user_list row. The username and signature go in as
 * text, and the avatar is loaded circle-cropped into iv_head.
 */
package com.lanmetro.fifi.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseRecyclerAdapter;
import com.lanmetro.fifi.base.BaseViewHolder;
import com.lanmetro.fifi.entry.vo.FriendBeanVO;
import com.lanmetro.fifi.util.GlideUtils;

import java.util.List;

public class RoomUserListAdapter extends BaseRecyclerAdapter<FriendBeanVO> {

    public RoomUserListAdapter(Context context, List<FriendBeanVO> classBeanList) {
        super(context, R.layout.item_room_user_list, classBeanList);
    }

    @Override
    protected void bindData(BaseViewHolder holder, FriendBeanVO entry, int position) {
        ImageView ivHead = holder.getView(R.id.iv_head);
        TextView tvUsername = holder.getView(R.id.tv_username);
        TextView tvSign = holder.getView(R.id.tv_sign);
        // No fallback text is applied: a null username or signature leaves the TextView empty,
        // because setText(null) shows an empty string.
        tvUsername.setText(entry.username);
        tvSign.setText(entry.signature);
        GlideUtils.loadCircleCropImg(ivHead, entry.avatar, R.mipmap.fifi_logo_picloading_squ, R.mipmap.fifi_logo_picloading_squ);
    }

}
