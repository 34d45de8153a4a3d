/*
 * Binds friend avatars the same way HeadAdapter does: circle-cropped, with the loading image for
 * both fallback arguments. It inflates item_head_list instead, so only the item layout differs
 * between the two.
 */
package com.lanmetro.fifi.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseRecyclerAdapter;
import com.lanmetro.fifi.base.BaseViewHolder;
import com.lanmetro.fifi.entry.vo.FriendBeanVO;
import com.lanmetro.fifi.util.GlideUtils;

import java.util.List;

public class HeadListAdapter extends BaseRecyclerAdapter<FriendBeanVO> {

    public HeadListAdapter(Context context, List<FriendBeanVO> datas) {
        super(context, R.layout.item_head_list, datas);
    }

    @Override
    protected void bindData(BaseViewHolder holder, final FriendBeanVO data, int position) {
        ImageView ivHead = holder.getView(R.id.iv_head);
        GlideUtils.loadCircleCropImg(ivHead, data.avatar, R.mipmap.fifi_logo_picloading_squ, R.mipmap.fifi_logo_picloading_squ);
    }

}
