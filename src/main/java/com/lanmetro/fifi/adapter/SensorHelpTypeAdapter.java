/*
 * Draws a row of help-type tabs from SensorHelpTypeDTO items and marks the tab whose id equals the
 * stored type. setType stores the new id and rebinds every row, so the previously marked tab is
 * cleared in the same pass.
 */
package com.lanmetro.fifi.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseRecyclerAdapter;
import com.lanmetro.fifi.base.BaseViewHolder;
import com.lanmetro.fifi.entry.dto.SensorHelpTypeDTO;

import java.util.List;

public class SensorHelpTypeAdapter extends BaseRecyclerAdapter<SensorHelpTypeDTO> {
    /**
     * This value is compared with each entry's id, not with its position. The default 0 marks an
     * entry only if one has id 0.
     */
    private int type = 0;

    public SensorHelpTypeAdapter(Context context, List<SensorHelpTypeDTO> list) {
        super(context, R.layout.item_help_type, list);
    }

    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    public int getType() {
        return type;
    }

    @Override
    protected void bindData(BaseViewHolder holder, SensorHelpTypeDTO entry, int position) {
        LinearLayout llTab = holder.getView(R.id.ll_tab);
        TextView tvTab = holder.getView(R.id.tv_tab);
        View vTab = holder.getView(R.id.v_tab);
        tvTab.setText(entry.name);
        TextPaint paint = tvTab.getPaint();
        if (type == entry.id) {
            paint.setFakeBoldText(true);
            vTab.setVisibility(View.VISIBLE);
        } else {
            paint.setFakeBoldText(false);
            // INVISIBLE rather than GONE keeps the indicator's space, so the tabs do not shift
            // when the selection moves.
            vTab.setVisibility(View.INVISIBLE);
        }
    }
}
