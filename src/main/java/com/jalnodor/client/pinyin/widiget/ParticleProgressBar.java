/*
 * A RelativeLayout that inflates a progress strip, a header image and a fire view, then scales an
 * integer progress against MAX into pixel offsets across the width it recorded in onMeasure.
 * start() restarts a particle emitter on the strip, resizes it through forTheProgress, and
 * notifies the listener once progress reaches MAX. onMeasure records the size only until the first
 * changed onLayout, which then sizes the strip from the static defautLength. The handler moves the
 * fire view to flickerLeft and, for message 1, re-emits particles into the viewGroup that
 * showParticle stored.
 */
package com.jalnodor.client.pinyin.widiget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.barmark.inputmethod.R;

import lib.effect.particle.system.ParticleEmitter;

import app.storage.Dp;
import app.storage.Logger2;

/**
 * <p>
 * 该类表示一个粒子滚动进度条
 */
public class ParticleProgressBar extends RelativeLayout {
    private static final String TAG = ParticleProgressBar.class.getSimpleName();
    private ParticleEmitter mParticleSystem;
    private ViewGroup viewGroup;
    private int currentOffset;
    private int measuredWidth, measuredHeight;
    /**
     * Divisor in every progress-to-pixel conversion, so it must stay nonzero; setMax replaces it.
     */
    private int MAX = 150;
    /**
     * Stays true until the first onLayout with changed set, and while true lets onMeasure
     * overwrite measuredWidth and measuredHeight; afterwards the recorded size is frozen.
     */
    private boolean mFirstChangedLayout = true;
    private View pbProgress;

    private TextView img_fire;
    private ImageView headerProgressIv;

    private int mParticleX = 0, mParticleY = 0;
    private int progressHeight = 7;

    /**
     * The fire view's width grows linearly from whiteTipMinWidth up to this value as flickerLeft
     * goes from 0 to measuredWidth.
     */
    private int whiteTipMaxWidth = Dp.dpToPx(80);    //header tips 最大宽度
    private int whiteTipMinWidth = Dp.dpToPx(0);      //header tips 最小宽度

    private int speedMinWidth = Dp.dpToPx(20);      //火焰的离团尾的最小位置=Dp.dpToPx(20)
    private int shotMinWidth = Dp.dpToPx(30); //进度超过该长度时才显示火焰


    private int flickerLeft;
    /**
     * Starts 30dp wide, but forTheProgress and onLayout overwrite the width before the strip is
     * sized again.
     */
    private RelativeLayout.LayoutParams lpProgress = new RelativeLayout.LayoutParams(Dp.dpToPx(30), ViewGroup.LayoutParams.MATCH_PARENT);
    private RelativeLayout.LayoutParams imgFileParams;
    private RelativeLayout.LayoutParams headerParams;

    public ParticleProgressBar(Context context) {
        this(context, null);
    }

    public ParticleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ParticleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        lpProgress.addRule(CENTER_VERTICAL);

        imgFileParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imgFileParams.addRule(CENTER_VERTICAL);

        headerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        headerParams.addRule(CENTER_VERTICAL);


        View view = LayoutInflater.from(context).inflate(R.layout.view_particle_progressbar, this, true);
        Logger2.logMessage("progressBar MAX: " + MAX);

        pbProgress = view.findViewById(R.id.pbProgress);
        img_fire = view.findViewById(R.id.img_fire);
        headerProgressIv = view.findViewById(R.id.headerProgressIv);
        img_fire.setVisibility(View.INVISIBLE);
        setMarginLeft(0);
        flickerLeft = 0;
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    setMarginLeft(flickerLeft);
                    break;
                case 1:
                    setMarginLeft(flickerLeft);
                    showDefautParticle(viewGroup);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public void setMax(int max) {
        MAX = max;
        Logger2.logMessage("progressBar MAX: " + MAX);
    }

    private void cancelParticle() {
        if (mParticleSystem != null) {
            try {
                mParticleSystem.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Places the fire view flickerLeft pixels from the left; before onMeasure has run,
     * measuredWidth is 0 and the width step is skipped.
     */
    private void setMarginLeft(int flickerLeft) {
        imgFileParams.height = Dp.dpToPx(6);
        imgFileParams.leftMargin = flickerLeft;
        imgFileParams.setMargins(flickerLeft, 0, 0, 0);
        if(measuredWidth > 0) {
            // Example at 3x density: whiteTipMaxWidth 240px, flickerLeft 300, measuredWidth 600
            // gives 240*300/600 = 120px.
            int value = whiteTipMaxWidth * flickerLeft / measuredWidth;
            if (value > whiteTipMinWidth) {
                imgFileParams.width = value;
            } else {
                imgFileParams.width = whiteTipMinWidth;
            }
        }
        // Float division keeps the fraction; with speedMinWidth 60px, (300+60)/600 = 0.6 alpha, so
        // the fire fades in as it moves right.
        float div = (flickerLeft + speedMinWidth) * 1.0f / measuredWidth;
        img_fire.setAlpha(div);
        img_fire.setLayoutParams(imgFileParams);
    }

    /**
     * Same emitter setup as showParticle, but reuses the stored viewGroup instead of recording a
     * new one.
     */
    private void showDefautParticle(ViewGroup viewGroup) {
        if (mParticleSystem != null) {
            cancelParticle();
        }

        mParticleSystem = null;
        mParticleSystem = new ParticleEmitter(viewGroup, 6, getResources().getDrawable(R.mipmap.icon_guang), 1000L);
        mParticleSystem.setScaleRange(0.1f, 1f);
        mParticleSystem.setSpeedAndAngleRange(0.006f, 0.09f, 110, 250);
        mParticleSystem.setAcceleration(0.00000008f, 180);
        pbProgress.setMinimumHeight(Dp.dpToPx(progressHeight));//控制进度条高度
        mParticleSystem.emit(pbProgress, 6);
    }

    //显示粒子
    private void showParticle(ViewGroup viewGroup) {
        // Stops any running emitter first so only one emits from the strip at a time.
        if (mParticleSystem != null) {
            cancelParticle();
        }
        // Stored so the handler's message 1 can rebuild particles in the same parent.
        this.viewGroup = viewGroup;

        mParticleSystem = new ParticleEmitter(viewGroup, 6, getResources().getDrawable(R.mipmap.icon_guang), 1000L);
        mParticleSystem.setScaleRange(0.1f, 1f);
        mParticleSystem.setSpeedAndAngleRange(0.006f, 0.09f, 110, 250);
        mParticleSystem.setAcceleration(0.00000008f, 180);
        pbProgress.setMinimumHeight(Dp.dpToPx(progressHeight));//控制进度条高度
        mParticleSystem.emit(pbProgress, 6);
    }

    public void cancel() {
        cancelParticle();
    }

    public void clearOnDestroy() {
        cancelParticle();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        Logger2.log(TAG, "onAttachedToWindow. " + measuredWidth + ", " + measuredHeight);
    }

    /**
     * progress:指某一阶段的分值
     */
    public void start(OnProgressListener progressListener, int progress) {
        // The bar itself is the particle parent.
        showParticle(this);
        forTheProgress(progress);
        // The listener fires once progress reaches MAX or more, i.e. the bar spans the measured
        // width.
        if(progress >= MAX) {
            if(progressListener != null) progressListener.onProgressFull();
        }
    }

    //根据进度更新进度条宽度和头部位置
    public void forTheProgress(int progress) {
        Logger2.log(TAG, "measuredWidth:" + measuredWidth + "===" + getWidth());
        Logger2.log(TAG, "progress:" + progress);
        Logger2.logMessage("glodRule max: " + MAX);
        //进度值按照比例缩放到宽度
        currentOffset = measuredWidth * progress / MAX;
        Logger2.log(TAG, "currentOffset:" + currentOffset);
        lpProgress.width = currentOffset;
        lpProgress.height = Dp.dpToPx(progressHeight);
        pbProgress.setLayoutParams(lpProgress);
        // The header image sits at the strip's right end, since its left margin equals the strip
        // width.
        headerParams.leftMargin = currentOffset;
        headerParams.setMargins(currentOffset, 0, 0, 0);
        headerProgressIv.setLayoutParams(headerParams);
        // At 3x density shotMinWidth is 90px, so a 300px offset shows the fire and 60px hides it.
        if(currentOffset > shotMinWidth) {
            img_fire.setVisibility(VISIBLE);
        } else {
            img_fire.setVisibility(INVISIBLE);
        }
    }


    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            if (mFirstChangedLayout) {
                // Records the left edge and vertical middle of the bar, using the height captured
                // in onMeasure.
                mParticleX = getLeft();
                mParticleY = getTop() + measuredHeight / 2;
                Logger2.log(TAG, "onLayout. mFirstChangedLayout. " + getLeft() + ", " + getTop() + ", " + measuredHeight);
                Logger2.log(TAG, "onLayout. mFirstChangedLayout. " + mParticleX + ", " + mParticleY);
                // Uses the static defautLength, shared by all instances; at its default 0 the
                // strip starts with zero width.
                currentOffset = measuredWidth * defautLength / MAX;
                lpProgress.width = currentOffset;
                lpProgress.height = Dp.dpToPx(progressHeight);
                pbProgress.setLayoutParams(lpProgress);
            }
            // Cleared on any changed layout, so later layouts and measures no longer touch the
            // strip or the recorded size.
            mFirstChangedLayout = false;
        }
    }

    //进度加载完成的监听
    public interface OnProgressListener {
        void onProgressFull();
        void onFinish();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //只在首次布局前记录测量尺寸
        if (mFirstChangedLayout) {
            // MeasureSpec.getSize gives the size the parent offers, whatever the spec mode, not
            // the size this view finally measures to.
            measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
            measuredHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        }
    }

    /**
     * Progress value, in the same units as MAX, used for the strip's width at first layout.
     */
    public static int defautLength = 0;
}
