/*
 * Static helpers for placing and showing hint popups over the keyboard. The shared window field
 * holds the latest popup shown by the expression helpers, and dismissPopup closes only that one.
 * Dismissing the expression introduction popup sets a flag and opens the expression setting popup.
 * That popup shows only while the flag is set and, for a PinyinIME context, while the keyboard is
 * visible and the candidate bar is not.
 */
package com.jalnodor.client.pinyin.widiget.popwindows;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.jalnodor.client.pinyin.PinyinIME;
import com.barmark.inputmethod.R;

import app.keyboard.layout.KeyboardLayoutManager;
import app.storage.Dp;
import app.ui.popup.SafePopupWindow;
import app.storage.Logger2;

import java.util.logging.Logger;

public class PopWindowsUtils {
    /**
     * Used only to log the introduction popup's dismissal.
     */
    private static final Logger logger = Logger.getLogger(PopWindowsUtils.class.getSimpleName());
    /**
     * Latest popup from the expression helpers; dismissPopup closes it and clears it.
     */
    public static PopupWindow window = null;
    /**
     * Set when the introduction popup is dismissed and cleared once the setting popup is shown, so
     * each dismissal shows the setting popup at most once.
     */
    private static boolean showExpressionSettingPop = false;

    /**
     * 计算popwindow左上角的x和y
     *
     * @param anchorView       -popwindow依附的view
     * @param contentViewPopup -popwindow的主体显示的contentview
     */
    public static int[] calculatePopWindowPos(final View anchorView, final View contentViewPopup) {
        int rect[] = new int[2];
        // Fixed 10px rightward nudge added to the computed x position.
        final int xOff = 10;
        final int anchorLoc[] = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);

        final int anchorHeight = anchorView.getHeight();
        final int anchorWidth = anchorView.getWidth();

        // 获取屏幕的高宽
        final android.graphics.Point screenSize = Dp.getScreenSize(anchorView.getContext());
        final int screenAllHeight = screenSize.y;
        Logger2.verbose("BaiduVoice", "screenAllHeight:" + screenAllHeight + ";screenAllWidth:" + screenSize.x);

        // Dp.screenHeight is the usable height; its difference from the full screen height becomes
        // bottomHeight, which is subtracted when the popup opens upward.
        final int screenHeight = Dp.screenHeight;
        final int screenWidth = Dp.screenWidth;
        int bottomHeight = screenAllHeight - screenHeight;

        Logger2.verbose("BaiduVoice", "screenHeight:" + screenHeight + ";screenWidth:" + screenWidth);

        // 计算contentView的高宽,popwindow的高宽由contentView的高宽决定
        contentViewPopup.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        final int contentViewHeight = contentViewPopup.getMeasuredHeight();
        final int contentViewWidth = contentViewPopup.getMeasuredWidth();
        Logger2.verbose("BaiduVoice", "contentViewHeight:" + contentViewHeight + ";contentViewWidth:" + contentViewWidth);

        // 判断需要向上弹出还是向下弹出显示
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < contentViewHeight);

        int xPos = 0;

        // Content narrower than the anchor gets an extra negative offset of half the width
        // difference. Example: anchor at x 100 with width 200 and content width 100 gives -50, and
        // the final x is 100 + 100 - 50 - 50 + 10 = 110.
        if (contentViewWidth < anchorWidth) {
            xPos = (contentViewWidth - anchorWidth) / 2;
        }

        // xPos使popwindow在锚点中间弹出
        xPos = anchorLoc[0] + anchorWidth / 2 - contentViewWidth / 2 + xPos + xOff;
        // 保存x和y
        rect[0] = xPos;
        if (isNeedShowUp) { // 向上弹出
            // Upward: the content's bottom edge sits at the anchor's top, further raised by
            // bottomHeight.
            rect[1] = anchorLoc[1] - contentViewHeight - bottomHeight;
        } else { // 向下弹出,y=锚点view的底部
            rect[1] = anchorLoc[1] + anchorHeight;
        }
        return rect;
    }

    @SuppressLint("NewApi")
    public static void showTipBottomPopupWindow(final Context context, final View anchor) {
    }

    @SuppressLint("NewApi")
    public static void showTipGoldOnePopupWindow(final Context context, final View anchor) {
    }

    /**
     * 隐藏popupwindow
     */
    public static void dismissPopup() {
        // Any exception from dismiss is discarded; the reference is cleared only when the popup
        // was showing.
        try {
            if (window != null && window.isShowing()) {
                window.dismiss();
                window = null;
            }
        } catch (Exception e) { }
    }

    @SuppressLint("NewApi")
    public static void showExpressionIntroductionPop(final Context context, final View anchorView) {

        // The whole image is the popup; tapping it dismisses it, which triggers the setting popup
        // through the dismiss listener.
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.mipmap.ic_jianpan_biaoqing_pop);
        final SafePopupWindow popupWindow = new SafePopupWindow(imageView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        // PopupWindow keeps one dismiss listener, so the listener set below replaces this one;
        // that one also logs the dismissal.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showExpressionSettingPop = true;
                showExpressionSettingPop(context, anchorView);
            }
        });

        // With a null anchor the popup is not shown, but it is still stored in window.
        if (anchorView != null) {
            // Places the popup 120dp left of half the screen width.
            int xoff = KeyboardLayoutManager.getInstance().getScreenWidth() / 2 - Dp.dpToPx(120);
            popupWindow.showAsDropDown(anchorView, xoff, 0);
        }

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                logger.info("onDismiss");
                showExpressionSettingPop = true;
                showExpressionSettingPop(context, anchorView);
            }
        });

        window = popupWindow;
    }

    @SuppressLint("NewApi")
    public static void showExpressionSettingPop(final Context context, final View anchorView) {
        // Checked only for a PinyinIME context: it returns unless the flag is set and the input
        // view is shown, and also while the candidate container is visible. For other contexts
        // these checks are skipped.
        if (context instanceof PinyinIME) {
            PinyinIME pinyinIME = (PinyinIME) context;
            if (!showExpressionSettingPop || !pinyinIME.isInputViewShown()) {
                return;
            }

            if (pinyinIME.candidateContainer != null && pinyinIME.candidateContainer.isShown()) {
                return;
            }
        }

        // Cleared before showing, so a later dismissal of the introduction popup is needed to show
        // this again.
        showExpressionSettingPop = false;

        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.mipmap.ic_jianpan_biaoqing_pop2);
        final SafePopupWindow popupWindow = new SafePopupWindow(imageView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        imageView.setOnClickListener(view -> popupWindow.dismiss());

        if (anchorView != null) {
            // Placed 8dp right of the anchor and lowered by the keyboard height including padding.
            popupWindow.showAsDropDown(anchorView, Dp.dpToPx(8), KeyboardLayoutManager.getInstance().getKeyboardHeightWithPadding());
        }

        window = popupWindow;
    }
}
