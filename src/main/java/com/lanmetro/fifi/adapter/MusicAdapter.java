/*
 * Lists songs as rows with a cover, album and singer text, and either a play icon or a now-playing
 * view. getView recycles rows through the view tag and picks the indicator by comparing the row's
 * position with playingIndex. setPlaying updates playingIndex and refreshes the list, which is how
 * a host marks the current song.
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
import com.lanmetro.fifi.entry.vo.RunMusic;
import com.lanmetro.fifi.util.GlideUtils;
import com.lanmetro.fifi.view.MusicPlayView;

import java.util.List;

public class MusicAdapter extends BaseListAdapter<RunMusic> {
    /**
     * -1 matches no position, so every row shows the play icon until setPlaying is given a valid
     * index.
     */
    private int playingIndex = -1;

    public MusicAdapter(Context context, List<RunMusic> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_music, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        GlideUtils.loadRoundImg(viewHolder.img, "", R.mipmap.fifi_logo_picloading_squ, R.mipmap.fifi_logo_picloading_squ,5);
        // The top line shows the album and the second line the singer.
        viewHolder.tvName.setText(getItem(position).getAlbum());
        viewHolder.tvInfo.setText(getItem(position).getSinger());
        // Both visibilities are set in each branch because rows are recycled; otherwise a reused
        // row that had been the playing one would keep its indicator.
        if (position == playingIndex) {
            viewHolder.ivPlay.setVisibility(View.GONE);
            viewHolder.ivPlaying.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivPlay.setVisibility(View.VISIBLE);
            viewHolder.ivPlaying.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_info)
        TextView tvInfo;
        @BindView(R.id.iv_playing)
        MusicPlayView ivPlaying;
        @BindView(R.id.iv_play)
        ImageView ivPlay;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void setPlaying(int index) {
        // Indexes outside 0..count-1 are ignored and the old row stays marked. With 3 songs,
        // setPlaying(3) and setPlaying(-1) both change nothing, so this method cannot clear the
        // indicator.
        if (index >= 0 && getCount() > index) {
            playingIndex = index;
            notifyDataSetChanged();
        }
    }
}
