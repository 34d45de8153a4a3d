/*
 * Fills rows of friends who can be invited and lets the user toggle each one, with a cap on the
 * number chosen. Selection is kept in two places, each item's isChoose flag and the chooseFriends
 * list, and the click handler updates both together. After each change every row is redrawn and
 * the optional listener receives the list. Button colours and label are taken from isChoose on
 * every bind.
 */
package com.lanmetro.fifi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseListAdapter;
import com.lanmetro.fifi.entry.vo.FriendBeanVO;
import com.lanmetro.fifi.util.GlideUtils;
import com.lanmetro.fifi.util.ToastUtil;
import com.lanmetro.fifi.view.RoundTextView;

import java.util.ArrayList;
import java.util.List;

public class FriendListAdapter extends BaseListAdapter<FriendBeanVO> {

    /**
     * Checked only when adding; with 100 already chosen, the 101st tap shows a toast and changes
     * nothing.
     */
    private final int MAX_NUM = 100; // 每次邀请申请允许的最大数量

    private OnChooseListener onChooseListener;

    /**
     * Public and passed to the listener as this same list, so callers see later changes to it.
     */
    public List<FriendBeanVO> chooseFriends = new ArrayList<>(); // 所有选择的人集合

    public FriendListAdapter(Context context, List<FriendBeanVO> list) {
        super(context, list);
    }

    /**
     * Optional; when it is null, selection changes are not reported.
     */
    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_friend_list,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        final FriendBeanVO friendBeanVO = getItem(position);
        holder.tvUsername.setText(friendBeanVO.username);
        holder.tvSign.setText(friendBeanVO.signature);
        GlideUtils.loadCircleCropImg(holder.ivHead, friendBeanVO.avatar , R.mipmap.fifi_logo_picloading_squ, R.mipmap.fifi_logo_picloading_squ);
        // All four calls key on isChoose: chosen gives a white fill, dark stroke and text and the
        // selected label; not chosen gives a red fill and stroke, white text and the invite label.
        holder.rtvIn.setBgColor(context.getResources().getColor(friendBeanVO.isChoose ? R.color.white : R.color.red_ff3246));
        holder.rtvIn.setStrokeColor(context.getResources().getColor(friendBeanVO.isChoose ? R.color.c_333333 : R.color.red_ff3246));
        holder.rtvIn.setTextColor(context.getResources().getColor(friendBeanVO.isChoose ? R.color.c_333333 : R.color.white));
        holder.rtvIn.setText(friendBeanVO.isChoose ? R.string.friend_list_selected : R.string.friend_list_invite);

        // A new listener is set on every bind; it replaces the one from the recycled view's last
        // item and captures this row's item.
        holder.rtvIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(friendBeanVO.isChoose){
                    chooseFriends.remove(friendBeanVO);
                }else{
                    // The cap is tested before adding, so a blocked tap returns before the flag is
                    // flipped and the flag stays in step with the list.
                    if(chooseFriends.size() >= MAX_NUM){
                        ToastUtil.showToast(context, context.getString(R.string.friend_list_max_num));
                        return;
                    }
                    chooseFriends.add(friendBeanVO);
                }
                // Flipped after the list update, so the flag matches list membership: removed
                // means false, added means true.
                friendBeanVO.isChoose = !friendBeanVO.isChoose;

                // Redraws every row so the button shows the new flag.
                notifyDataSetChanged();

                if(onChooseListener !=  null){
                    // Called only after a successful toggle, never when the cap blocks the tap.
                    onChooseListener.onChoose(chooseFriends);
                }
            }
        });

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_head)
        ImageView ivHead;
        @BindView(R.id.tv_username)
        TextView tvUsername;
        @BindView(R.id.tv_sign)
        TextView tvSign;
        @BindView(R.id.rtv_in)
        RoundTextView rtvIn;

        /**
         * Fills the fields through FriendListAdapter$ViewHolder_ViewBinding.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 选择好友监听
     */
    public interface OnChooseListener{
        /**
         * Receives the adapter's own selection list after each toggle.
         */
        void onChoose(List<FriendBeanVO> chooseFriends);
    }

}
