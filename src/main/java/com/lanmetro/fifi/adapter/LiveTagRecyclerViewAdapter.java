/*
 * Shows tags as tappable rounded chips and tracks which tag ids the user has chosen, up to a limit
 * set in the constructor. onBindViewHolder colours each chip by whether its id is in the chosen
 * list. It also attaches a click handler that adds or removes that id and then redraws every row.
 * Callers read the selection through getChooes.
 */
package com.lanmetro.fifi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.entry.dto.LiveTypesListDTO;
import com.lanmetro.fifi.util.ToastUtil;
import com.lanmetro.fifi.view.RoundTextView;

import java.util.ArrayList;
import java.util.List;

public class LiveTagRecyclerViewAdapter extends RecyclerView.Adapter<LiveTagRecyclerViewAdapter.ViewHolder> {
    private Context context;
    private List<LiveTypesListDTO.Bean> tags;
    /**
     * Ids of the chosen tags, in the order they were picked.
     */
    private List<Integer> chooesd;
    private int maxChooes = 1;

    public LiveTagRecyclerViewAdapter(Context context, List<LiveTypesListDTO.Bean> tags,int max) {
        this.context = context;
        this.tags = tags;
        this.maxChooes = max;
        chooesd = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_live_tag, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.rtTag.setText(tags.get(position).title);
        // Chosen chips are drawn white on red with a red outline; all others are dark text on
        // white with a dark outline.
        if(chooesd.contains(tags.get(position).id)){
            holder.rtTag.setTextColor(context.getResources().getColor(R.color.white));
            holder.rtTag.setBgColor(context.getResources().getColor(R.color.red_ff3246));
            holder.rtTag.setStrokeColor(context.getResources().getColor(R.color.red_ff3246));
        }else {
            holder.rtTag.setTextColor(context.getResources().getColor(R.color.c_333333));
            holder.rtTag.setBgColor(context.getResources().getColor(R.color.white));
            holder.rtTag.setStrokeColor(context.getResources().getColor(R.color.c_333333));
        }
        holder.rtTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(chooesd.contains(tags.get(position).id)){
                    // The Integer cast selects List.remove(Object), so the id is removed by value
                    // instead of being used as an index.
                    chooesd.remove((Integer) tags.get(position).id);
                }else {
                    // At the limit, a list allowing more than one pick refuses the new tag and
                    // shows a toast naming the limit. A single-pick list instead swaps the choice,
                    // so tapping another tag moves the selection. A max of 0 or less also reaches
                    // the swap branch, so one tag can still be chosen.
                    if(chooesd.size()>=maxChooes){
                        if(maxChooes>1){
                            ToastUtil.showToast(context,String.format(context.getString(R.string.tag_max_toast),maxChooes+""));
                        }else {
                            chooesd.clear();
                            chooesd.add((Integer) tags.get(position).id);
                        }
                    }else {
                        chooesd.add((Integer) tags.get(position).id);
                    }
                }
                // The whole list is refreshed because a swap also changes the previously chosen
                // chip, which may be on another row.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    /**
     * Returns the adapter's own list, so later taps change what the caller holds.
     */
    public List<Integer> getChooes() {
        return chooesd;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RoundTextView rtTag;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rtTag = itemView.findViewById(R.id.rt_tag);
        }
    }
}
