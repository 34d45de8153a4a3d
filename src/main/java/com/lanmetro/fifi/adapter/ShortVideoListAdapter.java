/*
 * Fills short-video list rows with a title, a duration split by 60 and a rounded cover image. Each
 * inflated item_short_video view is reused through the holder stored in its tag.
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
import com.lanmetro.fifi.entry.dto.ShortVideoListDTO;
import com.lanmetro.fifi.util.GlideUtils;

import java.util.List;

public class ShortVideoListAdapter extends BaseListAdapter<ShortVideoListDTO.ListBean> {

    public ShortVideoListAdapter(Context context, List<ShortVideoListDTO.ListBean> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_short_video, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ShortVideoListDTO.ListBean bean = getItem(position);
        holder.tvName.setText(bean.title);
        // long_time is text, and it is parsed as a long twice. Whole sixties go before the colon,
        // and the remainder is padded to two digits: "125" gives "2:05" and "59" gives "0:59".
        // Null or text that is not a decimal integer makes Long.parseLong throw
        // NumberFormatException.
        holder.tvLongtime.setText(Long.parseLong(bean.long_time) / 60 + ":" + String.format("%02d", Long.parseLong(bean.long_time) % 60));
        GlideUtils.loadRoundImg(holder.ivImg, bean.cover_url, R.mipmap.fifi_logo_picloading_squ, R.mipmap.fifi_logo_picloading_squ, 1);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_longtime)
        TextView tvLongtime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
