/*
 * Load-more footer for QMUIPullLayout that shows a looping Lottie animation beside a text. The
 * public state field decides what updateState shows: LOADING gives the loading text with the
 * animation, LOADING_NOMORE the no-more text without it. The layout calls onActionTriggered,
 * onPull and onActionFinished, and each re-applies state, except that onPull does nothing between
 * a trigger and its finish. The constructor reads sizes and colours from QMUI's load-more
 * attributes, builds both views in code and registers skin attributes so theme changes recolour
 * them.
 */
package common.support.base.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout;

import common.support.R;

import com.qmuiteam.qmui.skin.QMUISkinHelper;
import com.qmuiteam.qmui.skin.QMUISkinValueBuilder;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import app.storage.Dp;

public class BasePullLoadMoreView extends ConstraintLayout implements QMUIPullLayout.ActionPullWatcherView {

    private boolean refreshing = false;
    private int loadMoreHeight;
    private boolean noMore = false;
    private String statusText;
    private LottieAnimationView loadingView;
    private AppCompatTextView loadingTextView;

    public BasePullLoadMoreView(Context context) {
        this(context, null);
    }


    public enum State {
        LOADING,
        LOADING_NOMORE
    }

    /**
     * Changing this does not update the views by itself; it shows at the next callback that calls
     * updateState.
     */
    public State state = State.LOADING;

    public BasePullLoadMoreView(Context context, AttributeSet attrs) {
        // Uses QMUI's load-more style attribute as the default style.
        this(context, attrs, com.qmuiteam.qmui.R.attr.QMUIPullLoadMoreStyle);
    }

    private void updateState () {
        if(this.state == State.LOADING){
            loadingTextView.setText(R.string.base_loading);
            loadingView.setVisibility(View.VISIBLE);

        } else {
            loadingTextView.setText(R.string.base_nomore);
            // GONE removes the animation's space, so the packed chain re-centres the text alone.
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActionTriggered() {
        // While this flag is set, onPull() ignores offset changes until onActionFinished() clears it.
        refreshing = true;
        updateState();
    }

    @Override
    public void onPull(QMUIPullLayout.PullAction pullState, int offset) {
        if (refreshing) {
            return;
        }
        updateState();
    }

    @Override
    public void onActionFinished() {
        refreshing = false;
        updateState();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is always loadMoreHeight whatever the parent asks; only the width follows the
        // given spec.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(loadMoreHeight, MeasureSpec.EXACTLY));
    }

    public BasePullLoadMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, com.qmuiteam.qmui.R.styleable.QMUIPullLoadMoreView, defStyleAttr, 0);
        // With the attribute unset, the fallback comes from QMUIDisplayHelper.dp2px(context, 56).
        loadMoreHeight = ta.getDimensionPixelSize(com.qmuiteam.qmui.R.styleable.QMUIPullLoadMoreView_qmui_pull_load_more_height, QMUIDisplayHelper.dp2px(context, 56));

        int textSize = ta.getDimensionPixelSize(com.qmuiteam.qmui.R.styleable.QMUIPullLoadMoreView_qmui_pull_load_more_text_size, QMUIDisplayHelper.sp2px(context, 14));
        int gap = ta.getDimensionPixelSize(com.qmuiteam.qmui.R.styleable.QMUIPullLoadMoreView_qmui_pull_load_more_arrow_text_gap, QMUIDisplayHelper.dp2px(context, 10));
        int loadMoreBarBackgroundColor = ta.getColor(com.qmuiteam.qmui.R.styleable.QMUIPullLoadMoreView_qmui_skin_support_pull_load_more_bg_color, Color.TRANSPARENT);
        int textColor = ta.getColor(com.qmuiteam.qmui.R.styleable.QMUIPullLoadMoreView_qmui_skin_support_pull_load_more_text_color, Color.BLACK);
        ta.recycle();
        loadingView = new LottieAnimationView(context);
        loadingView.setAnimation(R.raw.loadmore_loading);
        // Loops forever from the start; visibility, not playback, decides whether it is seen.
        loadingView.setRepeatMode(ValueAnimator.RESTART);
        loadingView.setRepeatCount(ValueAnimator.INFINITE);
        loadingView.playAnimation();
        loadingView.setId(View.generateViewId());
        loadingTextView = new AppCompatTextView(context);
        loadingTextView.setId(View.generateViewId());
        loadingTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        loadingTextView.setTextColor(textColor);
        loadingTextView.setText(R.string.base_loading);

        // The 22 dp animation and the text form a packed horizontal chain, linked both ways
        // through the generated ids, so the pair is centred as a group with the gap as the text's
        // left margin.
        ConstraintLayout.LayoutParams loadingViewLP = new ConstraintLayout.LayoutParams(Dp.dpToPx(22.0F), Dp.dpToPx(22.0F));
        loadingViewLP.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        loadingViewLP.rightToLeft = loadingTextView.getId();
        loadingViewLP.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        loadingViewLP.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        loadingViewLP.horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED;

        addView(loadingView, loadingViewLP);

        ConstraintLayout.LayoutParams loadingTextViewLP = new ConstraintLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        loadingTextViewLP.leftToRight = loadingView.getId();
        loadingTextViewLP.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        loadingTextViewLP.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        loadingTextViewLP.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        loadingTextViewLP.leftMargin = gap;

        addView(loadingTextView, loadingTextViewLP);



        // Applied directly now; the skin value registered below lets QMUI replace it when the skin
        // changes.
        setBackgroundColor(loadMoreBarBackgroundColor);

        // One pooled builder serves all three views: clear drops the previous attribute before the
        // next view, and release returns it to the pool after the last use.
        QMUISkinValueBuilder builder = QMUISkinValueBuilder.acquire();
        builder.background(com.qmuiteam.qmui.R.attr.qmui_skin_support_pull_load_more_bg_color);
        QMUISkinHelper.setSkinValue(this, builder);
        builder.clear();
        builder.tintColor(com.qmuiteam.qmui.R.attr.qmui_skin_support_pull_load_more_arrow_tint_color);
        QMUISkinHelper.setSkinValue(loadingView, builder);
        builder.clear();
        builder.textColor(com.qmuiteam.qmui.R.attr.qmui_skin_support_pull_load_more_text_color);
        QMUISkinHelper.setSkinValue(loadingTextView, builder);
        builder.release();
    }
}
