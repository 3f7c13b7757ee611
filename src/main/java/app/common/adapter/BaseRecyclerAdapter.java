/*
 * Base for RecyclerView adapters whose rows show the items in dataList. A full bind hands the
 * row's item to onBindItem. A partial bind carrying payloads goes to onBindExtra with just the
 * first payload and never reads dataList. Rows built with the inner Holder report taps to the
 * listener set here, with the item found at the row's current adapter position.
 */
package app.common.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over dataList. A row's holder reports taps to the OnItemClickListener with
 * the row's view, position and item; a bind with a payload goes to onBindExtra.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Final, so subclasses change its contents rather than replace it; getItemCount reads its
     * size, and RecyclerView only redraws after a matching notify call.
     */
    protected final List<T> dataList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public abstract void onBindItem(RecyclerView.ViewHolder holder, int position, Object item);

    public abstract void onBindExtra(RecyclerView.ViewHolder holder, int position, Object payload);

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindItem(holder, position, dataList.get(position));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Only the first payload is passed on; any further payloads merged into the same bind
            // are dropped.
            onBindExtra(holder, position, payloads.get(0));
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(view -> {
                // The position is read at tap time rather than in the constructor, so the item
                // still matches after rows move. NO_POSITION, seen while a row is being removed,
                // is skipped so dataList.get(-1) is never called.
                int position = getBindingAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(view, position, dataList.get(position));
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, Object item);
    }
}
