package com.jalnodor.client.pinyin.widiget.balloon;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.barmark.inputmethod.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The key balloon over the soft keyboard: a popup showing a key's label or icon while it is pressed,
 * and on a long press the row of letters to choose from (swiping moves the selection). Positions are
 * given in the parent view's (SkbContainer's) coordinates.
 */
public class BalloonHint extends PopupWindow {

    private final View parent;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final FrameLayout balloonView;
    private final TextView labelView;
    private final ImageView iconView;
    private final LinearLayout longPressView;
    private final RecyclerView longPressList;
    private PopupWindow longPressWindow;
    private List<String> longPressStrs = new ArrayList<>();
    private int selected;
    private int longPressWidth;
    private int longPressHeight;
    private int longPressRise;
    private boolean forceDismiss;
    private final int[] parentLocation = new int[2];

    public BalloonHint(Context context, View parent, int measureSpecMode) {
        super(context);
        this.parent = parent;
        balloonView = new FrameLayout(context);
        labelView = new TextView(context);
        labelView.setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        balloonView.addView(iconView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        balloonView.addView(labelView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(balloonView);
        setTouchable(false);
        setClippingEnabled(false);
        setBackgroundDrawable(null);

        longPressView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.pop_longpress, null);
        longPressList = new RecyclerView(context);
        longPressView.addView(longPressList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        longPressView.setGravity(Gravity.CENTER);
    }

    public void setBalloonBackground(Drawable background) {
        balloonView.setBackground(background);
    }

    /** The balloon shows an icon, at the given size. */
    public void setBalloonConfig(Drawable icon, int width, int height) {
        iconView.setImageDrawable(icon);
        labelView.setText("");
        setSize(width, height);
    }

    /** The balloon shows a label, at the given text size (px), style, colour and size. */
    public void setBalloonConfig(String label, float textSize, boolean textBold, int textColor, int width, int height) {
        iconView.setImageDrawable(null);
        labelView.setText(label);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        labelView.setTypeface(Typeface.DEFAULT, textBold ? Typeface.BOLD : Typeface.NORMAL);
        labelView.setTextColor(textColor);
        setSize(width, height);
    }

    private void setSize(int width, int height) {
        // A showing balloon whose size changes is closed and shown again rather than resized.
        forceDismiss = isShowing() && (width != getWidth() || height != getHeight());
        setWidth(width);
        setHeight(height);
    }

    public void setBalloonText(String text) {
        iconView.setImageDrawable(null);
        labelView.setText(text);
    }

    public boolean needForceDismiss() {
        return forceDismiss;
    }

    public void delayedShow(long delay, int[] position) {
        int x = position[0];
        int y = position[1];
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> {
            if (parent.getWindowToken() == null) return;
            parent.getLocationInWindow(parentLocation);
            showAtLocation(parent, Gravity.START | Gravity.TOP, parentLocation[0] + x, parentLocation[1] + y);
        }, delay);
    }

    public void delayedUpdate(long delay, int[] position, int width, int height) {
        int x = position[0];
        int y = position[1];
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> {
            parent.getLocationInWindow(parentLocation);
            update(parentLocation[0] + x, parentLocation[1] + y, width, height);
        }, delay);
    }

    public void delayedDismiss(long delay) {
        handler.removeCallbacksAndMessages(null);
        forceDismiss = false;
        handler.postDelayed(() -> {
            if (isShowing()) dismiss();
        }, delay);
    }

    // ---------------------------------------------------------------- long-press letters

    public void setBalloonLongPressBg(Drawable background) {
        longPressView.setBackground(background);
    }

    /**
     * The letters to choose from; 18 of them make two rows of nine, any other count one row. The key's
     * second label, after its letter (SkbContainer.getPopData), comes selected.
     */
    public void setBalloonLongPressStrs(int width, int height, ArrayList<String> strs) {
        longPressWidth = width;
        longPressHeight = height;
        longPressStrs = strs;
        selected = Math.min(1, strs.size() - 1);
        longPressList.setLayoutManager(new GridLayoutManager(longPressView.getContext(),
                strs.size() == 18 ? 9 : Math.max(1, strs.size())));
        BalloonHintAdapter adapter = new BalloonHintAdapter(longPressView.getContext(), strs);
        adapter.setCurrentText(getSelectedLetter());
        longPressList.setAdapter(adapter);
        // The cells (BalloonHintAdapter) may be wider than the size asked for: the window holds them all.
        longPressView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        longPressWidth = Math.max(width, longPressView.getMeasuredWidth());
        longPressHeight = Math.max(height, longPressView.getMeasuredHeight());
        longPressRise = longPressHeight - height;
    }

    public void showLongPressView(int[] position) {
        dismissLongPressView();
        if (parent.getWindowToken() == null) return;
        longPressWindow = new PopupWindow(longPressView, longPressWidth, longPressHeight);
        longPressWindow.setClippingEnabled(false);
        longPressWindow.setTouchable(false);
        parent.getLocationInWindow(parentLocation);
        int x = Math.max(0, Math.min(position[0], parent.getWidth() - longPressWidth));
        longPressWindow.showAtLocation(parent, Gravity.START | Gravity.TOP, parentLocation[0] + x, parentLocation[1] + position[1] - longPressRise);
    }

    public void dismissLongPressView() {
        if (longPressWindow != null && longPressWindow.isShowing()) longPressWindow.dismiss();
        longPressWindow = null;
    }

    /** Moves the selection one letter: 0 to the left, 1 to the right. */
    public void executeSwiping(int direction) {
        select(direction == 0 ? selected - 1 : selected + 1);
    }

    /** Selects the letter under a finger that moved by these offsets from the first letter. */
    public void executeSwiping(float offsetX, float offsetY) {
        int columns = longPressStrs.size() == 18 ? 9 : Math.max(1, longPressStrs.size());
        int cellWidth = Math.max(1, longPressWidth / columns);
        int row = longPressStrs.size() == 18 && offsetY > longPressHeight / 2f ? 1 : 0;
        select(row * columns + (int) (offsetX / cellWidth));
    }

    private void select(int index) {
        if (longPressStrs.isEmpty()) return;
        selected = Math.max(0, Math.min(longPressStrs.size() - 1, index));
        BalloonHintAdapter adapter = (BalloonHintAdapter) longPressList.getAdapter();
        if (adapter != null) {
            adapter.setCurrentText(getSelectedLetter());
            adapter.notifyDataSetChanged();
        }
    }

    /** The selected letter, "" when there are none. */
    public String getSelectedLetter() {
        return longPressStrs.isEmpty() ? "" : longPressStrs.get(selected);
    }
}
