/*
 * Fills ListView rows for a list of Bluetooth devices, reusing each row's ViewHolder through the
 * view tag. Each row shows a name, a type icon, a signal icon picked from RSSI bands and a
 * connection state. A null item turns the row into a no-device message instead. The first row also
 * shows header views, and the last row shows a looping loading GIF. One rotate animation, built in
 * the constructor, is shared by every row that is in the connecting state.
 */
package com.lanmetro.fifi.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseListAdapter;
import com.lanmetro.fifi.entry.vo.BluetoothDevice;

import java.util.List;

public class DeviceAdapter extends BaseListAdapter<BluetoothDevice> {
    /**
     * Built once and reused on every connecting row instead of creating an animation per bind.
     */
    private RotateAnimation animation;

    public DeviceAdapter(Context context, List<BluetoothDevice> list) {
        super(context, list);
        // A full turn about the view's own centre (0.5 of its width and height), at linear speed,
        // one second per turn, repeating until the view's animation is cleared.
        animation  = new RotateAnimation(0,360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(1000);
        animation.setRepeatCount(RotateAnimation.INFINITE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row keeps its holder in the tag, so recycled rows skip the view lookups.
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bluedevice,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // Both branches set all three views because rows are recycled; a view that was once row 0
        // would otherwise keep its header when reused lower down.
        if(position == 0){
            holder.tvTab.setVisibility(View.VISIBLE);
            holder.tvTab1.setVisibility(View.VISIBLE);
            holder.vLine.setVisibility(View.GONE);
        }else{
            holder.tvTab.setVisibility(View.GONE);
            holder.tvTab1.setVisibility(View.GONE);
            holder.vLine.setVisibility(View.VISIBLE);
        }

        // Position getCount() - 1 is the last row; with a single item, row 0 gets both the header
        // and the loading area.
        if(position == getCount() - 1){
            holder.rlLoading.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(R.drawable.loading_gif2)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false leaves failure handling to Glide.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // A loop count of -1 makes the GIF repeat without end; returning false
                            // still lets Glide put the drawable into ivLoading.
                            if(resource instanceof GifDrawable){
                                ((GifDrawable)resource).setLoopCount(-1);
                            }
                            return false;
                        }
                    })
                    .into(holder.ivLoading);
        }else{
            holder.rlLoading.setVisibility(View.GONE);
        }

        // A null item hides the device layout and shows the no-device text instead.
        BluetoothDevice vo = getItem(position);
        if(vo != null){
            holder.tvName.setText(vo.name);

            // Only types 1 and 2 set an icon; any other type leaves whatever image the recycled
            // view last showed.
            switch (vo.type){
                case 1:
                    holder.ivIcon.setImageResource(R.mipmap.product1);
                    break;
                case 2:
                    holder.ivIcon.setImageResource(R.mipmap.xinlvdai);
                    break;
            }

            // RSSI bands, checked from the top: 0 or more clears the icon; -55 is above -60 and
            // gives sange; -70 gives liangge; -80 gives yige; -90 fails the strict > -90 test and
            // falls through to wuxinhao.
            if(vo.rssi >= 0){
                holder.ivRssi.setImageDrawable(null);
            }else if(vo.rssi > -60){
                holder.ivRssi.setImageResource(R.mipmap.sange);
            }else if(vo.rssi > -75){
                holder.ivRssi.setImageResource(R.mipmap.liangge);
            }else if(vo.rssi > -90)
                holder.ivRssi.setImageResource(R.mipmap.yige);
            else {
                holder.ivRssi.setImageResource(R.mipmap.wuxinhao);
            }

            // CONNECTED and DISCONNECT both show the status text, each with its own string and
            // colour, and hide the spinner; CONNECTING hides the text and starts the shared
            // rotation.
            switch (vo.statue){
                case CONNECTED:
                    holder.tvStatus.setVisibility(View.VISIBLE);
                    holder.tvStatus.setText(R.string.connect_list_status_on);
                    holder.tvStatus.setTextColor(context.getResources().getColor(R.color.c_333333));
                    // Clearing first stops the spin that a recycled row may still carry from a
                    // connecting item; invalidate then redraws the view before it is hidden.
                    holder.ivRound.clearAnimation();
                    holder.ivRound.invalidate();
                    holder.ivRound.setVisibility(View.GONE);
                    break;
                case DISCONNECT:
                    holder.tvStatus.setVisibility(View.VISIBLE);
                    holder.tvStatus.setText(R.string.connect_list_status_off);
                    holder.tvStatus.setTextColor(context.getResources().getColor(R.color.c_999999));
                    holder.ivRound.clearAnimation();
                    holder.ivRound.invalidate();
                    holder.ivRound.setVisibility(View.GONE);
                    break;
                case CONNECTING:
                    holder.tvStatus.setVisibility(View.GONE);
                    holder.ivRound.setVisibility(View.VISIBLE);
                    // Starting the shared instance on this view makes this row's spinner turn.
                    holder.ivRound.startAnimation(animation);
                    break;
            }

            // Both branches set both views, so a recycled row switches cleanly between the device
            // layout and the no-device message.
            holder.rlBackground.setVisibility(View.VISIBLE);
            holder.vNoDevice.setVisibility(View.GONE);
        }else{
            holder.rlBackground.setVisibility(View.GONE);
            holder.vNoDevice.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor through
     * DeviceAdapter$ViewHolder_ViewBinding.
     */
    static class ViewHolder {
        @BindView(R.id.tv_tab)
        TextView tvTab;
        @BindView(R.id.tv_tab1)
        RelativeLayout tvTab1;
        @BindView(R.id.v_line)
        View vLine; // item分割线
        @BindView(R.id.v_no_device)
        TextView vNoDevice; // 暂未搜索到任何设备
        @BindView(R.id.iv_icon)
        ImageView ivIcon; // 设备图标
        @BindView(R.id.tv_name)
        TextView tvName; // 设备名称
        @BindView(R.id.iv_rssi)
        ImageView ivRssi; // 信号圈
        @BindView(R.id.tv_status)
        TextView tvStatus; // 连接状态
        @BindView(R.id.iv_round)
        ImageView ivRound; // 正在连接的圈
        @BindView(R.id.rl_background)
        RelativeLayout rlBackground; // 背景布局
        @BindView(R.id.rl_loading)
        RelativeLayout rlLoading; // 正在扫描布局
        @BindView(R.id.iv_loading)
        ImageView ivLoading; // 正在扫描

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
