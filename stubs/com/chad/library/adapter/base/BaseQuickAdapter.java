/*
 * Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library), which no registry serves at a
 * support-library version: a small working replacement with only the members the app calls.
 */
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list: each item is inflated from a layout (one for all items, or
 * one per item type in a subclass) and bound by convert(). An item click goes to the listener.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    private final int layoutResId;
    private List<T> data;
    private OnItemClickListener onItemClickListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    /** Replaces the list (a null list is taken as empty) and redraws. */
    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /** The layout to inflate for an item type; here the one layout of the adapter. */
    protected int getLayoutId(int viewType) {
        return layoutResId;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        final K holder = (K) new BaseViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, getItem(position));
    }
}
