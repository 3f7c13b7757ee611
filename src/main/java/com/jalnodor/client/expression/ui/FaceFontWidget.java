/*
 * Shows recent face-font items in a four-column grid, with a footbar for switching among recent
 * categories. Data comes from FaceFontManager's recent categories and its recent-faces map, which
 * is keyed by category title. selectCategory loads one category's list into the adapter and, on
 * the first call only, also fills the footbar.
 */
package com.jalnodor.client.expression.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.barmark.inputmethod.R;

import androidx.annotation.Nullable;

import app.common.adapter.BaseRecyclerAdapter;
import app.expression.FaceFontManager;
import app.expression.adapter.FaceFontAdapter;
import app.expression.popup.SpaceItemDecoration;
import app.expression.model.EmojiCategory;
import app.expression.model.EmojiItem;

import java.util.LinkedHashMap;
import java.util.LinkedList;

public class FaceFontWidget extends LinearLayout {
    private RecyclerView recyclerView;
    private EmotionFootbarWidget footbar;
    private FaceFontAdapter adapter;
    private FaceFontAdapter.OnItemClickListener faceFontItemListener;

    public FaceFontWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // initView must run first because selectCategory uses the adapter and footbar it creates.
        initView();
        selectCategory(0, true);
    }

    private void initView() {
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.widget_face_font, this);
        recyclerView = layout.findViewById(R.id.faceFontContainerContent);
        footbar = layout.findViewById(R.id.footbar);

        adapter = new FaceFontAdapter(R.layout.item_face_font);
        recyclerView.setAdapter(adapter);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(layoutManager);
        // Each cell takes the adapter's span out of four columns. For example, a span of 4 fills a
        // row alone, while a span of 1 fits four cells per row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return adapter.getSpan(i);
            }
        });
        recyclerView.addItemDecoration(new SpaceItemDecoration(getContext()));

        // Footbar taps pass false because the list of recent categories is already shown.
        footbar.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int index, Object extra) {
                Log.d("FaceFontWidget", String.format("onItemClick: %d", index));
                selectCategory(index, false);
            }
        });
    }

    public void refresh() {
        footbar.refresh();
    }

    public void selectCategory(int index, boolean refreshFootbar) {
        LinkedList<EmojiCategory> recentCategories = FaceFontManager.getInstance().getRecentCategories();
        LinkedHashMap<String, LinkedList<EmojiItem>> recentFaces = FaceFontManager.getInstance().getRecentFaces();
        // An out-of-range index leaves the grid unchanged. A title missing from the map yields
        // null from get, and that null is passed to setData as it is.
        if (index >= 0 && index < recentCategories.size()) {
            adapter.setData(recentFaces.get(recentCategories.get(index).getTitle()), true);
        }

        if (refreshFootbar) {
            footbar.setData(recentCategories);
        }
    }

    /**
     * Kept in a field as well as handed to the adapter.
     */
    public void setFaceFontItemListener(FaceFontAdapter.OnItemClickListener faceFontItemListener) {
        this.faceFontItemListener = faceFontItemListener;
        this.adapter.setOnItemClickListener(faceFontItemListener);
    }
}
