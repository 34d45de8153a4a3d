/*
 * Fills ListView rows for a list of users, reusing each row's holder through the view tag. Each
 * row shows a name, a signature and a circle-cropped avatar, and a round button whose colours and
 * visible child depend on the item's is_follow value and on the isDoblueFollows mode fixed at
 * construction. Every branch sets all three button children, so recycled rows never keep a
 * previous state.
 */
package com.lanmetro.fifi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseListAdapter;
import com.lanmetro.fifi.entry.vo.FollowUserVO;
import com.lanmetro.fifi.util.GlideUtils;
import com.lanmetro.fifi.view.RoundRelativeLayout;

import java.util.List;

public class FollowUserAdapter extends BaseListAdapter<FollowUserVO> {

    /**
     * Display mode set once at construction; only the value 1 changes how followed users look, and
     * the two-argument constructor passes 0.
     */
    private int isDoblueFollows;

    public FollowUserAdapter(Context context, List<FollowUserVO> list) {
        this(context, list, 0);
    }

    public FollowUserAdapter(Context context, List<FollowUserVO> list, int isDoblueFollows) {
        super(context, list);
        this.isDoblueFollows = isDoblueFollows;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_follow_user,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // The item is used without a null check, so every position must hold a non-null item.
        FollowUserVO vo = getItem(position);
        holder.tvName.setText(vo.username);
        holder.tvSign.setText(vo.signature);
        GlideUtils.loadCircleCropImg(holder.ivHead, vo.avatar , R.mipmap.fifi_logo_picloading_squ, R.mipmap.fifi_logo_picloading_squ);
        // There are three outcomes: is_follow other than 1 gives a red filled button with
        // llFollow; is_follow 1 in mode 1 gives a white button with a red stroke and only the
        // arrow; is_follow 1 in any other mode gives a white button with a dark stroke and
        // llFollowed.
        if(vo.is_follow == 1){
            // Both followed cases share the white fill; they differ only in stroke and in the
            // child that is shown.
            holder.rrlBt.setBgColor(context.getResources().getColor(R.color.white));

            if(isDoblueFollows == 1){
                holder.rrlBt.setStrokeColor(context.getResources().getColor(R.color.red_ff3246));
                holder.llFollowed.setVisibility(View.GONE);
                holder.llFollow.setVisibility(View.GONE);
                holder.ivJiantou.setVisibility(View.VISIBLE);
            }else{
                holder.rrlBt.setStrokeColor(context.getResources().getColor(R.color.c_333333));
                holder.llFollowed.setVisibility(View.VISIBLE);
                holder.llFollow.setVisibility(View.GONE);
                holder.ivJiantou.setVisibility(View.GONE);
            }
        }else{
            // Stroke and fill are both red, which makes the not-followed button solid.
            holder.rrlBt.setStrokeColor(context.getResources().getColor(R.color.red_ff3246));
            holder.rrlBt.setBgColor(context.getResources().getColor(R.color.red_ff3246));
            holder.llFollow.setVisibility(View.VISIBLE);
            holder.ivJiantou.setVisibility(View.GONE);
            holder.llFollowed.setVisibility(View.GONE);
        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_head)
        ImageView ivHead;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_sign)
        TextView tvSign;
        @BindView(R.id.ll_followed)
        LinearLayout llFollowed;
        @BindView(R.id.ll_follow)
        LinearLayout llFollow;
        @BindView(R.id.iv_jiantou)
        ImageView ivJiantou;
        @BindView(R.id.rrl_bt)
        RoundRelativeLayout rrlBt; // 圆圈布局

        /**
         * Fills the fields through FollowUserAdapter$ViewHolder_ViewBinding.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
