/*
 * Shows an expanded candidate popup for the input method: a grid of candidates, plus a syllable
 * column in Chinese modes, a composing-text strip and back, delete, reset and enter buttons.
 * Builder stores the candidate data, composing text, language flags, size and action callback in
 * the window's fields and then calls buildContentView. That creates the inner panel, whose
 * constructor reads those outer fields directly, so they must all be set first. The panel sends
 * candidate, syllable and button events to the LMoreCandidateAction callback. When the grid is
 * scrolled to its last item, it asks ImeEngine for the next 32 candidates. updateDataAndSyllStr
 * refreshes everything after the input changes.
 */
package com.jalnodor.client.pinyin.widiget.popwindows;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Outline;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnodor.client.pinyin.PinyinIME;
import com.jalnodor.client.pinyin.candidate.MoreCandidateAdapter;
import com.jalnodor.client.pinyin.keybord.ComposingView;
import com.jalnodor.client.pinyin.widiget.CustomsUnderlineSpan;
import com.jalnodor.client.pinyin.widiget.NpaGridLayoutManager;
import com.barmark.inputmethod.R;
import com.lib.imcoreso.JavaCandElement;
import com.lib.imcoreso.JavaPySection;
import com.lib.pinyincore.IMCoreService;

import common.support.base.BaseApp;

import androidx.annotation.Nullable;
import androidx.annotation.DrawableRes;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;

import app.ime.core.ImeEngine;
import app.keyboard.layout.KeyboardModeManager;
import app.storage.Dp;
import app.storage.Logger2;
import app.storage.ShadowDrawable;
import app.syllable.input.SyllableAdapter;
import app.ui.popup.SafePopupWindow;

import candidate.CandidateInfo;

import app.input.keyboard.core.record.KeyRecorder;

import app.skin.SkinConfig;
import skin.support.content.res.SkinCompatResources;

/**
 * 弹出候选
 */
public class MoreCandidatesWindow extends SafePopupWindow {
    /**
     * Used as the skin colour source in setSkinBg and as the context for the panel view built in
     * buildContentView.
     */
    private Context context;
    /**
     * Last composing text pushed to the panel; updateSyllStr compares against it to skip redundant
     * redraws.
     */
    private String _composingStr;
    /**
     * Candidate data shared with the engine: loadMore passes this object to ImeEngine and then
     * re-reads its candidates or extraCandidates list. It must be non-null before
     * buildContentView, because initView reads its candidates list.
     */
    private CandidateInfo _inputCandidate;
    /**
     * Chooses the grid span count and is passed to the adapter with every candidate update.
     */
    private boolean _isEnglishWord = false;    // 是否是英文状态
    /**
     * When true, the scroll listener never calls loadMore, so only the first page of candidates is
     * shown.
     */
    private boolean _isUighurWord = false;      //是否维语状态
    private LMoreCandidateAction _lMoreCandidateAction;
    /**
     * Assigned only in buildContentView, so the update methods below need a window produced by
     * Builder.build().
     */
    public MoreCandidatesPanelView _moreCandidatePanelView;
    /**
     * Popup width and height copied from the Builder and applied in buildContentView.
     */
    private int width;
    private int height;

    /**
     * Turns off clipping so the popup may extend past the screen edges. Removes the background and
     * sets the popup so it does not need to interact with an input method. Content is attached
     * later by buildContentView.
     */
    public MoreCandidatesWindow(Context context) {
        this.context = context;
        setClippingEnabled(false);
        setBackgroundDrawable(null);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
    }

    /**
     * The fields are assigned before the panel calls because updateSyableAdapter and
     * updateCandidateAfterDelete read _inputCandidate. The last call resets paging to the first
     * page and re-arms the load-more listener.
     */
    public void updateDataAndSyllStr(CandidateInfo inputCandidate, String composingStr) {
        _inputCandidate = inputCandidate;
        _composingStr = composingStr;
        _moreCandidatePanelView.handTyping(composingStr);
        _moreCandidatePanelView.updateSyableAdapter();
        _moreCandidatePanelView.updateCandidateAfterDelete();

    }

    /**
     * composingStr must not be null; text equal to the stored string returns early without
     * redrawing the composing view.
     */
    public void updateSyllStr(String composingStr) {
        if (composingStr.equals(_composingStr)) return;
        _composingStr = composingStr;
        _moreCandidatePanelView.handTyping(composingStr);
    }


    /**
     * Non-static inner view, so it reads the window's fields (_inputCandidate, flags, callback)
     * directly and can call the window's dismiss.
     */
    public class MoreCandidatesPanelView extends LinearLayout implements View.OnClickListener {
        public RecyclerView syllableRecyView;
        private View topLine;
        public RecyclerView candidatesRv;
        public ImageView ivBack;
        public Button resetInput;
        public ImageView ivEnter;
        public ImageView ivDelete;
        public LinearLayout layContainer;
        private SyllableAdapter syllableAdapter;
        private CustomsUnderlineSpan sLineSpan;
        private MoreCandidateAdapter candidateAdapter;
        private ComposingView composingView;
        /**
         * Picks which list loadMore pages: true pages the full candidates list, false pages the
         * single-word extraCandidates list.
         */
        private boolean isCandidateAll = true;
        /**
         * Load-more trigger. It is removed once the engine reports no more candidates and re-added
         * by updateCandidateAfterDelete.
         */
        public RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Logger2.debug("CadidateMore", "onScrolled");
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Logger2.debug("CadidateMore", "onScrollStateChanged");
                // Only a grid layout manager is handled; with any other manager, scrolling never
                // loads more.
                RecyclerView.LayoutManager layoutManager = candidatesRv.getLayoutManager();
                if (layoutManager instanceof GridLayoutManager) {
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                    int totalItemCount = candidatesRv.getAdapter().getItemCount();
                    int lastVisibleItemPosition = gridLayoutManager.findLastVisibleItemPosition();
                    int childCount = candidatesRv.getChildCount();
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        Logger2.debug("CadidateMore", "onScrollStateChanged--SCROLL_STATE_IDLE");
                        // Loads when scrolling stops on the last item. Example: 32 items with last
                        // visible position 31 gives 31 == 32 - 1. With an empty grid, both the
                        // last visible position and total - 1 are -1, so the childCount check is
                        // what stops a load.
                        if (lastVisibleItemPosition == totalItemCount - 1 && childCount > 0) {
                            // 维语不加载更多候选
                            if (!_isUighurWord) {
                                Logger2.debug("CadidateMore", "begin loadMore _isUighurWord=" + _isUighurWord);
                                loadMore();

                            }
                        }
                    }
                }
            }
        };
        private int keyboardMode;
        /**
         * Last answer from the engine about further candidates; onChangeFocusCandidate forwards
         * focus changes only while this is true.
         */
        public boolean isHaveMore = true;


        /**
         * The keyboard mode is read before inflating; loadMore later passes it to fillCandidates.
         */
        public MoreCandidatesPanelView(Context context) {
            super(context);
            keyboardMode = KeyboardModeManager.getInstance().getKeyboardMode(context);
            inflateView();
        }

        public MoreCandidatesPanelView(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            inflateView();
        }

        public MoreCandidatesPanelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            inflateView();
        }


        /**
         * Columns in the candidate grid: English uses 2 on a pad and 4 otherwise; other input uses
         * 4 on a pad and 5 otherwise. The span lookup in initView can widen individual items.
         */
        private int getGridLayoutSpanCount() {
            if (_isEnglishWord)
                return Dp.isPad(getContext()) ? 2 : 4;

            return Dp.isPad(getContext()) ? 4 : 5;
        }

        /**
         * Inflates the container layout directly into this LinearLayout as root, then wires the
         * child views.
         */
        private void inflateView() {
            int itemParent = R.layout.input_pop_word_container;
            View view = LayoutInflater.from(getContext()).inflate(itemParent, this);
            initView(view);
        }

        /**
         * Creates both adapters. initView needs candidateAdapter to exist before it installs the
         * span-size lookup.
         */
        private void initAdapter() {
            candidateAdapter = new MoreCandidateAdapter(getContext());
            candidatesRv.setAdapter(candidateAdapter);
            syllableAdapter = new SyllableAdapter(getContext(), SyllableAdapter.MODE_NINE_KEY, SyllableAdapter.STYLE_NORMAL);
            syllableRecyView.setLayoutManager(new LinearLayoutManager(getContext()));
            syllableRecyView.setAdapter(syllableAdapter);
            // With a skin applied, the syllable list gets the skinned inset divider between rows.
            if (SkinConfig.getInstance().isSkinApplied())
                syllableRecyView.addItemDecoration(getRecyclerViewDivider(R.drawable.skin_inset_recyclerview_divider));
            else
                syllableRecyView.removeItemDecoration(getRecyclerViewDivider(R.drawable.skin_inset_recyclerview_divider));
            candidateAdapter.setListener(new MoreCandidateAdapter.CandidateActionListener() {
                @Override
                public void onMoreCandidateClick(int position, JavaCandElement data) {
                    // A null candidate click is dropped and never reaches the callback.
                    if (null == data)
                        return;
                    if (_lMoreCandidateAction != null)
                        _lMoreCandidateAction.candidateWordItemClick(position, data);
                }

                @Override
                public void onChangeFocusCandidate(int pos) {
                    // Focus changes are forwarded only while the engine still reports more
                    // candidates.
                    if (_lMoreCandidateAction != null && isHaveMore) {
                        _lMoreCandidateAction.onChangeFocusMoreCandidate(pos);
                    }
                }
            });
            syllableAdapter.setOnSyllableClickListener((pos, syllStr) -> onSyllableItemClick(pos, syllStr));
        }

        /**
         * After forwarding the syllable choice, the grid jumps back to its first item so the list
         * is viewed from the top.
         */
        private void onSyllableItemClick(int position, String syllStr) {
            if (_lMoreCandidateAction != null) _lMoreCandidateAction.syllableItemClick(position, syllStr);
            candidatesRv.scrollToPosition(0);
        }

        /**
         * Order matters: views are looked up first, because setSkinBg and initAdapter use them.
         * The adapter is created before the span lookup, which reads candidateAdapter.
         * _inputCandidate.candidates is then loaded as the first page.
         */
        private void initView(View view) {
            syllableRecyView = view.findViewById(R.id.leftRv);
            topLine = view.findViewById(R.id.topLine);
            candidatesRv = view.findViewById(R.id.rv_candidate);
            ivBack = view.findViewById(R.id.iv_back);
            resetInput = view.findViewById(R.id.btn_reset_input);
            ivEnter = view.findViewById(R.id.iv_enter);
            ivDelete = view.findViewById(R.id.iv_keyBack);
            layContainer = (LinearLayout) view.findViewById(R.id.lay_container);
            composingView = view.findViewById(R.id.composingView);
            candidatesRv.setNestedScrollingEnabled(false);

            setSkinBg();
            initAdapter();
            // Underline span coloured from the skin; setSpanComposStr reuses this one instance to
            // mark the selected syllable.
            sLineSpan = new CustomsUnderlineSpan(SkinCompatResources.getColor(getContext(), R.color.skin_text_color_balloon));
            int spanCount = getGridLayoutSpanCount();
            GridLayoutManager gridLayoutManager;
            RecyclerView.LayoutManager layoutManager = candidatesRv.getLayoutManager();
            // Reuses a grid manager declared in the layout by changing only its span count;
            // otherwise it creates an NpaGridLayoutManager.
            if (layoutManager instanceof GridLayoutManager) {
                gridLayoutManager = (GridLayoutManager) layoutManager;
                gridLayoutManager.setSpanCount(spanCount);
            } else {
                gridLayoutManager = new NpaGridLayoutManager(getContext(), spanCount);
            }
            gridLayoutManager.setItemPrefetchEnabled(false);
            candidatesRv.setLayoutManager(gridLayoutManager);
            ((GridLayoutManager) candidatesRv.getLayoutManager()).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (Dp.isPad(BaseApp.getAppContext())) {
                        return candidateAdapter.getItemSpan(position);
                    }
                    return candidateAdapter.getSafeItemSpan(position);
                }
            });

            // The syllable column is shown only in the two Chinese modes; updateSyableAdapter
            // fills it only in those modes too.
            if (KeyboardModeManager.getInstance().isChineseNoHwModeCurrent()
                    || KeyboardModeManager.getInstance().isChineseModeCurrent()) {
                syllableRecyView.setVisibility(VISIBLE);
            } else {
                syllableRecyView.setVisibility(GONE);
            }

            // The reset button label depends on the layout: the Chinese label for a Chinese
            // layout, the other label otherwise.
            if (KeyboardModeManager.getInstance().isChineseLayout())
                resetInput.setText("重输");
            else
                resetInput.setText("قايتا كىرگۈزۈڭ");

            candidateAdapter.updateCandidates(_inputCandidate.candidates, _isEnglishWord);
            candidatesRv.scrollToPosition(0);
            updateSyableAdapter();

            // Registered once here; loadMore removes it when candidates run out.
            candidatesRv.addOnScrollListener(onScrollListener);
            ivDelete.setOnClickListener(this::onClick);
            resetInput.setOnClickListener(this::onClick);
            ivEnter.setOnClickListener(this::onClick);
            ivBack.setOnClickListener(this::onClick);

        }

        /**
         * The current list size is the offset, and 32 is the page size, with up to 64 characters
         * of preceding text as context. Example: 32 candidates shown, so the request starts at 32.
         * The adapter refreshes only when the engine reports more. Otherwise the scroll listener
         * is removed and no further requests happen until updateCandidateAfterDelete.
         */
        private void loadMore() {
            boolean haveMore;
            if (isCandidateAll) {
                int candidateCount = _inputCandidate.candidates.size();
                haveMore = ImeEngine.getInstance().fillCandidates(_inputCandidate, keyboardMode, candidateCount, 32, PinyinIME.getInstance().getPrefixText(64));
                isHaveMore = haveMore;
                Logger2.info("获取候选 isHaveMore:" + isHaveMore);
                if (haveMore) {
                    candidateAdapter.updateCandidates(_inputCandidate.candidates, _isEnglishWord);
                }
            } else {
                int candidateCount = _inputCandidate.extraCandidates.size();
                haveMore = ImeEngine.getInstance().fillSingleWordCandidates(_inputCandidate, candidateCount, 32, PinyinIME.getInstance().getPrefixText(64));
                isHaveMore = haveMore;
                Logger2.debug("CadidateMore", "loadMore candidateSingleWord isHaveMore:" + isHaveMore);
                if (haveMore) {
                    candidateAdapter.updateCandidates(_inputCandidate.extraCandidates, _isEnglishWord);
                }
            }
            if (!haveMore) {
                candidatesRv.removeOnScrollListener(onScrollListener);
            }
        }

        /**
         * Back closes the popup; delete and reset go to the callback. Enter sends the first
         * candidate's text through syllableItemClick and closes the popup, and it does nothing
         * when there are no candidates.
         */
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_back) {//关闭联想窗口
                dismissWindow();
            } else if (id == R.id.iv_keyBack) {
                if (_lMoreCandidateAction != null)
                    _lMoreCandidateAction.deleteSyllable();
            } else if (id == R.id.btn_reset_input) {
                if (_lMoreCandidateAction != null)
                    _lMoreCandidateAction.restartInput();
            } else if (id == R.id.iv_enter) {
                if (_lMoreCandidateAction != null && _inputCandidate.candidates.size() > 0) {
                    _lMoreCandidateAction.syllableItemClick(0, _inputCandidate.candidates.get(0).m_text);
                    dismissWindow();
                }

            }
        }

        /**
         * Records a key event through KeyRecorder before dismissing the popup.
         */
        private void dismissWindow() {
            KeyRecorder.RECORDER.record(4, "", "1", "2", "");
            dismiss();
        }

        /**
         * Three looks. With a skin applied: skinned list drawables, 6dp rounded clipping, a
         * visible top line and a white enter icon. With a blur skin: transparent lists over the
         * keyboard's soft-key drawable. Otherwise: plain colours with outline clipping cleared.
         * Back, reset and delete always take the skin font colour.
         */
        private void setSkinBg() {
            int tintColor = SkinCompatResources.getColor(context, R.color.symbol0font_color);
            ColorStateList iconColor = ColorStateList.valueOf(tintColor);

            if (SkinConfig.getInstance().isSkinApplied()) {

                new ShadowDrawable.Builder()
                        .setShadowColor(ContextCompat.getColor(BaseApp.getAppContext(), R.color.bg_shadow_top))
                        .setBgColor(ContextCompat.getColor(BaseApp.getAppContext(), R.color.white))
                        .setShadowRadius(30)
                        .setOffsetX(0)
                        .setOffsetY(3)
                        .build();
                candidatesRv.setBackground(SkinCompatResources.getDrawable(getContext(), R.drawable.skin_symbol_list_bg));
                syllableRecyView.setBackground(SkinCompatResources.getDrawable(getContext(), R.drawable.skin_syllable_list_bg));
                ivEnter.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));
                setOutLineClip(candidatesRv);
                setOutLineClip(syllableRecyView);
                topLine.setVisibility(View.VISIBLE);

            } else {
                // The blur branch keeps the buttons' backgrounds, clears them only in the shared
                // lines below, and tints enter like the other icons.
                if (SkinConfig.getInstance().isBlurSkin()) {
                    int transparent = ContextCompat.getColor(context, R.color.transparent);
                    syllableRecyView.setBackgroundColor(transparent);
                    candidatesRv.setBackgroundColor(transparent);
                    layContainer.setBackground(PinyinIME.getInstance().getSoftKeyDrawable());
                } else {
                    int selBg = SkinCompatResources.getColor(context, R.color.symbol0select_type_rgb);
                    int typeBg = SkinCompatResources.getColor(context, R.color.symbol0type_rgb);
                    candidatesRv.setBackgroundColor(selBg);
                    syllableRecyView.setBackgroundColor(typeBg);
                    syllableRecyView.setOutlineProvider(null);
                    syllableRecyView.setClipToOutline(false);
                    candidatesRv.setOutlineProvider(null);
                    candidatesRv.setClipToOutline(false);
                    layContainer.setBackgroundColor(typeBg);
                }
                topLine.setVisibility(View.GONE);
                ivBack.setBackground(null);
                resetInput.setBackground(null);
                ivDelete.setBackground(null);
                ivEnter.setBackground(null);
                ivEnter.setImageTintList(iconColor);
            }


            ivBack.setImageTintList(iconColor);
            resetInput.setTextColor(tintColor);
            ivDelete.setImageTintList(iconColor);

        }

        /**
         * Passes the composing text straight to ComposingView, with no underline span.
         */
        public void handTyping(String composStr) {
            composingView.setComposStrTxt(composStr);
        }

        /**
         * The core returns a start and a length; the length is turned into an end offset in place
         * and clamped to the text. Example: start 2, length 3, text length 4 gives end 5, clamped
         * to 4, so characters 2 to 3 are underlined. With no section, or a length of 0, the plain
         * text is shown.
         */
        private void setSpanComposStr(TextView mComposingView, String composStr) {
            JavaPySection section = IMCoreService.getSelectSyllableLength();
            if (null != section && section.m_len > 0) {
                section.m_len += section.m_start;
                SpannableStringBuilder mSBuilder = new SpannableStringBuilder(composStr);
                sLineSpan.setStartEnd(section.m_start, section.m_len);
                int span_end = section.m_len > mSBuilder.length() ? mSBuilder.length() : section.m_len;
                mSBuilder.setSpan(sLineSpan, section.m_start, span_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mComposingView.setText(mSBuilder);
            } else {
                mComposingView.setText(composStr);
            }
        }

        public SyllableAdapter getSyllableAdapter() {
            return syllableAdapter;
        }

        /**
         * Returns a new vertical divider decoration on each call, drawn with the given skin
         * drawable.
         */
        public RecyclerView.ItemDecoration getRecyclerViewDivider(@DrawableRes int res) {

            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            dividerItemDecoration.setDrawable(SkinCompatResources.getDrawable(getContext(), res));

            return dividerItemDecoration;
        }


        /**
         * Does nothing outside the Chinese modes. It shows the default nine-key syllables when
         * there are no candidate words, otherwise the candidate's words, and scrolls the column to
         * the top.
         */
        private void updateSyableAdapter() {
            if (KeyboardModeManager.getInstance().isChineseNoHwModeCurrent()
                    || KeyboardModeManager.getInstance().isChineseModeCurrent()) {
                if (_inputCandidate == null || _inputCandidate.words.size() <= 0) {
                    syllableAdapter.setNineKeySyllables(SyllableAdapter.MODE_NINE_KEY);
                } else {
                    syllableAdapter.setCustomSyllables(_inputCandidate.words);
                }
                syllableRecyView.scrollToPosition(0);
            }
        }

        /**
         * Resets paging to the full candidate list. The listener is removed before it is re-added
         * because RecyclerView would otherwise keep a second copy and call loadMore twice per
         * scroll stop.
         */
        private void updateCandidateAfterDelete() {
            isCandidateAll = true;
            isHaveMore = true;
            candidatesRv.removeOnScrollListener(onScrollListener);
            candidatesRv.addOnScrollListener(onScrollListener);
            candidateAdapter.updateCandidates(_inputCandidate.candidates, _isEnglishWord);
            candidatesRv.scrollToPosition(0);

        }


    }

    /**
     * Called last by Builder.build, because the panel constructor reads _inputCandidate, the flags
     * and the callback. handTyping then shows the initial composing text.
     */
    private void buildContentView() {
        MoreCandidatesPanelView mContentView = new MoreCandidatesPanelView(context);
        setContentView(mContentView);
        setWidth(width);
        setHeight(height);
        _moreCandidatePanelView = mContentView;
        _moreCandidatePanelView.handTyping(_composingStr);
    }


    /**
     * Clips the view to a rectangle with 6dp rounded corners, recomputed from the view's current
     * size whenever the outline is requested.
     */
    private void setOutLineClip(View mView) {

        mView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), Dp.dpToPx(BaseApp.getAppContext(), 6.0F));
            }
        });
        mView.setClipToOutline(true);
    }

    /**
     * Collects the popup's settings; any value that is never set stays at false, null or 0 when
     * build copies it into the window.
     */
    public static class Builder {
        private PinyinIME pinyinIMETmp;
        private boolean isEnglishWord; // 是否是英文状态
        private boolean isUighurWord; //是否维吾尔状态
        private String composingStr;
        private CandidateInfo inputCandidate;
        private int _w;
        private int _h;
        private LMoreCandidateAction lMoreCandidateAction;


        public Builder setPinyinIME(PinyinIME pinyinIME) {
            this.pinyinIMETmp = pinyinIME;
            return this;
        }

        public Builder englishWord(boolean isEnglishWord) {
            this.isEnglishWord = isEnglishWord;
            return this;
        }

        public Builder setUighurWord(boolean isUighurWord) {
            this.isUighurWord = isUighurWord;
            return this;
        }

        public Builder setComposingStr(String composingStr) {
            this.composingStr = composingStr;
            return this;
        }


        public Builder setInputCandidates(CandidateInfo inputCandidates) {
            this.inputCandidate = inputCandidates;
            return this;
        }

        public Builder width(int width) {
            this._w = width;
            return this;
        }

        public Builder height(int height) {
            this._h = height;
            return this;
        }

        public Builder setMoreCandidatesAction(LMoreCandidateAction moreCandidatesAction) {
            this.lMoreCandidateAction = moreCandidatesAction;
            return this;
        }


        /**
         * The running PinyinIME instance is used as the window's context. All fields are copied
         * before buildContentView because the panel reads them while it is constructed.
         */
        public MoreCandidatesWindow build() {
            MoreCandidatesWindow answerMoreCandidatesWindow = new MoreCandidatesWindow(PinyinIME.getInstance());
            answerMoreCandidatesWindow._composingStr = composingStr;
            answerMoreCandidatesWindow.width = _w;
            answerMoreCandidatesWindow.height = _h;
            answerMoreCandidatesWindow._isEnglishWord = isEnglishWord;
            answerMoreCandidatesWindow._inputCandidate = inputCandidate;
            answerMoreCandidatesWindow._isUighurWord = isUighurWord;
            answerMoreCandidatesWindow._lMoreCandidateAction = lMoreCandidateAction;
            answerMoreCandidatesWindow.buildContentView();
            return answerMoreCandidatesWindow;
        }
    }

}
