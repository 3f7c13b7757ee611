/*
 * Pull-to-refresh header for QMUIPullLayout. onPull flips between the pull and release texts,
 * rotating the arrow to 180 or back to 0 degrees, only when the offset crosses the target trigger
 * offset, with the released flag recording which side it is on. onActionTriggered swaps the arrow
 * for the looping animation and blocks onPull until onActionFinished swaps them back. The view's
 * height is fixed to an attribute-driven value, and its children are built in code with skin
 * attributes registered for theme changes.
 */
package common.support.base.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout;

import common.support.R;

import com.qmuiteam.qmui.skin.QMUISkinHelper;
import com.qmuiteam.qmui.skin.QMUISkinValueBuilder;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import app.storage.Dp;

/**
 * Header whose arrow and text switch between pull and release as the offset crosses
 * pullState.getTargetTriggerOffset().
 * While refreshing, the animation replaces the arrow.
 */
public class BasePullRefreshView extends ConstraintLayout implements QMUIPullLayout.ActionPullWatcherView {

    /**
     * Set by onActionTriggered and cleared by onActionFinished; while true, onPull returns at
     * once.
     */
    private boolean refreshing = false;
    private AppCompatTextView textView;
    private int loadMoreHeight;
    private int pullOffset = 0;
    /**
     * Which side of the trigger offset the last handled pull was on; only a change of side updates
     * the text and arrow, so repeated calls on one side do nothing.
     */
    private boolean released = false;
    private String pullText;
    private String releaseText;
    private LottieAnimationView loadingView;
    private AppCompatImageView arrowView;

    public BasePullRefreshView(Context context) {
        this(context, null);
    }

    @Override
    public void onActionTriggered() {
        // Blocks onPull() until onActionFinished(). The arrow becomes INVISIBLE and keeps its space, so the text does
        // not move.
        refreshing = true;
        textView.setText(R.string.base_loading);
        loadingView.setVisibility(View.VISIBLE);
        arrowView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPull(QMUIPullLayout.PullAction pullState, int offset) {
        if (refreshing) {
            return;
        }
        if (released) {
            // Strictly below the target goes back to pull; at the target itself the state stays
            // released.
            if(pullState.getTargetTriggerOffset() > offset) {
                released = false;
                textView.setText(R.string.base_loading_pull_info);
                // animate() turns the arrow over time rather than jumping, and a new rotation
                // replaces one still running.
                arrowView.animate().rotation(0).start();
            }
        } else {
            // Equal counts as released. With getTargetTriggerOffset() at 120, offset 119 shows pull, 120 shows release,
            // and dropping back to 119 shows pull again.
            if (pullState.getTargetTriggerOffset() <= offset) {
                released = true;
                textView.setText(R.string.base_loading_release_info);
                arrowView.animate().rotation(180).start();
            }
        }
    }

    @Override
    public void onActionFinished() {
        // onPull() reacts again from here, and the arrow returns in place of the animation.
        refreshing = false;
        // The text is not reset here and released keeps its value, so the loading text stays until
        // the next onPull that crosses the target sets it again.
        loadingView.setVisibility(View.INVISIBLE);
        arrowView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Fixed height as in the load-more footer: the height spec is replaced by loadMoreHeight
        // exactly.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(loadMoreHeight, MeasureSpec.EXACTLY));
    }

    public BasePullRefreshView(Context context, AttributeSet attrs) {
        // Uses QMUI's load-more style attribute as the default style, the same as the footer.
        this(context, attrs, com.qmuiteam.qmui.R.attr.QMUIPullLoadMoreStyle);
    }

    public BasePullRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, com.qmuiteam.qmui.R.styleable.QMUIPullLoadMoreView, defStyleAttr, 0);
        pullText = ta.getString(com.qmuiteam.qmui.R.styleable.QMUIPullLoadMoreView_qmui_pull_load_more_pull_text);
        releaseText = ta.getString(com.qmuiteam.qmui.R.styleable.QMUIPullLoadMoreView_qmui_pull_load_more_release_text);
        loadMoreHeight = ta.getDimensionPixelSize(com.qmuiteam.qmui.R.styleable.QMUIPullLoadMoreView_qmui_pull_load_more_height, QMUIDisplayHelper.dp2px(context, 56));
        int lodingSize = ta.getDimensionPixelSize(com.qmuiteam.qmui.R.styleable.QMUIPullLoadMoreView_qmui_pull_load_more_loading_size, QMUIDisplayHelper.dp2px(context, 20));
        int textSize = ta.getDimensionPixelSize(com.qmuiteam.qmui.R.styleable.QMUIPullLoadMoreView_qmui_pull_load_more_text_size, QMUIDisplayHelper.sp2px(context, 14));
        int gap = ta.getDimensionPixelSize(com.qmuiteam.qmui.R.styleable.QMUIPullLoadMoreView_qmui_pull_load_more_arrow_text_gap, QMUIDisplayHelper.dp2px(context, 10));
        // With the arrow attribute unset, getDrawable returns null and the arrow view shows
        // nothing.
        Drawable loadingSrc = ta.getDrawable(com.qmuiteam.qmui.R.styleable.QMUIPullLoadMoreView_qmui_pull_load_more_arrow);
        int loadMoreBarBackgroundColor = ta.getColor(com.qmuiteam.qmui.R.styleable.QMUIPullLoadMoreView_qmui_skin_support_pull_load_more_bg_color, Color.TRANSPARENT);
        int loadingColor = ta.getColor(com.qmuiteam.qmui.R.styleable.QMUIPullLoadMoreView_qmui_skin_support_pull_load_more_loading_tint_color, Color.BLACK);
        int arrowColor = ta.getColor(com.qmuiteam.qmui.R.styleable.QMUIPullLoadMoreView_qmui_skin_support_pull_load_more_arrow_tint_color, Color.BLACK);
        int textColor = ta.getColor(com.qmuiteam.qmui.R.styleable.QMUIPullLoadMoreView_qmui_skin_support_pull_load_more_text_color, Color.BLACK);
        ta.recycle();
        loadingView = new LottieAnimationView(context);
        loadingView.setAnimation(R.raw.loadmore_loading);
        loadingView.setRepeatMode(ValueAnimator.RESTART);
        loadingView.setRepeatCount(ValueAnimator.INFINITE);
        loadingView.playAnimation();
        loadingView.setId(View.generateViewId());
        // Hidden until onActionTriggered() shows it.
        loadingView.setVisibility(INVISIBLE);
        arrowView = new AppCompatImageView(context);
        arrowView.setId(View.generateViewId());
        arrowView.setImageDrawable(loadingSrc);
        // Starts at 0 degrees, matching released being false.
        arrowView.setRotation(0);

        textView = new AppCompatTextView(context);
        textView.setId(View.generateViewId());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(textColor);
        // Starts on the pull text, matching released being false.
        textView.setText(R.string.base_loading_pull_info);


        // The 15 dp arrow and the text are chained both ways, packed and centred as a pair; the
        // text's left edge is tied only to the arrow.
        ConstraintLayout.LayoutParams arrowLayoutParams = new ConstraintLayout.LayoutParams(Dp.dpToPx(15.0F), Dp.dpToPx(15.0F));
        arrowLayoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        arrowLayoutParams.rightToLeft = textView.getId();
        arrowLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        arrowLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        arrowLayoutParams.horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED;

        addView(arrowView, arrowLayoutParams);

        // The 23 dp animation shares the arrow's left and right constraints, but the text does not
        // link back to it, so the text's place is set by the arrow alone whether or not the
        // animation is visible.
        ConstraintLayout.LayoutParams loadingLayoutParams = new ConstraintLayout.LayoutParams(Dp.dpToPx(23.0F), Dp.dpToPx(23.0F));
        loadingLayoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        loadingLayoutParams.rightToLeft = textView.getId();
        loadingLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        loadingLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        loadingLayoutParams.horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED;

        addView(loadingView, loadingLayoutParams);

        ConstraintLayout.LayoutParams textLayoutParams = new ConstraintLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textLayoutParams.leftToRight = arrowView.getId();
        textLayoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        textLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        textLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        textLayoutParams.leftMargin = gap;

        addView(textView, textLayoutParams);

        // Applied now; the skin value below lets QMUI change it when the skin changes.
        setBackgroundColor(loadMoreBarBackgroundColor);

        // Same pooled-builder sequence as the footer; the arrow, not the animation, gets the tint
        // attribute.
        QMUISkinValueBuilder builder = QMUISkinValueBuilder.acquire();
        builder.background(com.qmuiteam.qmui.R.attr.qmui_skin_support_pull_load_more_bg_color);
        QMUISkinHelper.setSkinValue(this, builder);
        builder.clear();
        builder.tintColor(com.qmuiteam.qmui.R.attr.qmui_skin_support_pull_load_more_arrow_tint_color);
        QMUISkinHelper.setSkinValue(arrowView, builder);
        builder.clear();
        builder.textColor(com.qmuiteam.qmui.R.attr.qmui_skin_support_pull_load_more_text_color);
        QMUISkinHelper.setSkinValue(textView, builder);
        builder.release();

    }

}
