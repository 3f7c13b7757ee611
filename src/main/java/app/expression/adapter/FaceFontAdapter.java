/*
 * Shows a list of EmojiItem in a RecyclerView and splits it into pages four columns wide. setData
 * copies the items in and gives each one a column span by text length. It then walks the items
 * page by page, widens the last item that fits so each full page fills all four columns, and marks
 * that item endOfPage; getSpan exposes the result. Clicks go to the listener with the item's
 * position.
 */
package app.expression.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.barmark.inputmethod.R;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import app.expression.model.EmojiItem;

import java.util.LinkedList;
import java.util.List;

import app.storage.Logger2;
import app.storage.UnicodeUtils;

public class FaceFontAdapter extends RecyclerView.Adapter<FaceFontAdapter.FaceViewHolder> {
    private List<EmojiItem> items = new LinkedList<>();
    private OnItemClickListener listener;
    private int layoutId;

    /**
     * @param layoutResId The layout resource id of each item.
     */
    public FaceFontAdapter(@LayoutRes int layoutResId) {
        this.layoutId = layoutResId;
    }

    // 按每页 pageSize 列分页，标记每页的最后一项
    private void layoutPages(int fromItem, int page, int pageSize) {
        // Stops once fromItem is past the end, which also makes an empty list a no-op.
        if (fromItem > items.size() - 1) return;
        int rowSpan = pageSize;
        int startSpan = (page - 1) * rowSpan;
        int endSpan = page * rowSpan;
        int i = 0;
        int nextSpan;
        // Example with spans 1, 2, 2, 1 and pageSize 4: the first two items take columns 0 to 3,
        // and the third would end at 5. So the second widens by 4 - 3 = 1 to span 3 and is marked
        // endOfPage, and the next page starts at the third item. When the items run out before a
        // page fills, that last page is left unmarked and unwidened.
        while (i <= rowSpan) {
            nextSpan = startSpan + items.get(fromItem).span;
            if (nextSpan > endSpan) {
                items.get(fromItem - 1).span += endSpan - startSpan;
                break;
            }
            if (++fromItem > items.size() - 1) {
                return;
            }
            startSpan = nextSpan;
            i++;
        }
        items.get(fromItem - 1).endOfPage = true;
        layoutPages(fromItem, page + 1, pageSize);
    }

    private void computeSpans(List<EmojiItem> faceFonts) {
        // Both fields are reset because the list holds the caller's own objects and layoutPages
        // adds columns to spans. Without the reset, a second setData would widen the items again
        // and keep stale page marks.
        for (EmojiItem item : faceFonts) {
            // Span by text length: over 24 chars takes 4 columns, over 16 takes 3, over 8 takes 2,
            // and anything else takes 1, so a 10-char kaomoji gets 2.
            item.span = item.getText().length() > 24 ? 4 : item.getText().length() > 16 ? 3 : item.getText().length() > 8 ? 2 : 1;
            item.endOfPage = false;
        }
    }

    private void onItemClicked(int position, EmojiItem item, View v) {
        if (listener != null) {
            listener.onItemClick(position, item);
        }
    }

    public int getSpan(int position) {
        return items.get(position).span;
    }

    @Override
    public void onBindViewHolder(@NonNull FaceViewHolder holder, int position) {
        EmojiItem item = items.get(position);
        holder.bind(item);
        // The listener reports the position captured when the view was bound.
        holder.itemView.setOnClickListener(view -> onItemClicked(position, item, view));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public FaceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(layoutId, parent, false);
        return new FaceViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<EmojiItem> list, boolean bListener) {
        items.clear();
        items.addAll(list);
        computeSpans(items);
        layoutPages(0, 1, 4);
        notifyDataSetChanged();
    }

    public void setNewData(List<EmojiItem> list) {
        setData(list, false);
    }

    public class FaceViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;

        public FaceViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tvFaceFont);
        }

        public void bind(EmojiItem faceFont) {
            String dataStr = faceFont.getText();
            if (!TextUtils.isEmpty(dataStr) && dataStr.contains("\\u")) {
                String emojiStr = UnicodeUtils.unescape(dataStr);
                Logger2.debug(getClass().getName(), "emojiStr:" + emojiStr);
                textView.setText(emojiStr);
            } else {
                Logger2.debug(getClass().getName(), "dataStr:" + dataStr);
                textView.setText(dataStr);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, EmojiItem item);
    }
}
