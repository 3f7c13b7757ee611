/*
 * Shows an emoji panel made of an eight-column grid of one category's items, a footbar of category
 * icons for switching, and backspace and settings buttons that forward to an EmojiDeleteListener.
 * Categories and items come from the FaceFontManager singleton. selectCategory uses the chosen
 * category's title as the key into the face-group map and loads that list into the grid.
 */
package com.jalnodor.client.expression.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.barmark.inputmethod.R;

import androidx.annotation.Nullable;

import app.common.adapter.BaseRecyclerAdapter;
import app.expression.FaceFontManager;
import app.expression.adapter.FaceFontAdapter;
import app.expression.model.EmojiCategory;
import app.expression.model.EmojiItem;

import skin.support.content.res.SkinCompatResources;

import java.util.LinkedHashMap;
import java.util.LinkedList;

import skin.support.widget.SkinCompatSupportable;

public class EmojiWidget extends LinearLayout implements SkinCompatSupportable {
    public static final String TAG = "EmojiWidget";

    private RecyclerView emojiList;
    private FaceFontAdapter emojiAdapter;
    private EmotionFootbarWidget footbar;
    private FaceFontAdapter.OnItemClickListener faceFontItemListener;
    private ImageView backspaceButton;
    private View settingButton;
    private LinearLayout bottomLayout;

    private EmojiDeleteListener emojiDeleteListener;

    public EmojiWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // initView must come first because selectCategory and applySkin use the adapter and
        // footbar it creates.
        initView();
        // Loads category 0 and gives the footbar the full list; this is the only call here that
        // passes true.
        selectCategory(0, true);
        applySkin();
    }

    private void initView() {
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.widget_emoji, this);
        emojiList = layout.findViewById(R.id.rvContainer);
        footbar = layout.findViewById(R.id.emojiFootbar);
        backspaceButton = layout.findViewById(R.id.backspace);
        settingButton = layout.findViewById(R.id.setting);
        bottomLayout = layout.findViewById(R.id.lay_bottom);

        emojiAdapter = new FaceFontAdapter(R.layout.item_emoji);
        emojiList.setAdapter(emojiAdapter);
        emojiList.setLayoutManager(new GridLayoutManager(getContext(), 8));

        // Footbar taps pass false because the category list is already shown, so only the grid
        // content changes.
        footbar.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int index, Object extra) {
                Log.d("FaceFontWidget", String.format("onItemClick: %d", index));
                selectCategory(index, false);
            }
        });

        backspaceButton.setOnClickListener(this::onBackspaceClick);
        settingButton.setOnClickListener(this::onSettingClick);
    }

    /**
     * With no listener registered the tap does nothing; the settings button behaves the same way.
     */
    private void onBackspaceClick(View view) {
        if (emojiDeleteListener != null) {
            emojiDeleteListener.onBackspaceClick();
        }
    }

    private void onSettingClick(View view) {
        if (emojiDeleteListener != null) {
            emojiDeleteListener.onSettingClick();
        }
    }

    /**
     * Only rebinds the footbar rows; the grid keeps its data.
     */
    public void refresh() {
        footbar.refresh();
    }

    @Override
    public void applySkin() {
        // The color is looked up through the skin library on each call, so calling again recolors
        // the footbar for the current skin.
        int footbarColor = SkinCompatResources.getColor(getContext(), R.color.wait_tool0tool_bg_rgb);
        footbar.setBackgroundColor(footbarColor);
    }

    /**
     * An index outside the list leaves the grid unchanged. For example, with five categories,
     * index 5 is skipped, while index 2 loads groups.get(categories.get(2).getTitle()).
     */
    public void selectCategory(int index, boolean refreshFootbar) {
        LinkedList<EmojiCategory> categories = FaceFontManager.getInstance().getCategories();
        LinkedHashMap<String, LinkedList<EmojiItem>> groups = FaceFontManager.getInstance().getFaceGroups();
        if (index >= 0 && index < categories.size()) {
            emojiAdapter.setNewData(groups.get(categories.get(index).getTitle()));
        }

        if (refreshFootbar) {
            footbar.setData(categories);
        }
    }

    public void setFaceFontItemListener(FaceFontAdapter.OnItemClickListener faceFontItemListener) {
        this.faceFontItemListener = faceFontItemListener;
        this.emojiAdapter.setOnItemClickListener(faceFontItemListener);
    }

    /**
     * Emoji键盘退格回调
     */
    public interface EmojiDeleteListener {
        void onBackspaceClick();

        void onSettingClick();
    }

    /**
     * Replaces any earlier listener; null makes both buttons do nothing.
     */
    public void setOnEmojiDeleteListener(EmojiDeleteListener listener) {
        this.emojiDeleteListener = listener;
    }
}
