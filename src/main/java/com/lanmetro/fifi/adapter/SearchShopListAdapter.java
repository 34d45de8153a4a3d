/*
 * Shows a list of plain strings, one per item_shop_search row. Each string becomes the text of the
 * RoundTextView found under rtv_title, with nothing else bound.
 */
package com.lanmetro.fifi.adapter;

import android.content.Context;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseRecyclerAdapter;
import com.lanmetro.fifi.base.BaseViewHolder;
import com.lanmetro.fifi.view.RoundTextView;

import java.util.List;

public class SearchShopListAdapter extends BaseRecyclerAdapter<String> {

    public SearchShopListAdapter(Context context, List<String> classBeanList) {
        super(context, R.layout.item_shop_search, classBeanList);
    }

    @Override
    protected void bindData(BaseViewHolder holder, final String title, int position) {
        RoundTextView viewById = holder.getView(R.id.rtv_title);
        viewById.setText(title);
    }
}
