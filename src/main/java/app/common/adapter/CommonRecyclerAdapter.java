/*
 * Adds row creation to BaseRecyclerAdapter. Every new row is inflated from the single layoutId
 * with the context's inflater and passed, with its view type, to onCreateItemHolder, which the
 * subclass implements to return its Holder.
 */
package app.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * BaseRecyclerAdapter whose rows are all inflated from one layout.
 */
public abstract class CommonRecyclerAdapter<T> extends BaseRecyclerAdapter<T> {
    protected final Context context;
    private final int layoutId;

    public CommonRecyclerAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    public abstract Holder onCreateItemHolder(View itemView, int viewType);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the layout's params be read against it.
        return onCreateItemHolder(LayoutInflater.from(context).inflate(layoutId, parent, false), viewType);
    }
}
