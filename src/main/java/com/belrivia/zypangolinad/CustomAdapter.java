/*
 * Holds ad views for a RecyclerView and shows each in its own FrameLayout row. addADViewToPosition
 * inserts at index 0 and refreshes the whole list, so position 0 is always the latest view.
 * onBindViewHolder then moves the view for that position into the row's container, detaching it
 * from any earlier parent first, because a View can have only one parent.
 */
package com.belrivia.zypangolinad;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter behind mo_zypangolin_recycler_view: shows the rendered express ad views, newest first.
 */
public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.CustomViewHolder> {
    /**
     * The same View objects move from row to row as rows are recycled; the list keeps them alive
     * between binds.
     */
    private List<View> mData = new ArrayList<>();

    public void addADViewToPosition(View adView) {
        // New ads go to the front.
        mData.add(0, adView);
        // A full refresh rather than an insert notice, because inserting at 0 shifts every
        // position and each row must rebind.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {
        View adView = mData.get(position);
        // 从新加载的或者被复用的，已经保存过view，不需要重复addView
        if (holder.container.getChildCount() > 0 && holder.container.getChildAt(0) == adView) {
            return;
        }
        holder.container.removeAllViews();
        // 防止当前的View 已经被加入到其它viewGroup中
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        holder.container.addView(adView);
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout container = new FrameLayout(parent.getContext());
        // WRAP_CONTENT height lets each row take the height of the ad view it holds.
        container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new CustomViewHolder(container);
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout container;

        public CustomViewHolder(View itemView) {
            super(itemView);
            container = (FrameLayout) itemView;
        }
    }
}
