/*
 * Lists teachers with an avatar and a name, and tracks a multi-selection by teacher id. toggle and
 * clear change the id list and redraw the rows. getView shows a row's selection mark only while
 * its id is in that list.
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
import com.lanmetro.fifi.entry.dto.TeacherListDTO;
import com.lanmetro.fifi.util.GlideUtils;
import com.lanmetro.fifi.view.RoundTextView;

import java.util.ArrayList;
import java.util.List;

public class TeacherListAdapter extends BaseListAdapter<TeacherListDTO.ListBean> {
    /**
     * toggle tests contains first, so an id is never stored twice.
     */
    private List<Integer> ids = new ArrayList<>();

    public TeacherListAdapter(Context context, List<TeacherListDTO.ListBean> list) {
        super(context, list);
    }

    /**
     * Hands out the adapter's own list, not a copy; changes made through it are not followed by a
     * redraw.
     */
    public List<Integer> getIds() {
        return ids;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_teacher_head, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tvName.setText(getItem(position).username);
        // The mark is GONE, not INVISIBLE, for unselected rows, and it is reset on every bind so a
        // recycled row never keeps another teacher's mark.
        holder.vChoose.setVisibility(ids.contains(getItem(position).id) ? View.VISIBLE : View.GONE);
        GlideUtils.loadCircleCropImg(holder.ivHead, getItem(position).avatar, R.mipmap.fifi_logo_picloading_squ, R.mipmap.fifi_logo_picloading_squ);
        return view;
    }

    public void toggle(int id) {
        if (ids.contains(id)) {
            // Boxing selects List.remove(Object); passing the int would remove by index instead,
            // so id 5 would drop the sixth entry.
            ids.remove(Integer.valueOf(id));
        } else
            ids.add(id);
        notifyDataSetChanged();
    }

    public void clear() {
        ids.clear();
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @BindView(R.id.v_choose)
        RoundTextView vChoose;
        @BindView(R.id.iv_head)
        ImageView ivHead;
        @BindView(R.id.tv_name)
        TextView tvName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
