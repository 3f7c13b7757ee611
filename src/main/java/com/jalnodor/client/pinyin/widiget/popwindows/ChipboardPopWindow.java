/*
 * Lists the cached clipboard texts in a window the size it is given. A tap commits the text and
 * closes the window. Delete-all shows a confirm layer, and confirming empties both the cache and
 * the list. The empty view follows the adapter's data after construction and after each delete.
 */
package com.jalnodor.client.pinyin.widiget.popwindows;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.barmark.inputmethod.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalnodor.client.pinyin.PinyinIME;

import java.util.ArrayList;

import app.pref.PreferenceKeys;
import app.storage.ObjectCache;
import app.ui.binding2.PopChipboardBinding;
import app.ui.popup.SafePopupWindow;
import common.lib.report.KeyRecordTracker;

/**
 * The clipboard over the keyboard (pop_chipboard): the texts copied while the keyboard service
 * runs (list chipboard_cache, newest first). A tap types one; delete all asks first.
 */
public class ChipboardPopWindow extends SafePopupWindow {
    private final PopChipboardBinding binding;
    private final BaseQuickAdapter<String, BaseViewHolder> adapter;

    public ChipboardPopWindow(PinyinIME ime, int width, int height) {
        super(ime);
        setInputMethodMode(INPUT_METHOD_NOT_NEEDED);
        setClippingEnabled(false);
        binding = PopChipboardBinding.inflate(LayoutInflater.from(ime));
        // The adapter is filled from the cache only here, so texts cached while this window is
        // open are not shown in it.
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_chipboard_data,
                ObjectCache.getList(PreferenceKeys.chipboard_cache, String.class)) {
            @Override
            protected void convert(BaseViewHolder helper, String text) {
                ((TextView) helper.itemView).setText(text);
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> {
            ime.commitText(adapter.getItem(position), false);
            dismiss();
        });
        binding.rvChipItems.setLayoutManager(new LinearLayoutManager(ime));
        binding.rvChipItems.setAdapter(adapter);
        binding.ivClosePop.setOnClickListener(v -> dismiss());
        binding.flDeletePop.setVisibility(View.GONE);
        binding.tvDeleteAll.setOnClickListener(v -> binding.flDeletePop.setVisibility(View.VISIBLE));
        binding.tvCancel.setOnClickListener(v -> binding.flDeletePop.setVisibility(View.GONE));
        binding.tvConfirm.setOnClickListener(v -> {
            // The cache is cleared before the adapter, so a window built later also starts empty.
            ObjectCache.putList(PreferenceKeys.chipboard_cache, new ArrayList<String>());
            adapter.setNewData(new ArrayList<>());
            binding.flDeletePop.setVisibility(View.GONE);
            showEmpty();
        });
        // Run here so an empty cache shows the empty view from the start.
        showEmpty();
        // Each construction counts as one clipboard opening for the tracker.
        KeyRecordTracker.INSTANCE.reportShearClick();
        setContentView(binding.getRoot());
        setWidth(width);
        setHeight(height);
    }

    private void showEmpty() {
        // Reads the adapter's data, not the cache, so it matches the list on screen.
        binding.emptyRv.getRoot().setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }
}
