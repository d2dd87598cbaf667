/*
 * Shows filter category strings as a single-choice list, marking the entry at checkId with a check
 * image and the live colour. A click stores the clicked position, reports index and text to the
 * ItemClickListener, and then rebinds every row so that only the new choice stays marked.
 * EpgFilterControl builds it from the same list that feeds its spinner, so the index can be passed
 * to the spinner's setSelection.
 */
package com.galvimex.beinmaster.fragment.schedule.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.adapter.BaseRecyclerViewAdapter;

import java.util.List;

public class EpgFilterRecyclerAdapter extends BaseRecyclerViewAdapter<String, EpgFilterRecyclerAdapter.FilterViewHolder> {

    /**
     * Defaults to 0, so the first entry is marked before any click, matching the spinner's initial
     * selection.
     */
    private int checkId = 0;

    private ItemClickListener mItemClickListener;

    public EpgFilterRecyclerAdapter(List<String> data) {
        super.setData(data);
    }

    public int getCheckId() {
        return checkId;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, final int position) {
        // mData is the list handed to setData in the constructor.
        final String item = mData.get(position);

        holder.text.setText(item);
        // Every bind sets both branches fully, so a recycled row never keeps a stale mark or
        // colour.
        if (position == checkId) {
            holder.checkImage.setVisibility(View.VISIBLE);
            holder.text.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.Schedule_live));
        } else {
            holder.checkImage.setVisibility(View.INVISIBLE);
            holder.text.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.app_blue_text_color));
        }

        // The lambda captures the position passed to this bind; notifyDataSetChanged rebinds all
        // rows, so captured positions and marks are refreshed after each click.
        holder.itemView.setOnClickListener(v -> {
            checkId = position;
            if (mItemClickListener != null) {
                mItemClickListener.onClick(position, item);
            }
            notifyDataSetChanged();
        });
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.epg_filter_list_item, parent, false);
        return new FilterViewHolder(rootView);
    }

    public static class FilterViewHolder extends RecyclerView.ViewHolder {

        private final TextView text;
        private final ImageView checkImage;

        public FilterViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.text);
            checkImage = (ImageView) itemView.findViewById(R.id.mark);
        }
    }

    /**
     * Package-private, so only classes in this package, such as EpgFilterControl, can implement
     * it.
     */
    interface ItemClickListener {
        void onClick(int index, String value);
    }
}
