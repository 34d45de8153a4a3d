/*
 * Binds each goods entry of the list into an item_shop_goods grid cell. It reuses a recycled cell
 * when the grid offers one, and fills in the name, the price with a yuan sign, and the cover image
 * on every call.
 */
package com.lanmetro.fifi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseListAdapter;
import com.lanmetro.fifi.entry.dto.GoodsListDTO;
import com.lanmetro.fifi.util.GlideUtils;
import com.lanmetro.fifi.util.StringUtils;

import java.util.List;

/**
 * Goods grid cell: cover image, title and price. Clicks are handled by the grid's listener.
 */
public class GoodsItemAdapter extends BaseListAdapter<GoodsListDTO.ListBean> {

    public GoodsItemAdapter(Context context, List<GoodsListDTO.ListBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when convertView is null, so the grid can reuse cells that have scrolled
        // off. Every field is set again below, so a reused cell shows none of the previous item's
        // data.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_goods, parent, false);
        }
        GoodsListDTO.ListBean data = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(data.title);
        ((TextView) convertView.findViewById(R.id.tv_price)).setText("¥" + StringUtils.priceToString(data.price));
        // The cover load runs on every bind, so a recycled cell is handed this item's cover
        // address rather than keeping the last one. The same loading drawable is passed for both
        // drawable arguments.
        GlideUtils.loadRoundImg((ImageView) convertView.findViewById(R.id.iv_img), data.cover_image, R.mipmap.fifi_logo_picloading_squ, R.mipmap.fifi_logo_picloading_squ, 10);
        return convertView;
    }
}
