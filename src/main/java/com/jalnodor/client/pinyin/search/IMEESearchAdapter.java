/*
 * BaseQuickAdapter that binds each HotWord to a qbime_search_item row: the word goes into the text
 * view and its type picks the leading icon.
 */
package com.jalnodor.client.pinyin.search;

import android.widget.ImageView;
import android.widget.TextView;

import com.barmark.inputmethod.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.search.hotword.HotWord;

public class IMEESearchAdapter extends BaseQuickAdapter<HotWord, BaseViewHolder> {

    public IMEESearchAdapter() {
        super(R.layout.qbime_search_item);
    }

    @Override
    public void convert(BaseViewHolder helper, HotWord item) {
        helper.<TextView>getView(R.id.tv_search_content).setText(item.word);
        // "0" shows the search icon and "1" the history icon. Any other type, including null, sets
        // no image, so a recycled row keeps its previous icon.
        if ("0".equals(item.getType())) {
            helper.<ImageView>getView(R.id.iv_search_icon).setImageResource(R.mipmap.ic_search_small);
        } else if ("1".equals(item.getType())) {
            helper.<ImageView>getView(R.id.iv_search_icon).setImageResource(R.mipmap.ic_time_history);
        }
    }
}
