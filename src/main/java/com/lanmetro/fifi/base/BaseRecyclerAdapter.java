/*
 * Three methods, getItemCount, getItemViewType and onBindViewHolder, all ask showsEmptyView, so
 * the three always agree. When an empty view is set and the list is empty, the adapter reports a
 * single TYPE_EMPTY row built from that view. Otherwise it reports one inflated layoutId row per
 * item. Row clicks reach the ItemListener with the holder's position at the moment of the click.
 */
package com.lanmetro.fifi.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A RecyclerView adapter of one row layout over the caller's own list; subclasses only bind a row. With an
 * empty view added, that view stands as the only row while the list is empty.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Negative, so it can't collide with the default view type, which is 0.
     */
    private static final int TYPE_EMPTY = -1;

    protected Context mContext;
    private final int layoutId;
    private final List<T> datas;
    private ItemListener itemListener;
    private View emptyView;

    public interface ItemListener {
        void onItemClick(BaseViewHolder holder, int position);
    }

    public BaseRecyclerAdapter(Context context, int layoutId, List<T> datas) {
        this.mContext = context;
        this.layoutId = layoutId;
        // The list is kept by reference: updateData empties and refills this same list object, so
        // the caller's list changes with it.
        this.datas = datas;
    }

    protected abstract void bindData(BaseViewHolder holder, T item, int position);

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Passing null turns the empty row off. Notifying redraws at once, whether or not the list is
     * empty right now.
     */
    public void addEmptyView(View emptyView) {
        this.emptyView = emptyView;
        notifyDataSetChanged();
    }

    public void updateData(List<T> list) {
        datas.clear();
        datas.addAll(list);
        notifyDataSetChanged();
    }

    private boolean showsEmptyView() {
        return emptyView != null && datas.isEmpty();
    }

    @Override
    public int getItemViewType(int position) {
        return showsEmptyView() ? TYPE_EMPTY : super.getItemViewType(position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            // The single emptyView instance is used as the row itself; it is not inflated from a
            // layout.
            return new BaseViewHolder(emptyView);
        }
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder holder, int position) {
        if (showsEmptyView()) {
            // The empty row has no item to bind and gets no click listener.
            return;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    // The position is read when the click happens, so it stays right after rows
                    // above are inserted or removed without a rebind.
                    itemListener.onItemClick(holder, holder.getAdapterPosition());
                }
            }
        });
        // After the item listener, so a row whose own root listener is set here keeps it.
        bindData(holder, datas.get(position), position);
    }

    @Override
    public int getItemCount() {
        // For example, with an empty view set and no items the count is 1; with three items it is
        // 3 whether or not an empty view is set.
        return showsEmptyView() ? 1 : datas.size();
    }
}
