/*
 * Shows a staggered set of drawable images, forcing each row's image view to its own random
 * height. The drawable ids and the heights are two parallel lists indexed alike, so every insert
 * and remove changes both at the same index before notifying the RecyclerView. The click and
 * long-click callbacks are optional and are checked when a row is bound.
 */
package com.lanmetro.fifi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmetro.fifi.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SpecRecyclerViewAdapter extends RecyclerView.Adapter<SpecRecyclerViewAdapter.MyViewHolder> {

    private Context context;
    private List<Integer> list;
    /**
     * One height in pixels for each entry of list, at the same index.
     */
    private List<Integer> heightList;

    public SpecRecyclerViewAdapter(Context context, List<Integer> list) {
        this.context = context;
        this.list = list;

        heightList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // nextInt(400) gives 0 to 399, so the starting heights fall between 200 and 599.
            heightList.add(new Random().nextInt(400) + 200);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_spec, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.imageView.setImageResource(list.get(position));
        ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
        layoutParams.height = heightList.get(position);
        holder.imageView.setLayoutParams(layoutParams);
        // Listeners are attached only if they were set before this row is bound. getLayoutPosition
        // is read at click time, so the reported position follows later inserts and removals.
        if (mOnItemClickListener != null) {
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(v, holder.getLayoutPosition());
                }
            });
        }
        if (mOnItemLongClickListener != null) {
            holder.imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnItemLongClickListener.onItemLongClick(v, holder.getLayoutPosition());
                    // Returning true consumes the long press, so no normal click is delivered for
                    // the same touch.
                    return true;
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
        }
    }


    interface OnRecyclerItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnRecyclerItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnRecyclerItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    interface onRecyclerItemLongClickListener{
        void onItemLongClick(View view, int position);
    }

    private onRecyclerItemLongClickListener mOnItemLongClickListener;

    public void setOnItemLongClickListener(onRecyclerItemLongClickListener longClickListener){
        this.mOnItemLongClickListener = longClickListener;
    }

    /**
     * pos is clamped to the range 0 to size. On five items, a pos of 9 appends at 5 and -2 inserts
     * at 0. The new entry always uses R.mipmap.liangge with a height from 400 to 799.
     */
    public void addItem(int pos, String url) {
        if (pos > list.size())
            pos = list.size();
        if (pos < 0)
            pos = 0;
        list.add(pos, R.mipmap.liangge);
        heightList.add(pos, new Random().nextInt(400) + 400);

        notifyItemInserted(pos);

    }

    /**
     * Returns null without changes when pos is past the last index. Otherwise it removes the
     * height and the drawable at pos and returns the drawable id.
     */
    public Integer removeItem(int pos) {
        if (pos > list.size() - 1)
            return null;
        heightList.remove(pos);
        Integer listStr = list.remove(pos);
        notifyItemRemoved(pos);
        return listStr;
    }

}
