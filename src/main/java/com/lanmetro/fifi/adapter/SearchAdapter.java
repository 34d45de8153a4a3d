/*
 * Lists AuthorEntry names in single-choice style, with one row marked as chosen by its index. The
 * adapter holds the chosen index, and every setChoose call redraws all rows. Because of this, each
 * row's check mark and text color always follow the latest index.
 */
package com.lanmetro.fifi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseListAdapter;
import com.lanmetro.fifi.entry.vo.AuthorEntry;

import java.util.List;

public class SearchAdapter extends BaseListAdapter<AuthorEntry> {
    /**
     * Index of the highlighted row. It starts at 0, so the first row shows as chosen until
     * setChoose is called, and an index outside the list highlights no row.
     */
    private int choose = 0;

    public SearchAdapter(Context context, List<AuthorEntry> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_spinner_class, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // TextUtils.isEmpty is true for null as well as for "", so rows with either get an empty text.
        if (!TextUtils.isEmpty(getItem(position).getName())) {
            holder.text1.setText(getItem(position).getName());
        } else {
            holder.text1.setText("");
        }

        // Only the last row shows line2, and all other rows show line1. With three rows, rows 0
        // and 1 get line1 and row 2 gets line2.
        holder.line1.setVisibility(position != getCount() - 1 ? View.VISIBLE : View.GONE);
        holder.line2.setVisibility(position == getCount() - 1 ? View.VISIBLE : View.GONE);

        holder.ivChoose.setVisibility(position == choose ? View.VISIBLE : View.GONE);
        // The chosen row gets red_ff3246 and every other row gets c_999999. Both the color and the
        // check mark are set on every bind, so recycled views never keep an old state.
        holder.text1.setTextColor(context.getResources().getColor(position == choose ? R.color.red_ff3246 : R.color.c_999999));

        return convertView;
    }

    public void setChoose(int choose) {
        this.choose = choose;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @BindView(R.id.text1)
        TextView text1;
        @BindView(R.id.iv_choose)
        ImageView ivChoose;
        @BindView(R.id.line1)
        View line1;
        @BindView(R.id.line2)
        View line2;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
