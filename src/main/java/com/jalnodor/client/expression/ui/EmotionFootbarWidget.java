/*
 * Shows a horizontal strip of category icons with one highlighted, and reports taps to an outer
 * listener. A tap first moves the highlight through the adapter's selectPosition, then records the
 * position in selectedIndex, then calls the listener. setData swaps the category list without
 * touching the highlight. Under the default skin, each icon's background is a drawable driven by
 * the view's selected state; other skins use one of two colors.
 */
package com.jalnodor.client.expression.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.barmark.inputmethod.R;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.util.List;

import app.common.adapter.BaseRecyclerAdapter;
import app.common.adapter.CommonRecyclerAdapter;
import app.expression.model.EmojiCategory;
import app.skin.SkinConfig;

import skin.support.content.res.SkinCompatResources;

public class EmotionFootbarWidget extends LinearLayout {
    private RecyclerView recyclerView;
    private FootbarAdapter adapter;
    private int selectedIndex = 0;

    private BaseRecyclerAdapter.OnItemClickListener itemClickListener;

    public EmotionFootbarWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    private void initView() {
        // The list view is built in code and fills this layout, so the strip needs no layout
        // resource of its own.
        recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(recyclerView);
        setGravity(Gravity.CENTER_VERTICAL);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new FootbarAdapter(getContext(), R.layout.item_footbar_title);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener((view, position, item) -> {
            onItemClick(view, position, item);
        });

        // Marks position 0 before any data exists; bind reads the mark once rows appear, so the
        // first icon shows as selected.
        adapter.selectPosition(selectedIndex);
    }

    /**
     * The highlight is updated before the outer listener runs, so the strip already shows the new
     * choice when the listener acts.
     */
    private void onItemClick(View view, int position, Object item) {
        adapter.selectPosition(position);
        selectedIndex = position;
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, position, item);
        }
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    /**
     * The selected position is kept across lists, so the same index stays highlighted after a new
     * list.
     */
    public void setData(List<EmojiCategory> items) {
        if (adapter != null) {
            adapter.setNewData(items);
        }
    }

    public void setOnItemClickListener(BaseRecyclerAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public class FootbarAdapter extends CommonRecyclerAdapter<EmojiCategory> {
        /**
         * Holds at most one true entry because selectPosition clears the array before putting;
         * positions missing from it read as not selected.
         */
        private final SparseBooleanArray selectedPositions = new SparseBooleanArray();

        public FootbarAdapter(Context context, int layout) {
            super(context, layout);
        }

        @Override
        public void onBindExtra(RecyclerView.ViewHolder holder, int position, Object o) {

        }

        @Override
        public void onBindItem(RecyclerView.ViewHolder holder, int position, Object o) {
            // Both casts hold because onCreateItemHolder only makes FootbarViewHolder and the list
            // only holds EmojiCategory.
            FootbarAdapter.FootbarViewHolder viewHolder = (FootbarAdapter.FootbarViewHolder) holder;
            EmojiCategory category = (EmojiCategory) o;
            viewHolder.bind(category, position);
        }

        @Override
        public Holder onCreateItemHolder(View itemView, int viewType) {
            return new FootbarViewHolder(itemView);
        }

        /**
         * Replaces the inherited list in place and rebinds every row.
         */
        public void setNewData(List<EmojiCategory> items) {
            dataList.clear();
            dataList.addAll(items);
            notifyDataSetChanged();
        }

        public class FootbarViewHolder extends Holder {
            private final ImageView icon;
            private LinearLayout container;

            public FootbarViewHolder(View itemView) {
                super(itemView);
                container = itemView.findViewById(R.id.lay_container);
                icon = itemView.findViewById(R.id.ivTitle);
            }

            /**
             * Under the default skin the background is a drawable and setSelected picks its state.
             * Under other skins a flat color is set directly, chosen by the stored selection.
             */
            public void bind(EmojiCategory category, int position) {
                icon.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), category.getIconRes()));
                boolean selected = selectedPositions.get(position, false);
                if (SkinConfig.getInstance().isDefaultSkin()) {
                    container.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.item_express_select_bg));
                    container.setSelected(selected);
                } else {
                    if (selected) {
                        container.setBackgroundColor(SkinCompatResources.getColor(itemView.getContext(), R.color.emotion_tools_normal_select));
                    } else {
                        container.setBackgroundColor(SkinCompatResources.getColor(itemView.getContext(), R.color.wait_tool0tool_bg_rgb));
                    }
                }
            }
        }

        /**
         * Does nothing when the position is already selected. For example, with 0 selected,
         * selecting 3 clears 0, marks 3 and rebinds all rows; selecting 3 again changes nothing.
         */
        public void selectPosition(int position) {
            if (!selectedPositions.get(position, false)) {
                selectedPositions.clear();
                selectedPositions.put(position, true);
                notifyDataSetChanged();
            }
        }
    }
}
