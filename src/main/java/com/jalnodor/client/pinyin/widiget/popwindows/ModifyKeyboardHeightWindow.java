/*
 * Overlay that resizes the keyboard by dragging. The gray background clBg follows the finger, held
 * between minimum and maximum fractions of the screen height, and the final pixel height goes to
 * PinyinIME.notifySkbAction when the finger lifts. Revert restores the layout's inner height plus
 * padding. Complete reports whether the stored scale is above, below or equal to 1 and closes. The
 * fields mPrevY, toggleDrag and isDraged are shared by the DOWN, MOVE and UP events of one gesture
 * and are reset on UP. The window registers on EventBus at construction, unregisters on dismiss,
 * and closes whenever the soft keyboard is hidden.
 */
package com.jalnodor.client.pinyin.widiget.popwindows;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalnodor.client.pinyin.PinyinIME;
import com.barmark.inputmethod.R;

import common.support.model.event.OnSoftVisibleEvent;

import app.keyboard.layout.KeyboardModeManager;
import app.keyboard.layout.SettingsStore;
import app.keyboard.layout.KeyboardLayoutManager;

import java.lang.reflect.Field;

import app.ui.popup.SafePopupWindow;
import common.lib.report.KeyRecordTracker;
import app.storage.Logger2;
import lib.common.util.MathUtils;
import app.storage.Dp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ModifyKeyboardHeightWindow extends SafePopupWindow {

    /**
     * These scales are fractions of the screen height. Portrait runs from 0.32 to 0.59. In
     * landscape the minimum equals the default, 0.576, so dragging down to the floor there
     * restores the default layout height (see changeHeight).
     */
    public static final float MAX_SCALE_PORTRAIT = 0.59F;
    public static final float DEFAULT_SCALE_PORTRAIT = 0.4F;
    public static final float DEFAULT_SCALE_HANDWRITE_PORTRAIT = 0.4859F;
    public static final float MIN_SCALE_PORTRAIT = 0.32F;
    public static final float MAX_SCALE_LANDSCAPE = 0.746F;
    public static final float DEFAULT_SCALE_LANDSCAPE = 0.576F;
    public static final float DEFAULT_SCALE_HANDWRITE_LANDSCAPE = 0.6595F;
    public static final float MIN_SCALE_LANDSCAPE = 0.576F;

    private PinyinIME mPinyinService = PinyinIME.getInstance();
    private TextView txtRevert;
    private ConstraintLayout clBg;
    private ImageView imgDragTopUp;
    private ImageView imgDragTopDown;

    private ImageView imgDragBottomUp,imgDragBottomDown;

    private ImageView imgLt;
    private ImageView imgRt;
    private ImageView imgLb;
    private ImageView imgRb;
    private Context mContext;
    private ViewGroup rootView;
    /**
     * Raw screen Y of the previous touch event, used to measure how far each MOVE travelled.
     */
    private float mPrevY = (float) 0;
    private float mDownY;
    private int mCurHeight = 0;
    private boolean toggleDrag = false;
    private boolean isDraged = false;
    /**
     * A touch on clBg starts a drag only within 50 px of its top edge.
     */
    private static final float TOGGLE_DRAG_DISTANCE = 50;
    /**
     * Moves of 2 px or less between events are ignored.
     */
    private static final float MIN_MOVE_DISTANCE = 2;
    public ModifyKeyboardHeightWindow(Context context) {
        super(context);
        mContext = context;

        initPop();
        initView();
        EventBus.getDefault().register(this);
        setOnDismissListener(() -> {
            unregisterBus();
        });
    }

    /**
     * isTop is true for clBg and false for the top arrow icons. The return value tells the view
     * whether the event was consumed. DOWN returns toggleDrag, so a touch on clBg below the top
     * band is not taken. MOVE returns whether a resize has happened, and UP always returns false.
     */
    private boolean onDragTouch(boolean isTop, View v, MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPrevY = e.getRawY();
                if(isTop){
                    // getY is relative to clBg. A press at y 30 starts a drag (30 ≤ 50), while a
                    // press at y 120 does not.
                    mDownY = (int) e.getY();
                    if(mDownY<=TOGGLE_DRAG_DISTANCE){
                        switchIconShow(View.VISIBLE);
                        toggleDrag = true;
                    }
                }else{
                    switchIconShow(View.VISIBLE);
                    toggleDrag = true;
                }
                // toggleDrag stays true for the rest of the gesture, so later MOVE events can
                // resize.
                return toggleDrag;
            case MotionEvent.ACTION_MOVE:
                int y = (int) e.getRawY();
                // The distance is measured in raw screen pixels against the previous event.
                // Previous 800 and now 801 differ by 1, so nothing moves, but mPrevY is still
                // updated below.
                if (Math.abs(mPrevY - y) > MIN_MOVE_DISTANCE) {
                    if (toggleDrag) {
                        changeHeight(e);
                        isDraged = true;
                    }
                }
                mPrevY = e.getRawY();
                return isDraged;
            case MotionEvent.ACTION_UP:
                // Only a gesture that actually resized hides the corner icons and pushes the new
                // height; a plain tap just clears the flags.
                if (isDraged) {
                    switchIconShow(View.GONE);
                    imgDragTopDown.setVisibility(View.VISIBLE);
                    imgDragTopUp.setVisibility(View.VISIBLE);
                    updateKeyboardHeight();
                }

                toggleDrag = false;
                isDraged = false;
                break;
        }
        return false;
    }

    private void onCompleteClick(View v) {
        float defaultScale;
        // A split layout reads the stored portrait scale, and any other layout reads the landscape
        // scale.
        if (KeyboardLayoutManager.getInstance().isSplit()) {
            defaultScale = SettingsStore.getPortraitScale();
        } else {
            defaultScale = SettingsStore.getLandscapeScale();
        }
        Logger2.debug("ModifyKeyboardHeightWindow", "scale=" + defaultScale);
        String adjustType;
        // An exact float comparison. "0" is reported when the scale equals 1.0, "1" when it is
        // larger and "2" when it is smaller.
        if (defaultScale == 1.0f) {
            adjustType = "0";
        } else if (defaultScale > 1.0f) {
            Logger2.debug("Logger", "调高");
            adjustType = "1";
        } else {
            Logger2.debug("Logger", "调低");
            adjustType = "2";
        }
        KeyRecordTracker.INSTANCE.reportAdjustClick(adjustType);
        if(isShowing()){
            dismiss();
        }
    }

    private void changeHeight(MotionEvent e) {
        Point point = Dp.getScreenSize(mContext);
        if(point!=null){
            int y = point.y;
            // The new height is the distance from the finger to the bottom of the screen. On a
            // 2000 px tall screen, a finger at raw Y 1200 gives 800.
            int curY = (int) (y-e.getRawY());
            int maxScale;
            int minScale;
            if (Dp.isPortrait(mContext)) {
                // On a 2000 px portrait screen this gives a maximum of 1180 and a minimum of 640.
                maxScale = (int) MathUtils.multiply(point.y,MAX_SCALE_PORTRAIT);
                minScale = (int) MathUtils.multiply(point.y,MIN_SCALE_PORTRAIT);
            } else {
                maxScale = (int) MathUtils.multiply(point.y,MAX_SCALE_LANDSCAPE);
                minScale = (int) MathUtils.multiply(point.y,MIN_SCALE_LANDSCAPE);
            }

            // Moves within 50 px of the maximum are dropped without a change. With a maximum of
            // 1180, any curY of 1130 or more leaves the height as it was.
            if(curY>=(maxScale-50)){//超过最高部分
                return;
            }

            imgDragTopUp.setVisibility(View.VISIBLE);
            // The up arrow is always shown. The down arrow is shown only when the height is above
            // the floor and is not hidden here at the floor.
            if(curY<=minScale) {
                curY = minScale;
            } else {
                imgDragTopDown.setVisibility(View.VISIBLE);
            }
            if (curY <= maxScale && curY >= minScale) {
                // In landscape, reaching the floor switches to the layout default through
                // changeToDefault instead of setting minScale directly.
                if (!Dp.isPortrait(mContext) && curY == minScale) {
                    changeToDefault();
                } else {
                    ViewGroup.LayoutParams lp = clBg.getLayoutParams();
                    lp.height = curY;
                    clBg.setLayoutParams(lp);
                    mCurHeight = curY;
                }
                Logger2.debug("updateKeyboardHeight", "changeHeight height: " + curY);
            }
        }
    }

    /**
     * Resets the keyboard state, then sizes clBg to the current layout's inner key height plus its
     * padding height and records that as mCurHeight. It does nothing when no IME instance was
     * available at construction.
     */
    private void changeToDefault() {
        if (mPinyinService != null) {
            mPinyinService.resetSkbState();
            int keyHeight = KeyboardLayoutManager.getInstance().getInnerHeight(mPinyinService.skbContainer.getSkbLayout());
            int topBottomHeight = KeyboardLayoutManager.getInstance().getKeyboardHeightWithPadding();
            int defaultHeight = keyHeight + topBottomHeight;
            ViewGroup.LayoutParams lp = clBg.getLayoutParams();
            lp.height = defaultHeight;
            clBg.setLayoutParams(lp);
            mCurHeight = defaultHeight;
        }
    }

    private void onRevertClick(View v) {
        changeToDefault();
        // Revert stays disabled until the next completed drag enables it again in
        // updateKeyboardHeight.
        txtRevert.setEnabled(false);
    }

    private void onBlankClick(View v) {
        dismiss();
    }

    private float getDefaultScale() {
        float defaultScale;
        if (isHandWriteMode()) {
            if (Dp.isPortrait(mContext)) {
                defaultScale = DEFAULT_SCALE_HANDWRITE_PORTRAIT;
            } else {
                defaultScale = DEFAULT_SCALE_HANDWRITE_LANDSCAPE;
            }
        } else {
            if (Dp.isPortrait(mContext)) {
                defaultScale = DEFAULT_SCALE_PORTRAIT;
            } else {
                defaultScale = DEFAULT_SCALE_LANDSCAPE;
            }
        }
        return defaultScale;
    }

    @SuppressLint("ClickableViewAccessibility")
    private View.OnTouchListener getTouchListener(boolean isTop) {
        return (v, e) -> {
            return onDragTouch(isTop,v,e);
        };
    }

    private void resetBackgroundHeight() {
        ViewGroup.LayoutParams lp = clBg.getLayoutParams();
        int keyHeight = KeyboardLayoutManager.getInstance().getInnerHeight(mPinyinService.skbContainer.getSkbLayout());
        int topBottomHeight = KeyboardLayoutManager.getInstance().getKeyboardHeightWithPadding();
        int defaultHeight = keyHeight + topBottomHeight;
        lp.height = defaultHeight;
        clBg.setLayoutParams(lp);
    }

    private void initPop() {
        setOutsideTouchable(true);
        setFocusable(false);
        setClippingEnabled(false);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_midify_keyboard_height, null);

        setContentView(view);
        clBg = view.findViewById(R.id.bg_gray);

        view.findViewById(R.id.btn_complete).setOnClickListener(v -> onCompleteClick(v));
        txtRevert = view.findViewById(R.id.btn_revert);

        txtRevert.setOnClickListener(v -> onRevertClick(v));

        rootView = view.findViewById(R.id.ll_bg);
        rootView.setOnClickListener(v -> onBlankClick(v));

        // Posted to the view's message queue, so the default height is applied after the current
        // setup finishes.
        clBg.post(() -> resetBackgroundHeight());

        view.bringToFront();

        imgDragTopUp = view.findViewById(R.id.img_top_drag_up);
        imgDragTopDown = view.findViewById(R.id.img_top_drag_down);
        // The top arrows pass isTop=false, so any press on them starts a drag, while clBg passes
        // true and is limited to its top band.
        imgDragTopUp.setOnTouchListener(getTouchListener(false));
        imgDragTopDown.setOnTouchListener(getTouchListener(false));
        clBg.setOnTouchListener(getTouchListener(true));

        imgLt = view.findViewById(R.id.img_tl);
        imgRt = view.findViewById(R.id.img_tr);
        imgLb = view.findViewById(R.id.img_bl);
        imgRb = view.findViewById(R.id.img_br);

        imgDragBottomUp = view.findViewById(R.id.img_bottom_drag_up);
        imgDragBottomDown = view.findViewById(R.id.img_bottom_drag_down);

        // The root layer becomes visible 200 ms after the view is built.
        rootView.postDelayed(() -> showRootView(),200L);
    }

    private boolean isHandWriteMode() {
        // Keyboard mode 3 is treated as handwriting, which picks the handwriting default scales.
        return KeyboardModeManager.getInstance().getKeyboardMode(mPinyinService) == 3;
    }

    private void showRootView() {
        rootView.setVisibility(View.VISIBLE);
    }

    private void unregisterBus() {
        EventBus.getDefault().unregister(this);
    }

    private void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Field mLayoutInScreen;
            try {
                // Sets PopupWindow's private mLayoutInScreen flag through reflection. Any failure
                // is printed and otherwise ignored.
                mLayoutInScreen = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                mLayoutInScreen.setAccessible(true);
                mLayoutInScreen.set(this, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void switchIconShow(int v){
        imgLt.setVisibility(v);
        imgRt.setVisibility(v);
        imgLb.setVisibility(v);
        imgRb.setVisibility(v);
    }

    private void updateKeyboardHeight() {
        Logger2.debug("updateKeyboardHeight", "updateKeyboardHeight mCurHeight: " + mCurHeight);
        // Hands the dragged pixel height to the IME, which applies it to the keyboard.
        mPinyinService.notifySkbAction(mCurHeight);

        txtRevert.setEnabled(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSoftVisible(OnSoftVisibleEvent event) {
        // Dismisses on any hide event without checking isShowing first.
        if (event.isShow ==false) {
            dismiss();
        }
    }

    public void setSize(int w , int h){
        setWidth(w);
        setHeight(h);
    }
}
