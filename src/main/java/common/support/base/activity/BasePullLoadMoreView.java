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

import j.y.a.m.i_2;

import j.y.a.o.f_2;

import common.lib.util.Dp;

/**
 * Footer that shows the animation and text in LOADING and only text in LOADING_NOMORE. state is
 * public, but it is shown only when a callback calls updateState.
 */
public class BasePullLoadMoreView extends ConstraintLayout implements QMUIPullLayout.c {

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

    public State state = State.LOADING;

    public BasePullLoadMoreView(Context context, AttributeSet attrs) {
        this(context, attrs, com.qmuiteam.qmui.R.attr.QMUIPullLoadMoreStyle);
    }

    private void updateState () {
        if(this.state == State.LOADING){
            loadingTextView.setText(R.string.base_loading);
            loadingView.setVisibility(View.VISIBLE);

        } else {
            loadingTextView.setText(R.string.base_nomore);
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void a() {
        // While this flag is set, e() ignores offset changes until t() clears it.
        refreshing = true;
        updateState();
    }

    @Override
    public void e(QMUIPullLayout.g_2 pullState, int offset) {
        if (refreshing) {
            return;
        }
        updateState();
    }

    @Override
    public void t() {
        refreshing = false;
        updateState();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is always exactly loadMoreHeight, whatever the parent allows.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(loadMoreHeight, MeasureSpec.EXACTLY));
    }

    public BasePullLoadMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, com.qmuiteam.qmui.R.styleable.QMUIPullLoadMoreView, defStyleAttr, 0);
        // With the attribute unset, the fallback comes from f_2.d(context, 56).
        loadMoreHeight = ta.getDimensionPixelSize(com.qmuiteam.qmui.R.styleable.QMUIPullLoadMoreView_qmui_pull_load_more_height, f_2.d(context, 56));

        int textSize = ta.getDimensionPixelSize(com.qmuiteam.qmui.R.styleable.QMUIPullLoadMoreView_qmui_pull_load_more_text_size, f_2.M(context, 14));
        int gap = ta.getDimensionPixelSize(com.qmuiteam.qmui.R.styleable.QMUIPullLoadMoreView_qmui_pull_load_more_arrow_text_gap, f_2.d(context, 10));
        int loadMoreBarBackgroundColor = ta.getColor(com.qmuiteam.qmui.R.styleable.QMUIPullLoadMoreView_qmui_skin_support_pull_load_more_bg_color, Color.TRANSPARENT);
        int textColor = ta.getColor(com.qmuiteam.qmui.R.styleable.QMUIPullLoadMoreView_qmui_skin_support_pull_load_more_text_color, Color.BLACK);
        ta.recycle();
        ConstraintLayout.b matchParent = new ConstraintLayout.b(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        loadingView = new LottieAnimationView(context);
        loadingView.setAnimation(R.raw.loadmore_loading);
        loadingView.setRepeatMode(ValueAnimator.RESTART);
        loadingView.setRepeatCount(ValueAnimator.INFINITE);
        loadingView.b0();
        // Ids are generated before any layout params are built, because the params name the other
        // view by its id.
        loadingView.setId(View.generateViewId());
        loadingTextView = new AppCompatTextView(context);
        loadingTextView.setId(View.generateViewId());
        loadingTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        loadingTextView.setTextColor(textColor);
        loadingTextView.setText(R.string.base_loading);

        // The animation is a fixed 22dp square next to the text.
        ConstraintLayout.b loadingViewLP = new ConstraintLayout.b(Dp.dpToPx(22.0F), Dp.dpToPx(22.0F));
        loadingViewLP.d = 0;
        loadingViewLP.f = loadingTextView.getId();
        loadingViewLP.h = 0;
        loadingViewLP.k = 0;
        loadingViewLP.G = 2;

        addView(loadingView, loadingViewLP);

        ConstraintLayout.b loadingTextViewLP = new ConstraintLayout.b(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        loadingTextViewLP.e = loadingView.getId();
        loadingTextViewLP.g = 0;
        loadingTextViewLP.h = 0;
        loadingTextViewLP.k = 0;
        // gap is the space between the animation and the text.
        loadingTextViewLP.leftMargin = gap;

        addView(loadingTextView, loadingTextViewLP);



        // Initial background colour. It falls back to transparent when the style does not set it.
        setBackgroundColor(loadMoreBarBackgroundColor);

        i_2 builder = i_2.a();
        builder.d(com.qmuiteam.qmui.R.attr.qmui_skin_support_pull_load_more_bg_color);
        j.y.a.m.f_2.k(this, builder);
        builder.m();
        builder.V(com.qmuiteam.qmui.R.attr.qmui_skin_support_pull_load_more_arrow_tint_color);
        j.y.a.m.f_2.k(loadingView, builder);
        builder.m();
        builder.J(com.qmuiteam.qmui.R.attr.qmui_skin_support_pull_load_more_text_color);
        j.y.a.m.f_2.k(loadingTextView, builder);
        builder.B();
    }
}
