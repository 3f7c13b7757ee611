/*
 * A horizontal bar of input-method candidates. It combines a RecyclerView, whose WordAdapter shows
 * JavaCandElement words, with expand arrows, clear buttons, dividers and a translate button that
 * sit on the left or end side depending on the layout. initControl binds the child views and
 * builds the layout manager and adapter, and most other methods depend on it having run first.
 * Word taps, clear buttons and scrolling are forwarded to an OnCadidateItemClick listener, and the
 * arrows are forwarded to OnCandiateExpand. Words enter through updateWord and the insertWord
 * overloads. textSize, textColor and isClipboardData are read by the adapter each time it binds an
 * item.
 */
package com.jalnodor.client.pinyin.widiget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnodor.client.pinyin.PinyinIME;
import com.barmark.inputmethod.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lib.imcoreso.JavaCandElement;

import candidate.CandidateInfo;
import app.keyboard.layout.KeyboardLayoutManager;
import app.keyboard.layout.KeyboardModeManager;
import app.keyboard.layout.SettingsStore;
import app.util2.TextSizeUtils;
import app.storage.Dp;
import app.language.LanguageManager;
import app.storage.Logger2;
import app.storage.PrefStore;

import java.util.List;

import skin.support.widget.SkinCompatSupportable;

import app.skin.SkinConfig;
import skin.support.content.res.SkinCompatResources;
import skin.support.utils.StateListHelper;

public class CandidateContainer extends RelativeLayout implements SkinCompatSupportable {
    private static final String TAG = CandidateContainer.class.getSimpleName();

    private LinearLayoutManager linearLayoutManager;
    private RecyclerView        wordRecyclerView;

    private ImageView   ivDividerLeft;
    private ImageView   ivDividerRight;
    private ImageButton arrow_down_left;
    private ImageButton arrow_down_end;
    private ImageButton clear_btn_left;
    private ImageButton clear_btn_end;
    private TextView    tvTranslate;

    /**
     * When true, word taps report index -1, the first item is not drawn selected, and
     * needClearThinkData shows the translate button together with the left clear button.
     */
    public boolean isClipboardData = false;
    /**
     * updateWord sets this to true, and nothing in this class sets it back.
     */
    public boolean isNewData       = false;
    /**
     * Size in dip, used by the adapter for the word and at 0.7 times for the pinyin row (20 gives
     * 14). It is loaded from preferences by refreshSettingConfig with a default of 20.
     */
    private float         textSize;
    private ColorStateList textColor;
    /**
     * Field initializers run after super(context, attrs), so getContext() already returns the
     * context at this point.
     */
    private ColorStateList tintColor = SkinCompatResources.getColorStateList(getContext(), R.color.skin_select_icon_tint_cover_all_color);
    /**
     * Stores the thinkMode flag passed to the most recent updateWord or insertWord(CandidateInfo,
     * ...) call.
     */
    private boolean isThinksData;


    /**
     * Index of the focused candidate that is passed to onChangeFocusCandidate. updateWord resets
     * it to 0, and the scroll listener moves it when the focused item scrolls out of full view.
     */
    private int selectPos = 0;


    /**
     * Stores only the context and the default text color, because child views are not looked up
     * until initControl.
     */
    public CandidateContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        textColor = SkinCompatResources.getColorStateList(getContext(), R.color.skin_select_choose_text_color);

    }

    public WordAdapter    wordAdapter;
    public OnCadidateItemClick onCadidateItemClick;
    public OnCandiateExpand    onCandiateExpand;
    public Context             mContext;

    @Override
    public void applySkin() {
        Logger2.debug(TAG, "applySkin");
        textColor = StateListHelper.INSTANCE.getPressedColor(getContext(), R.color.wait_tool0font_rgb, R.color.wait_tool0first_font_rgb);
        arrow_down_end.setImageTintList(textColor);
        arrow_down_left.setImageTintList(textColor);
        clear_btn_end.setImageTintList(textColor);
        clear_btn_left.setImageTintList(textColor);
        if (SkinConfig.getInstance().isBlurSkin()) {
            hideArrow();
            this.setBackground(null);
            // Redraws the translate outline with the textColor assigned above, so it has to come
            // after that assignment.
            setTranslate();
        } else if (SkinConfig.getInstance().isSkinApplied()) {
            // Only a non-blur applied skin copies the text colors into tintColor.
            tintColor = textColor;
            hideArrow();
            this.setBackground(SkinCompatResources.getDrawable(getContext(), R.drawable.wait_tool0bg_img));
            setTranslate();

        } else {
            textColor = SkinCompatResources.getColorStateList(getContext(), R.color.skin_select_choose_text_color);
            tintColor = SkinCompatResources.getColorStateList(getContext(), R.color.skin_select_icon_tint_cover_all_color);
            setBackground(SkinCompatResources.getDrawable(getContext(), R.drawable.wait_tool0bg_img));
        }
    }

    public void clearData() {
        wordAdapter.setNewData(null);
    }

    public WordAdapter getAdapter() {
        return wordAdapter;
    }

    /**
     * Returns the index of the first element whose m_type is CANDIDATE_CLOUD_LX, or -1 if there is
     * none. For types [normal, CANDIDATE_CLOUD_LX, normal] it returns 1. insertWord uses it to
     * replace an existing entry of that type instead of adding a second one.
     */
    public int getCloudLenovoFlag() {
        if (wordAdapter.getData() != null && wordAdapter.getData().size() > 0) {
            for (int i = 0; i < wordAdapter.getData().size(); i++) {
                if (wordAdapter.getData().get(i).m_type == JavaCandElement.CANDIDATE_CLOUD_LX) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Returns an empty string when the list is empty.
     */
    public String getFirstResult() {
        if (!wordAdapter.getData().isEmpty()) {
            return wordAdapter.getData().get(0).m_text;
        }
        return "";
    }

    public float getTextSize() {
        return textSize;
    }

    /**
     * Gives 0 when there is at least one item and -1 when the adapter is missing or empty. It does
     * not reflect selectPos.
     */
    public int getWordPosition() {
        if (wordAdapter == null) {
            return -1;
        } else {
            return wordAdapter.getItemCount() > 0 ? 0 : -1;
        }
    }

    /**
     * needClearThinkData calls this first and then makes only the controls it needs visible again.
     */
    public void hideAll() {
        arrow_down_end.setVisibility(GONE);
        ivDividerRight.setVisibility(GONE);
        ivDividerLeft.setVisibility(GONE);
        clear_btn_end.setVisibility(GONE);
        arrow_down_left.setVisibility(GONE);
        clear_btn_left.setVisibility(GONE);
        tvTranslate.setVisibility(GONE);
    }

    /**
     * Clears the backgrounds of the four buttons and hides both dividers, but leaves the buttons'
     * own visibility unchanged.
     */
    public void hideArrow() {
        arrow_down_end.setBackground(null);
        arrow_down_left.setBackground(null);
        clear_btn_end.setBackground(null);
        clear_btn_left.setBackground(null);
        ivDividerLeft.setVisibility(GONE);
        ivDividerRight.setVisibility(GONE);
    }

    /**
     * Must run once the child views with these ids exist, and before anything that uses
     * wordAdapter, linearLayoutManager or the buttons. refreshSettingConfig comes first so
     * textSize is already set when the adapter binds its first items.
     */
    public void initControl() {
        refreshSettingConfig();
        wordRecyclerView = findViewById(R.id.wordList);
        ivDividerLeft = findViewById(R.id.iv_divider_left);
        ivDividerRight = findViewById(R.id.iv_divider_end);
        arrow_down_left = findViewById(R.id.arrow_down_left);
        arrow_down_end = findViewById(R.id.arrow_down_end);
        clear_btn_left = findViewById(R.id.clear_btn_left);
        clear_btn_end = findViewById(R.id.clear_btn_end);
        tvTranslate = findViewById(R.id.tv_translate);
        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        wordRecyclerView.setLayoutManager(linearLayoutManager);
        wordAdapter = new WordAdapter();
        wordAdapter.bindToRecyclerView(wordRecyclerView);
        wordAdapter.setOnItemClickListener((adapter, view, position) -> {
            onWordItemClick(adapter, view, position);
        });
        tvTranslate.setOnClickListener(v -> {
            onTranslateClick(v);
        });
        // Turns horizontal scrolling into focus changes and requests for more candidates. slidedx
        // adds up dx over one gesture and is cleared when scrolling stops.
        wordRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // A positive total means content moved toward later positions, and a negative total
            // toward earlier ones.
            public int slidedx = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // In these layouts there is no focus tracking and no load-more request.
                if (KeyboardModeManager.getInstance().isUighurOrEnglishLayout()) {
                    return;
                }
                Logger2.log("newState: " + newState + " slidedx：" + slidedx);
                switch(newState) {
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    Logger2.log("SCROLL_STATE_DRAGGING");
                    // Reports the current selectPos when a drag starts.
                    updateComposing();
                    break;
                case RecyclerView.SCROLL_STATE_IDLE:
                    Logger2.log("RecyclerView.SCROLL_STATE_IDLE");
                    int firstVisibilePosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    int lastCompletelyVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                    // After a forward scroll, focus moves to the first fully visible item if the
                    // focused one has left the start side; a backward scroll does the reverse. For
                    // example, with selectPos 0 and first fully visible item 3, selectPos becomes
                    // 3.
                    if(slidedx > 0 && firstVisibilePosition > selectPos) {
                        Logger2.log("RecyclerView.selectPos");
                        selectPos = Math.max(firstVisibilePosition, 0);
                        updateComposing();
                    } else if (slidedx < 0 && lastCompletelyVisibleItemPosition < selectPos) {
                        Logger2.log("RecyclerView.lastCompletelyVisibleItemPosition");
                        // If no item is fully visible, the position is -1, which is below any
                        // selectPos of 1 or more; Math.max then clamps it to 0.
                        selectPos = Math.max(lastCompletelyVisibleItemPosition, 0);
                        updateComposing();
                    }
                    slidedx = 0;
                    // Request more candidates when scrolled close to the end of the list
                    int lastItemPosition = wordAdapter.getItemCount() - 10;
                    if (lastItemPosition < 10) {
                        return;
                    }
                    // Unlike the positions above, this one also counts a partly visible last item.
                    int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                    if (lastVisiblePosition >= lastItemPosition) {
                        Logger2.log("RecyclerView.lastVisiblePosition >= lastItemPosition");
                        if (onCadidateItemClick != null) {
                            onCadidateItemClick.onScrollBottomLoadMore();
                        }
                    }
                    break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                slidedx += dx;
            }

            public void updateComposing() {
                if(onCadidateItemClick != null) onCadidateItemClick.onChangeFocusCandidate(selectPos);
            }
        });
        // The end arrow and the end clear button call performClick on their left counterparts, so
        // each pair shares one handler.
        arrow_down_left.setOnClickListener(v -> {
            onExpandClick(v);
        });
        arrow_down_end.setOnClickListener(v -> {
            onArrowEndClick(v);
        });

        clear_btn_left.setOnClickListener(v -> {
            onClearThinkClick(v);
        });
        clear_btn_end.setOnClickListener(v -> {
            onClearEndClick(v);
        });
        // Sets up the initial side controls in non-clear mode.
        needClearThinkData(false, false);
    }

    /**
     * The index reported to the listener is the element's own m_idx when that is zero or more,
     * such as the index stored by the cloud insertWord; otherwise it is the adapter position.
     * Clipboard data always reports -1.
     */
    private void onWordItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (onCadidateItemClick != null) {
            int realIndex = position;
            Logger2.log("RequestCloundLenovo: onitemClick position=" + position);
            // The tag is the element that WordAdapter.convert stored on the item view.
            JavaCandElement javaCandidateData = (JavaCandElement) view.getTag();
            Logger2.log("RequestCloundLenovo: javaCandidateData index=" + javaCandidateData.m_idx);
            if (javaCandidateData.m_idx >= 0) {
                realIndex = javaCandidateData.m_idx;
            }
            if (isClipboardData == true) {
                onCadidateItemClick.onItemClick(-1, javaCandidateData);
            } else {
                onCadidateItemClick.onItemClick(realIndex, javaCandidateData);
            }
        }

    }

    /**
     * Stops if openSimpleModeHint returns true. Otherwise it removes every pending callback and
     * message on the main handler (the null token matches all of them) and then opens translation
     * for the first candidate's text.
     */
    private void onTranslateClick(View v) {
        if (PinyinIME.getInstance().openSimpleModeHint(getContext().getString(R.string.model_input_translate))) {
            return;
        }
        PinyinIME.getInstance().getMainHandler().removeCallbacksAndMessages(null);
        if (wordAdapter.getItem(0) != null) {
            PinyinIME.getInstance().openTranslateActivity(wordAdapter.getItem(0).m_text);
        }
    }

    private void onExpandClick(View v) {
        if (onCandiateExpand != null) {
            onCandiateExpand.onExpand();
        }
    }

    private void onArrowEndClick(View v) {
        arrow_down_left.performClick();
    }

    private void onClearThinkClick(View v) {
        if (onCadidateItemClick != null) {
            onCadidateItemClick.onClearThinkWord();
        }
    }

    private void onClearEndClick(View v) {
        clear_btn_left.performClick();
    }

    //插入联想云词
    public void insertWord(String data, int index) {
        try {
            JavaCandElement newItem = new JavaCandElement();
            newItem.m_text = data;
            newItem.m_type = JavaCandElement.CANDIDATE_CLOUD_LX;
            newItem.m_idx = index;

            if (wordAdapter.getData().size() > index) {
                int cloudLenovoFlag = getCloudLenovoFlag();
                if (cloudLenovoFlag > -1) {
                    wordAdapter.setData(cloudLenovoFlag, newItem);

                } else {
                    wordAdapter.addData(index, newItem);
                }
            } else {
                wordAdapter.addData(newItem);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares only the first five texts, so a match at position 6 returns false. A missing
     * adapter or an empty list also counts as a repeat.
     */
    public boolean isRepeatWord(String data) {
        if (wordAdapter == null) {
            return true;
        }
        List<JavaCandElement> items = wordAdapter.getData();
        if (items.size() == 0) {
            return true;
        }
        int min = Math.min(items.size(), 5);
        for (int i = 0; i < min; i++) {
            if (items.get(i).m_text != null && items.get(i).m_text.equals(data)) {
                return true;
            }
        }
        return false;
    }

    public boolean isThinksData() {
        return isThinksData;
    }

    /**
     * Always starts from hideAll and a right padding of 20 px. When needShowClear is true, both
     * clear buttons stay hidden, and the divider (plus the arrow, if layoutChange is set) appears
     * only when there are at least WORD_ITEM_THINK_SHOW_EXPAND_MIN_COUNT items or no adapter. When
     * it is false, a clear button appears instead. The Uighur layout and clipboard data use
     * reversed order and the left side; other layouts use normal order and the end side.
     */
    public void needClearThinkData(boolean needShowClear, boolean layoutChange) {
        hideAll();
        wordRecyclerView.setPadding(0, 0, 20, 0);
        if (needShowClear) {
            if (KeyboardModeManager.getInstance().isUighurLayout()) {
                linearLayoutManager.setReverseLayout(true);
                // With fewer than five items, every control hidden by hideAll stays hidden.
                if (wordAdapter == null || wordAdapter.getItemCount() >= WORD_ITEM_THINK_SHOW_EXPAND_MIN_COUNT) {
                    clear_btn_left.setVisibility(GONE);
                    showDividerLeft();
                    if (layoutChange) {
                        arrow_down_left.setVisibility(VISIBLE);
                    }
                }
            } else {
                linearLayoutManager.setReverseLayout(false);
                if (wordAdapter == null || wordAdapter.getItemCount() >= WORD_ITEM_THINK_SHOW_EXPAND_MIN_COUNT) {
                    clear_btn_end.setVisibility(GONE);
                    showDividerRight();
                    if (layoutChange) {
                        arrow_down_end.setVisibility(VISIBLE);
                    }
                }
            }

        } else {
            // Clipboard data takes the left side with reversed order in every layout, and is the
            // only case that shows the translate button.
            if (isClipboardData) {
                tvTranslate.setVisibility(VISIBLE);
                tvTranslate.setText(PinyinIME.getInstance().getResources().getString(R.string.translation));
                linearLayoutManager.setReverseLayout(true);
                arrow_down_left.setVisibility(GONE);
                clear_btn_left.setVisibility(VISIBLE);
                showDividerLeft();
            } else {
                if (KeyboardModeManager.getInstance().isUighurLayout()) {
                    linearLayoutManager.setReverseLayout(true);
                    arrow_down_left.setVisibility(GONE);
                    clear_btn_left.setVisibility(VISIBLE);
                    showDividerLeft();
                } else {
                    linearLayoutManager.setReverseLayout(false);
                    arrow_down_end.setVisibility(GONE);
                    clear_btn_end.setVisibility(VISIBLE);
                    showDividerRight();
                }
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        KeyboardLayoutManager instance = KeyboardLayoutManager.getInstance();

        int width = instance.getScreenWidth();
        int height =
            getPaddingTop() + instance.getKeyboardHeightWithPadding();
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /**
     * Item count needed before needClearThinkData shows the divider and arrow in clear mode.
     */
    private static final int WORD_ITEM_THINK_SHOW_EXPAND_MIN_COUNT = 5;

    public void refreshSettingConfig() {
        textSize = PrefStore.get("wait_input_text_size_value", 20f);
    }

    /**
     * Negative indexes are ignored, and an out-of-range index throws an exception that is
     * swallowed. The element is removed from the getData list before the adapter is notified, so
     * the view animates the removal.
     */
    public void removeCandidateWord(int index) {
        if (index >= 0) {
            try {
                wordAdapter.getData().remove(index);
                wordAdapter.notifyItemRemoved(index);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Removes the element only when it has type CANDIDATE_CLOUD_LX; elements of other types at
     * that index stay. Exceptions are swallowed.
     */
    public void removeCloudWord(int index) {
        try {
            if (wordAdapter.getData().size() < index) {
                return;
            }
            if (wordAdapter.getData().get(index).m_type == JavaCandElement.CANDIDATE_CLOUD_LX) {
                wordAdapter.getData().remove(index);
                wordAdapter.notifyItemRemoved(index);

            }
        } catch (Exception e) {

        }
    }

    public void setCandidateReverse() {
        // Right-to-left languages reverse the candidate order.
        if (LanguageManager.getInstance().isRightToLeft()) {
            linearLayoutManager.setReverseLayout(true);
        } else {
            linearLayoutManager.setReverseLayout(false);
        }
    }

    public void setOnCadidateItemClick(OnCadidateItemClick onCadidateItemClick) {
        this.onCadidateItemClick = onCadidateItemClick;
    }

    public void setOnCandiateExpand(OnCandiateExpand onCandiateExpand) {
        this.onCandiateExpand = onCandiateExpand;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }


    /**
     * Gives the translate button a rounded outline (0.5 dp stroke, 13 dp radius) and matching
     * text, both in the current textColor.
     */
    public void setTranslate() {
        GradientDrawable mGroupDrawable = new GradientDrawable();
        mGroupDrawable.setStroke(Dp.dpToPx(0.5f), textColor);
        mGroupDrawable.setCornerRadius(Dp.dpToPx(13));
        tvTranslate.setBackground(mGroupDrawable);
        tvTranslate.setTextColor(textColor);
    }

    /**
     * If candidates is null, the list stays unchanged but both flags are still set. Otherwise it
     * replaces the data, resets selectPos to 0 and scrolls to the start. If the first item is
     * wider than the list minus a 20 dp margin and its text needs more than one line, it scrolls
     * so that the item's end is visible.
     */
    public void updateWord(CandidateInfo candidate, boolean thinkMode) {
        isThinksData = thinkMode;
        isNewData = true;
        if (candidate.candidates != null) {
            selectPos = 0;
            wordAdapter.replaceData(candidate.candidates);

            wordRecyclerView.scrollToPosition(0);
            if (linearLayoutManager != null) {
                // This is null until item 0 has been laid out, and in that case no adjustment is
                // made.
                ViewGroup completelyVisibleItemView = (ViewGroup) linearLayoutManager.findViewByPosition(0);
                if (!(completelyVisibleItemView == null)) {
                    int marginStart = Dp.dpToPx(20);
                    if (completelyVisibleItemView.getWidth() + marginStart > wordRecyclerView.getWidth()) {
                        //过长的候选词自动顶头
                        try {
                            // The text size is converted to pixels before the line count is taken
                            // at the list's width.
                            int newLines =
                                TextSizeUtils.countLinesOf(candidate.candidates.get(0).m_text, wordRecyclerView.getWidth(),
                                    Dp.dpToPx(textSize));

                            if (newLines <= 1) {
                                return;
                            }
                            // For example, with an item 1200 px wide, a list 1000 px wide and 10
                            // dp equal to 30 px, the list scrolls by 170 px.
                            wordRecyclerView.scrollBy(
                                completelyVisibleItemView.getWidth() - wordRecyclerView.getWidth() - Dp.dpToPx(10), 0);
                        } catch (Exception e) {
                            Logger2.logError(e.getMessage());
                        }
                    }
                }
            }
        }
    }

    //插入联想词
    public void insertWord(String data, int position, int itemType) {
        JavaCandElement newItem = new JavaCandElement();
        newItem.m_text = data;
        newItem.m_type = itemType;

        wordAdapter.addData(position, newItem);
    }

    /**
     * Replaces the whole list and then posts notifyItemRangeInserted for startIndex and itemCount
     * to run after the current pass. Unlike updateWord, it keeps selectPos and the scroll
     * position. Exceptions are logged.
     */
    public void insertWord(CandidateInfo candidate, boolean thinkMode, int startIndex, int itemCount) {
        try {
            isThinksData = thinkMode;

            if (candidate.candidates != null) {
                wordAdapter.setNewData(candidate.candidates);
                post(() -> {
                    notifyItemsInserted(startIndex, itemCount);
                });
            }
        } catch (Exception e) {
            Logger2.log(e.getMessage());
        }
    }

    private void notifyItemsInserted(int startIndex, int itemCount) {
        wordAdapter.notifyItemRangeInserted(startIndex, itemCount);
    }

    /**
     * Dividers are shown only with the default skin; both showDivider methods hide them under any
     * other skin.
     */
    private void showDividerLeft() {
        if (SkinConfig.getInstance().isDefaultSkin()) {
            ivDividerLeft.setVisibility(VISIBLE);
        } else {
            ivDividerLeft.setVisibility(GONE);
        }
    }

    private void showDividerRight() {
        if (SkinConfig.getInstance().isDefaultSkin()) {
            ivDividerRight.setVisibility(VISIBLE);
        } else {
            ivDividerRight.setVisibility(GONE);
        }
    }

    /**
     * onItemClick gets -1 for clipboard data, onClearThinkWord comes from either clear button, and
     * onChangeFocusCandidate and onScrollBottomLoadMore come from scrolling.
     */
    public interface OnCadidateItemClick {
        void onItemClick(int index, JavaCandElement candidateData);

        void onScrollBottomLoadMore();

        void onClearThinkWord();

        void onChangeFocusCandidate(int selectPos);
    }

    public interface OnCandiateExpand {
        void onExpand();
    }

    /**
     * As an inner class it reads the container's textSize, textColor and isClipboardData each time
     * it binds, so changes to them show up only on items bound afterwards.
     */
    public class WordAdapter extends BaseQuickAdapter<JavaCandElement, BaseViewHolder> {
        private boolean hasCorrect;
        private boolean isFirstCorrect;

        private Typeface typeface;

        public WordAdapter() {
            super(R.layout.cadidate_word_item);
            // The asset font is loaded once per adapter and used in the Uighur layout or while the
            // font-size view is showing.
            typeface = Typeface.createFromAsset(CandidateContainer.this.getContext().getAssets(), "fonts/abasma.ttf");
        }

        public boolean isHasCorrect() {
            return hasCorrect;
        }

        public void setHasCorrect(boolean hasCorrect) {
            this.hasCorrect = hasCorrect;
        }

        @Override
        public void convert(BaseViewHolder helper, JavaCandElement item) {
            // Binding position 0 clears both correction flags, and binding position 0 or 1 can set
            // them again, so they describe the items most recently bound from the top.
            if (helper.getLayoutPosition() == 0) {
                isFirstCorrect = false;
                hasCorrect = false;
            }
            TextView textView = helper.getView(R.id.tv_word);
            String word = item.m_text;
            if (word != null) {
                // Line breaks are removed so that each candidate stays on a single line.
                if (word.contains("\n")) {
                    word = item.m_text.replaceAll("\n", "");
                }
            }
            TextView tvPinyin = helper.getView(R.id.tv_pinyin);
            //显示拼音
            if (!TextUtils.isEmpty(item.m_zhuyin) && SettingsStore.getBoolean("keyboard_show_pinyin")
                && KeyboardModeManager.getInstance().isChineseLayout()) {
                tvPinyin.setText(item.m_zhuyin);
                tvPinyin.setVisibility(View.VISIBLE);
                tvPinyin.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) (textSize * 0.7));
                tvPinyin.setTextColor(textColor);
            } else {
                tvPinyin.setVisibility(View.GONE);
            }
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            textView.setTextColor(textColor);
            textView.setText(word);
            // The first item is drawn in its selected state except for clipboard data.
            if (helper.getLayoutPosition() == 0 && !isClipboardData) {
                textView.setSelected(true);
                tvPinyin.setSelected(true);
            } else {
                textView.setSelected(false);
                tvPinyin.setSelected(false);
            }
            if (KeyboardModeManager.getInstance().isUighurLayout() || PinyinIME.getInstance().isFontSizeShowing()) {
                textView.setTypeface(typeface);
            } else {
                textView.setTypeface(null);
            }
            // If position 0 has m_isOpenIC, both flags become true, and position 1 then fails the
            // !isFirstCorrect test. If only position 1 has it, hasCorrect becomes true while
            // isFirstCorrect stays false.
            if (item.m_isOpenIC && helper.getLayoutPosition() < 2 && !isFirstCorrect) {
                if (helper.getLayoutPosition() == 0) {
                    isFirstCorrect = true;
                }
                hasCorrect = true;
            } else if (item.m_type == JavaCandElement.CANDIDATE_CLOUD_WEIWEN_LIANXIANG) {
                if (helper.getLayoutPosition() == 0) {
                    isFirstCorrect = false;
                }
            } else {
                if (helper.getLayoutPosition() == 0) {
                    isFirstCorrect = false;
                }
            }
            // onWordItemClick reads this tag to find the element that was tapped.
            helper.itemView.setTag(item);
        }
    }
}
