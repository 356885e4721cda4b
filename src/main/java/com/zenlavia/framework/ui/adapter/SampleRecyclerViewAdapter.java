/*
 * RecyclerView adapter base that keeps its own item list and routes row taps to one listener.
 * Binding stores each row's item and position as view tags, sets the adapter itself as click
 * handler, then calls the subclass's three-argument bind; onClick reads the position tag back to
 * look up the item.
 */
package com.zenlavia.framework.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenlavia.framework.R;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView的Adapter
 */
public abstract class SampleRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>
    implements View.OnClickListener {
    private OnItemClickListener<T> onItemClickListener;
    private List<T> datas = new ArrayList<>();

    public void setOnItemClickListener(OnItemClickListener<T> clickListener) {
        this.onItemClickListener = clickListener;
    }

    public void setNewData(List<T> data) {
        datas.clear();
        // Passing null leaves the list empty.
        addData(data);
    }

    public void addData(List<T> data) {
        if (data != null) {
            datas.addAll(data);
        }
    }

    public void clearData() {
        datas.clear();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        T data = getItemData(position);
        holder.itemView.setTag(R.id.item_data, data);
        holder.itemView.setTag(R.id.item_position, position);
        // Non-clickable rows get their handler cleared because a recycled view keeps the listener
        // from its previous binding.
        if (onItemClickListener != null && itemClickable(position)) {
            holder.itemView.setOnClickListener(this);
        } else {
            holder.itemView.setOnClickListener(null);
        }
        onBindViewHolder(holder, position, data);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


    public List<T> getDatas() {
        // Returns the live list, so edits through it change the adapter's contents.
        return datas;
    }

    public T getItemData(int i) {
        if (i < 0 || i >= datas.size()) {
            return null;
        } else {
            return datas.get(i);
        }
    }

    @Override
    public void onClick(View view) {
        if (onItemClickListener == null) return;
        Integer position = (Integer) view.getTag(R.id.item_position);
        // A view with no position tag or a negative one is ignored; an out-of-range position
        // yields null data.
        if (position == null || position < 0) return;
        T data = getItemData(position);
        onItemClickListener.onItemClick(view, position, data);
    }

    protected boolean itemClickable(int position) {
        return true;
    }

    abstract protected void onBindViewHolder(VH holder, int position, T data);

}
