/*
 * Shows the expanded candidate list as a grid and works out how many cells each candidate spans.
 * updateCandidates replaces the candidate list and then builds one SortItem per candidate, with a
 * span picked from its text length. groupByLines then pads each row to exactly 4 or 5 cells and
 * marks where each row ends. Spans are read back through getItemSpan or getSafeItemSpan, and
 * onBindViewHolder hides the divider after each row end. Clicks and touches go to the
 * CandidateActionListener, if one is set.
 */
package com.jalnodor.client.pinyin.candidate;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnodor.client.pinyin.widiget.AutoResizeTextView;
import com.barmark.inputmethod.R;
import com.lib.imcoreso.JavaCandElement;

import app.storage.Dp;
import app.storage.PrefStore;
import app.storage.TextConverter;

import app.keyboard.layout.KeyboardModeManager;
import app.keyboard.layout.SettingsStore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import skin.support.content.res.SkinCompatResources;
import skin.support.utils.StateListHelper;
import app.skin.SkinConfig;

/**
 * Grid adapter for the expanded candidate list. Each candidate has a SortItem at the same index
 * giving its span in cells. Spans are filled only when updateCandidates gets isEnglishWord
 * false; otherwise every span falls back to 1.
 */
public class MoreCandidateAdapter extends RecyclerView.Adapter<MoreCandidateAdapter.CandidateViewHolder> {
    private Context mContext;
    private List<JavaCandElement> candidates;
    /**
     * Same order as candidates; updateCandidates clears and refills it right after replacing the
     * candidates.
     */
    private List<SortItem> sortItems = new ArrayList<>();

    /**
     * Read once from preferences, default 16, so a later change of the setting does not reach an
     * adapter that already exists.
     */
    private float textSize;
    private ColorStateList textColor;

    private CandidateActionListener listener;


    public static class SortItem implements Serializable {
        public int width;     //占几个格子,宽度
        public String text;   //文字内容
        /**
         * groupByLines sets this on the last item of every filled row; the last item of the final
         * row keeps false.
         */
        public boolean groupEnd;  //当前位置是否是一组结尾
        public boolean marked;
    }


    public MoreCandidateAdapter(Context mContext) {
        this.mContext = mContext;
        candidates = new ArrayList<>();
        textSize = PrefStore.get("wait_input_text_size_value", 16.0f);
        textColor = SkinCompatResources.getColorStateList(mContext, R.color.skin_select_choose_text_color);
    }


    /**
     * 对candidate list 每个item占的格子数进行分组排列，对不足的空缺位置加长item进行排列
     *
     * @param currentPos 当前处理的item 下标
     * @param line       当前处理的行数
     * @param lineWidth  每行最多能放多少个格子
     */
    private void groupByLines(int currentPos, int line, int lineWidth) {
        // The recursion ends once the first item of the next row would lie past the end of the
        // list.
        if (currentPos > sortItems.size() - 1) return;
        // Offsets count cells from the start of the whole grid, so row 2 of a 5-cell grid runs
        // from offset 5 to 10.
        int startWidth = (line - 1) * lineWidth;
        int endWidth = line * lineWidth;
        int i = 0;
        while (i <= lineWidth) {
            int wordsLen = sortItems.get(currentPos).width + startWidth;

            // An item that would overflow starts the next row, and the leftover cells go to the
            // item before it so the row fills exactly. Example with 5-cell rows and widths 2, 2,
            // 3: the 3 would reach 7, which is past 5, so the second item grows from 2 to 3 and
            // the 3 opens row 2. The first item of a row always fits because no span exceeds the
            // row width used with it, so currentPos - 1 is always an item already placed in this
            // row.
            if (wordsLen > endWidth) {
                sortItems.get(currentPos - 1).width += (endWidth - startWidth);
                break;
            }
            currentPos++;
            // Reaching the last item returns before any marking, so the final row gets no groupEnd
            // and is not padded.
            if (currentPos > sortItems.size() - 1) {
                return;
            }
            i++;
            startWidth = wordsLen;
        }
        //标记为一组结尾
        sortItems.get(currentPos - 1).groupEnd = true;
        // There is one recursion per row, and each starts at the item that did not fit.
        line++;
        groupByLines(currentPos, line, lineWidth);
    }

    /**
     * Used for 5-cell rows. The largest span, 5, equals the row width. Example: a 10-character
     * candidate, measured by String.length(), takes 3 cells.
     */
    private void buildWideItems(List<JavaCandElement> list) {
        int cells;
        for (JavaCandElement candidateElement : list) {
            if (candidateElement.m_text.length() > 16) {
                cells = 5;
            } else if (candidateElement.m_text.length() > 12) {
                cells = 4;
            } else if (candidateElement.m_text.length() > 8) {
                cells = 3;
            } else if (candidateElement.m_text.length() > 4) {
                cells = 2;
            } else {
                cells = 1;
            }

            SortItem sortItem = new SortItem();
            sortItem.width = cells;
            sortItem.text = candidateElement.m_text;
            sortItem.groupEnd = false;
            sortItem.marked = false;
            sortItems.add(sortItem);
        }

    }

    /**
     * Used for 4-cell rows on tablets, so the largest span is 4, the row width. Example: a
     * 7-character candidate takes 3 cells.
     */
    private void buildNarrowItems(List<JavaCandElement> list) {
        int cells;
        for (JavaCandElement candidateElement : list) {
            if (candidateElement.m_text.length() > 9) {
                cells = 4;
            } else if (candidateElement.m_text.length() > 6) {
                cells = 3;
            } else if (candidateElement.m_text.length() > 3) {
                cells = 2;
            } else {
                cells = 1;
            }

            SortItem sortItem = new SortItem();
            sortItem.width = cells;
            sortItem.text = candidateElement.m_text;
            sortItem.groupEnd = false;
            sortItem.marked = false;
            sortItems.add(sortItem);
        }

    }

    /**
     * position 是否超出 list 的范围
     *
     * @param position 当前处理的下标
     */
    private boolean isOutOfRange(List<JavaCandElement> list, int position) {
        return position >= list.size();
    }

    @NonNull
    @Override
    public MoreCandidateAdapter.CandidateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the item the parent's layout params and
        // leaves attaching to the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_symbol, parent, false);
        CandidateViewHolder holder = new MoreCandidateAdapter.CandidateViewHolder(view);
        // Colours are set once per holder here and not on bind, so a holder reused for other
        // candidates keeps them.
        holder.pinyinView.setTextColor(SkinCompatResources.getColor(mContext, R.color.symbol0font_color));
        holder.textView.setTextColor(SkinCompatResources.getColor(mContext, R.color.symbol0font_color));
        holder.firstDivider.setBackgroundColor(SkinCompatResources.getColor(mContext, R.color.symbol0font_color));
        holder.secondDivider.setBackgroundColor(SkinCompatResources.getColor(mContext, R.color.symbol0font_color));
        // Both branches use a transparent normal state; only the pressed drawable changes with the
        // blur skin.
        if (SkinConfig.getInstance().isBlurSkin()) {
            holder.itemView.setBackground(StateListHelper.INSTANCE.getPressedDrawable(mContext,
                    R.drawable.skin_syllable_transparent, R.drawable.div_press_bg_img));
        } else {
            holder.itemView.setBackground(StateListHelper.INSTANCE.getPressedDrawable(mContext,
                    R.drawable.skin_syllable_transparent, R.drawable.symbol0press_bg_img));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MoreCandidateAdapter.CandidateViewHolder holder, int position) {
        JavaCandElement element = candidates.get(position);
        holder.textView.setTextSize((int) textSize, (int) textSize, 12);
        holder.textView.setAddEllipsis(false);
        holder.textView.setMaxLines(1);
        holder.textView.setText(TextConverter.convert(element.m_text));

        // The pinyin row needs both the setting and a Chinese layout; otherwise GONE frees its
        // space.
        if (SettingsStore.getBoolean("keyboard_show_pinyin") && KeyboardModeManager.getInstance().isChineseLayout()) {
            holder.pinyinView.setVisibility(View.VISIBLE);
            holder.pinyinView.setText(TextConverter.convert(element.m_zhuyin));
        } else {
            holder.pinyinView.setVisibility(View.GONE);
        }

        // Position and element are captured at bind time, so the callback reports the index this
        // holder was bound with.
        holder.itemView.setOnClickListener((view) -> {
            onCandidateClicked(position, element, view);
        });
        // The listener runs for every touch event, not only the first, so onChangeFocusCandidate
        // can fire several times in one gesture. Returning false lets the view go on to its normal
        // click handling.
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                view.setPressed(true);
                if (listener != null) {
                    listener.onChangeFocusCandidate(position);
                }
                return false;
            }
        });
        // With no layout info the divider is shown.
        if (position < sortItems.size()) {
            // A row-end item hides its trailing divider, so no divider shows at the right edge of
            // a full row.
            if (sortItems.get(position).groupEnd) {
                holder.firstDivider.setVisibility(View.GONE);
            } else {
                holder.firstDivider.setVisibility(View.VISIBLE);
            }
        } else {
            holder.firstDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 每个候选项占的格子数
     */
    public int getItemSpan(int i) {
        if (i < sortItems.size()) {
            return sortItems.get(i).width;
        }
        return 1;
    }

    /**
     * Gives the same result as getItemSpan, with an extra check for a null or empty list.
     */
    public int getSafeItemSpan(int position) {
        if (sortItems == null || sortItems.isEmpty() || position > sortItems.size() - 1) {
            return 1;
        }
        return sortItems.get(position).width;
    }

    @Override
    public int getItemCount() {
        return candidates.size();
    }

    /**
     * Ids equal positions, so an id stays with the slot rather than with the candidate.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 更新候选字数据
     */
    public void updateCandidates(List<JavaCandElement> list, boolean isEnglishWord) {
        // Any exception is printed and swallowed, so the caller never sees a failure.
        try {
            if (candidates.size() > 0) {
                candidates.clear();
            }
            // Only the references are copied into the adapter's own list, so later changes to the
            // caller's list are not seen here.
            candidates.addAll(list);
            notifyDataSetChanged();
            // sortItems is rebuilt within this same call, so spans are ready when the layout
            // requested by notifyDataSetChanged runs. With isEnglishWord true no spans are built and every
            // item takes 1 cell. Tablets use 4-cell rows with the narrow widths; other devices use
            // 5-cell rows with the wide widths.
            sortItems.clear();
            if (!isEnglishWord) {
                if (Dp.isTablet(mContext)) {
                    buildNarrowItems(candidates);
                    groupByLines(0, 1, 4);
                    // Returning here keeps the phone-width build below from also running.
                    return;
                }
                buildWideItems(candidates);
                groupByLines(0, 1, 5);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * May be null; both the click path and the touch path check for null before calling it.
     */
    public void setListener(CandidateActionListener listener) {
        this.listener = listener;
    }


    public class CandidateViewHolder extends RecyclerView.ViewHolder {
        public AutoResizeTextView textView;
        public TextView pinyinView;
        public View firstDivider;
        public View secondDivider;
        public View contentView;

        public CandidateViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.labelTv);
            pinyinView = itemView.findViewById(R.id.labelPinyin);
            firstDivider = itemView.findViewById(R.id.v_divide_1);
            secondDivider = itemView.findViewById(R.id.v_divide_2);
            contentView = itemView.findViewById(R.id.rootContent);
        }
    }


    private void onCandidateClicked(int position, JavaCandElement candidate, View view) {
        if (listener != null) {
            listener.onMoreCandidateClick(position, candidate);
        }
    }

    public interface CandidateActionListener {
        /**
         * Called on click with the position and candidate captured at bind time.
         */
        void onMoreCandidateClick(int position, JavaCandElement candidate);

        /**
         * Called on each touch event over an item, ahead of any click.
         */
        void onChangeFocusCandidate(int position);
    }
}
