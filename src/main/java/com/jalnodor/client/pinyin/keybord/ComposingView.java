/*
 * Shows the pinyin being composed on the left and a cloud result or a tip on the right.
 * setComposStrTxt stores the text, underlines either the selected syllable or the correction
 * ranges reported by IMCoreService, and then scrolls to the end once layout has run.
 * setCloudResult stores cloudText and shows it 100 ms later. setRightRemind switches the right
 * side into tip mode through remindActive. onClick reads that flag to choose between handling the
 * tip and committing cloudText as a cloud candidate through ime. applySkin touches the inflated
 * views, so the constructor runs it after initViews.
 */
package com.jalnodor.client.pinyin.keybord;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.storage.Logger2;

import com.jalnodor.client.pinyin.PinyinIME;
import com.jalnodor.client.pinyin.net.NetUtils;
import com.jalnodor.client.pinyin.widiget.CustomUnderlineSpan;
import com.jalnodor.client.pinyin.widiget.CustomsUnderlineSpan;
import com.barmark.inputmethod.R;
import com.lib.imcoreso.JavaCandElement;
import com.lib.imcoreso.JavaPySection;
import com.lib.pinyincore.Cloud;
import com.lib.pinyincore.IMCoreService;

import common.support.model.TipsData;

import app.keyboard.layout.SettingsStore;
import app.storage.Dp;

import skin.support.widget.SkinCompatSupportable;

import app.skin.SkinConfig;
import android.graphics.drawable.ColorDrawable;
import skin.support.content.res.SkinCompatResources;

public class ComposingView extends RelativeLayout implements View.OnClickListener, SkinCompatSupportable {
    private static final String TAG = ComposingView.class.getSimpleName();

    /**
     * Computed once when the class loads; getViewHeight returns this constant, not the view's
     * measured height.
     */
    private static final int VIEW_HEIGHT = Dp.dpToPx(30);
    private String composingText;
    /**
     * Text committed when the right view is tapped outside tip mode; setCloudResult and
     * setUighurCloud write it, and clear sets it to null.
     */
    private String cloudText;
    private ImageView cloudIcon;
    private TextView pinyinView;
    private TextView rightCloudView;
    private LinearLayout cloudHeader;
    private LinearLayout cloudRemind;
    private ConstraintLayout rootView;
    private CustomUnderlineSpan correctUnderline;
    private CustomsUnderlineSpan selectUnderline;
    private PinyinIME ime;
    /**
     * True only from setRightRemind until the next showCloud or setUighurCloud call.
     */
    private boolean remindActive = false;

    public ComposingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        applySkin();
    }

    /**
     * Scrolls so the end of the cloud text stays visible: text width 300, padding 10 and 10, and
     * view width 200 give scrollX 120. Text that fits is clamped to 0, and a null layout before
     * the first layout pass also gives 0.
     */
    private void scrollRightCloudToEnd() {
        float textWidth = 0;
        Layout layout = rightCloudView.getLayout();
        if (layout != null) {
            textWidth = layout.getLineWidth(0);
        }

        int newTextLength = Math.max(0, (int) (textWidth
                + rightCloudView.getPaddingLeft() + rightCloudView.getPaddingRight()
                - rightCloudView.getMeasuredWidth()));
        rightCloudView.scrollTo(newTextLength, 0);
    }

    /**
     * Runs 100 ms after setCloudResult and leaves tip mode, so a cloud result replaces a pending
     * tip. It reads cloudText when it runs, so any value set during the delay is the one shown.
     */
    private void showCloud(Cloud cloud) {
        remindActive = false;
        rightCloudView.setTextColor(SkinCompatResources.getColor(getContext(), R.color.cloud0font_rgb));
        rightCloudView.setText(TextUtils.isEmpty(cloudText) ? "" : cloudText);
        // Posted so the scroll uses the layout and measured width of the new text, not the old
        // one.
        rightCloudView.post(() -> {
            scrollRightCloudToEnd();
        });

        cloudIcon.setVisibility(View.VISIBLE);

        if (cloud == null) {
            cloudIcon.setImageResource(R.mipmap.ic_yun);
        } else {
            // Type 0 and a null cloud both get ic_yun and type 1 gets the other icon; any other
            // type keeps whatever icon was shown before.
            if (cloud.tp == 0) {
                cloudIcon.setImageResource(R.mipmap.ic_yun);
            } else if (cloud.tp == 1) {
                cloudIcon.setImageResource(R.mipmap.gongyonghuishou);
            }
        }
    }

    /**
     * Same end-scroll rule as scrollRightCloudToEnd, applied to the pinyin line.
     */
    private void scrollLeftPinyinToEnd() {
        float textWidth = 0;
        Layout layout = pinyinView.getLayout();
        if (layout != null) {
            textWidth = layout.getLineWidth(0);
        }

        int newTextLength = Math.max(0, (int) (textWidth
                + pinyinView.getPaddingLeft() + pinyinView.getPaddingRight()
                - pinyinView.getMeasuredWidth()));
        pinyinView.scrollTo(newTextLength, 0);
    }

    public static int getViewHeight() {
        return VIEW_HEIGHT;
    }

    private void initViews() {
        View compView = LayoutInflater.from(getContext()).inflate(R.layout.layout_composingview, this);
        rootView = compView.findViewById(R.id.root_view);

        pinyinView = compView.findViewById(R.id.tv_left_pinyin);
        pinyinView.setMovementMethod(ScrollingMovementMethod.getInstance());
        pinyinView.setHorizontalScrollBarEnabled(false);
        pinyinView.setHorizontallyScrolling(true);
        rightCloudView = compView.findViewById(R.id.tv_right_cloud);
        cloudHeader = compView.findViewById(R.id.lay_cloud_header);
        cloudRemind = compView.findViewById(R.id.lay_cloud_remind);
        rightCloudView.setOnClickListener(this);
        cloudHeader.setOnClickListener(this);
        cloudIcon = findViewById(R.id.icYun);
    }

    /**
     * A selected syllable takes precedence over correction ranges, so at most one kind of
     * underline is shown at a time.
     */
    private void applySpans() {
        JavaPySection[] correctRanges = IMCoreService.getCorrectRanges();
        JavaPySection selectSyllable = IMCoreService.getSelectSyllableLength();
        if (selectSyllable != null && selectSyllable.m_len > 0) {
            // m_len is turned into the end index of the selected syllable
            selectSyllable.m_len = selectSyllable.m_start + selectSyllable.m_len;
            SpannableStringBuilder ssb = new SpannableStringBuilder(composingText);
            selectUnderline.setStartEnd(selectSyllable.m_start, selectSyllable.m_len);
            // The end is clamped to the text: with 4 characters of composing text, end 5 becomes
            // 4.
            int selEnd = selectSyllable.m_len > ssb.length() ? ssb.length() : selectSyllable.m_len;
            // When the start lies past the clamped end, the method returns without calling
            // setText, so pinyinView keeps its previous text.
            if (selEnd < selectSyllable.m_start) {
                return;
            }
            ssb.setSpan(selectUnderline, selectSyllable.m_start, selEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            pinyinView.setText(ssb);
        } else if (correctRanges != null && correctRanges.length > 0) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(composingText);
            int[] starts = new int[correctRanges.length];
            int[] ends = new int[correctRanges.length];
            // Each section becomes a start and an exclusive end: start 1 and length 2 become 1 and
            // 3.
            for (int i = 0; i < correctRanges.length; ++i) {
                starts[i] = correctRanges[i].m_start;
                ends[i] = correctRanges[i].m_start + correctRanges[i].m_len;
            }
            correctUnderline.setStarts(starts);
            correctUnderline.setEnds(ends);
            // A single span covers the whole text and carries the range arrays, rather than one
            // span per range.
            ssb.setSpan(correctUnderline, 0, composingText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            pinyinView.setText(ssb);
        } else {
            pinyinView.setText(composingText);
        }
    }

    /**
     * New underline spans are created with the current skin colour. Text already on screen keeps
     * the old span until the next setComposStrTxt.
     */
    @Override
    public void applySkin() {
        Logger2.debug(TAG, "applySkin");
        correctUnderline = new CustomUnderlineSpan(
                SkinCompatResources.getColor(getContext(), R.color.wait_tool0first_font_rgb));
        selectUnderline = new CustomsUnderlineSpan(
                SkinCompatResources.getColor(getContext(), R.color.wait_tool0first_font_rgb));

        int txtColor = SkinCompatResources.getColor(getContext(), R.color.cloud0font_rgb);
        pinyinView.setTextColor(txtColor);
        rightCloudView.setTextColor(txtColor);

        cloudIcon.setImageTintList(ColorStateList.valueOf(txtColor));

        // There are three cases: a blur skin clears the root background, any other applied skin
        // uses the skin's drawable, and the default skin gets a white root and a green header.
        if (SkinConfig.getInstance().isBlurSkin()) {
            rootView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
            rootView.setBackground(null);
            cloudHeader.setBackground(new ColorDrawable(Color.WHITE));
            cloudHeader.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.white)));
        } else if (SkinConfig.getInstance().isSkinApplied()) {

            rootView.setBackground(SkinCompatResources.getDrawable(getContext(), R.drawable.cloud0bg_img));
            cloudHeader.setBackground(new ColorDrawable(Color.WHITE));
            cloudHeader.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.white)));
        } else {
            rootView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            cloudHeader.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_composing_green));
            cloudHeader.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.green_22C96A)));
        }
    }

    public String getComposStrTxt() {
        return composingText;
    }

    /**
     * setUighurCloud(null) also hides the remind layout, leaves tip mode and empties the right
     * text.
     */
    public void clear() {
        composingText = "";
        cloudText = null;
        pinyinView.setText("");
        setUighurCloud(null);
    }

    @Override
    public void onClick(View v) {
        // Any tap on the right text resets the right side through setUighurCloud(null). Only
        // outside tip mode, with non-empty cloudText and ime set, is the text committed at index 0
        // as a CANDIDATE_CLOUD_INPUT. Before that commit, setChooseCursorEnd(true) is called.
        switch (v.getId()) {
            case R.id.tv_right_cloud: {
                if (remindActive) {
                    PinyinIME.getInstance().handleTipsClick();
                } else if (!TextUtils.isEmpty(cloudText)) {
                    if (ime != null) {
                        ime.setChooseCursorEnd(true);

                        JavaCandElement ele = new JavaCandElement();
                        ele.m_text = cloudText;
                        ele.m_type = JavaCandElement.CANDIDATE_CLOUD_INPUT;
                        ime.onItemClick(0, ele);
                    }
                }
                setUighurCloud(null);
            }
            break;
            case R.id.lay_cloud_header: {
                // When openSimpleModeHint returns true, the tap stops here and no tips are
                // requested.
                if (PinyinIME.getInstance().openSimpleModeHint(getContext().getString(R.string.model_input_cloud))) {
                    return;
                }
                // The tips response goes to the PinyinIME singleton, not to the ime field.
                NetUtils.INSTANCE.requestTips(true, data -> PinyinIME.getInstance().applyTipsData((TipsData.Data) data));
            }
            break;
        }
    }

    /**
     * A null result stores an empty string; otherwise the hz text is used, converted to
     * traditional characters when "complexit_confs_change_key" is set.
     */
    public void setCloudResult(Cloud cloudresult) {
        if (cloudresult == null) {
            cloudText = "";
        } else {
            cloudText = cloudresult.hz;
            if(SettingsStore.getBoolean("complexit_confs_change_key")){
                cloudText = IMCoreService.convertSimptoTrad(cloudText);
            }
        }
        rightCloudView.postDelayed(() -> showCloud(cloudresult), 100);
    }

    public void setComposStrTxt(String composStr) {
        composingText = composStr;
        applySpans();
        pinyinView.post(() -> {
            scrollLeftPinyinToEnd();
        });
    }

    public void setIme(PinyinIME ime) {
        this.ime = ime;
    }

    /**
     * Empty or null text is ignored, leaving the right side as it was. cloudText is left
     * unchanged, but while remindActive is true a tap goes to handleTipsClick instead.
     */
    public void setRightRemind(String remindText) {
        if (TextUtils.isEmpty(remindText)) {
            return;
        }
        cloudIcon.setVisibility(View.GONE);
        remindActive = true;
        cloudRemind.setVisibility(View.VISIBLE);
        // Only the default skin gets the fixed green; other skins use the skin's cloud font
        // colour.
        if (SkinConfig.getInstance().isDefaultSkin()) {
            rightCloudView.setTextColor(ContextCompat.getColor(getContext(), R.color.green_22C96A));
        } else {
            rightCloudView.setTextColor(SkinCompatResources.getColor(getContext(), R.color.cloud0font_rgb));
        }
        rightCloudView.setText(remindText);
    }

    /**
     * Shows the given text as the tappable cloud text. An empty or null value hides the remind
     * layout but keeps the cloud icon visible.
     */
    public void setUighurCloud(String remindText) {
        remindActive = false;
        this.cloudText = remindText;
        if (TextUtils.isEmpty(remindText)) {
            cloudRemind.setVisibility(View.GONE);
        } else {
            cloudRemind.setVisibility(View.VISIBLE);
        }
        cloudIcon.setVisibility(View.VISIBLE);

        rightCloudView.setTextColor(SkinCompatResources.getColor(getContext(), R.color.cloud0font_rgb));
        rightCloudView.setText(remindText);
    }
}
