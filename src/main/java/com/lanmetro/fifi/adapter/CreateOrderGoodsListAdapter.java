/*
 * Fills one list row per ShopGoodsCarItemVO from the item at that position, reusing recycled rows.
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
import com.lanmetro.fifi.entry.vo.ShopGoodsCarItemVO;
import com.lanmetro.fifi.util.GlideUtils;
import com.lanmetro.fifi.util.StringUtils;

import java.util.List;

/**
 * The order's lines on the confirm screen: image, title, spec, price and count, read-only.
 */
public class CreateOrderGoodsListAdapter extends BaseListAdapter<ShopGoodsCarItemVO> {

    public CreateOrderGoodsListAdapter(Context context, List<ShopGoodsCarItemVO> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when the list offers none to reuse. Each view below is rewritten
        // every time, so a reused row shows no data from its previous item.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_create_order_goods, parent, false);
        }
        // Price goes through StringUtils.priceToString behind a ¥ sign, and the count is put into
        // the create_order_item string with String.format.
        ShopGoodsCarItemVO data = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(data.title);
        ((TextView) convertView.findViewById(R.id.tv_sku)).setText(data.sku_info);
        ((TextView) convertView.findViewById(R.id.tv_price)).setText("¥" + StringUtils.priceToString(data.price));
        ((TextView) convertView.findViewById(R.id.tv_num)).setText(String.format(context.getString(R.string.create_order_item), data.number));
        // The same square logo is passed for both placeholder arguments.
        GlideUtils.loadRoundImg((ImageView) convertView.findViewById(R.id.iv_img), data.image, R.mipmap.fifi_logo_picloading_squ, R.mipmap.fifi_logo_picloading_squ, 10);
        return convertView;
    }
}
