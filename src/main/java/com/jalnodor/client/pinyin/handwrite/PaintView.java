/*
 * Records handwriting twice: as a Path for drawing and as a flat short array for the recognizer.
 * Touch events feed both. Each pen-up schedules recognition after a pause, and a new pen-down
 * cancels it, so strokes written in quick succession are sent together. Recognition and clear both
 * reset the path, the array and the stroke count.
 */
package com.jalnodor.client.pinyin.handwrite;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jalnodor.client.pinyin.PinyinIME;
import com.lib.imcoreso.JavaCandElement;

import java.util.Arrays;

import app.handwriting.HandwritingRecognizer;
import candidate.CandidateInfo;

/**
 * Handwriting pad over the handwriting keyboard: draws the strokes and, a moment after the pen
 * lifts, sends them to the engine (x,y pairs, (-1,0) after each stroke, (-1,-1) at the end) and
 * hands the candidates to the IME.
 */
public class PaintView extends View {
    private static final long RECOGNIZE_DELAY = 600;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Holds x,y pairs as consecutive shorts and grows by doubling; pointCount counts shorts, not
     * points.
     */
    private short[] points = new short[256];
    private int pointCount;
    private short strokeCount;
    private int padWidth;
    private int padHeight;
    private PinyinIME ime;

    private final Runnable recognizeTask = this::recognize;

    public PaintView(Context context) {
        this(context, null);
    }

    public PaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(12f);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * A width or height of 0 or less makes recognize fall back to the view's laid-out size.
     */
    public void setup(int width, int height, String unused, PinyinIME ime) {
        this.padWidth = width;
        this.padHeight = height;
        this.ime = ime;
    }

    public void setPaintColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void clear() {
        removeCallbacks(recognizeTask);
        path.reset();
        pointCount = 0;
        strokeCount = 0;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(recognizeTask);
                path.moveTo(x, y);
                addPoint(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                addPoint(x, y);
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                addPoint(x, y);
                add((short) -1, (short) 0);
                strokeCount++;
                postDelayed(recognizeTask, RECOGNIZE_DELAY);
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    private void addPoint(float x, float y) {
        // Casting truncates toward zero, so 12.9 becomes 12.
        add((short) x, (short) y);
    }

    private void add(short a, short b) {
        // Grows when fewer than four slots remain; e.g. with length 256, a pointCount of 254
        // doubles the array to 512 before writing.
        if (pointCount + 4 > points.length) points = Arrays.copyOf(points, points.length * 2);
        points[pointCount++] = a;
        points[pointCount++] = b;
    }

    private void recognize() {
        // Without a finished stroke there is nothing to send.
        if (strokeCount == 0) return;
        add((short) -1, (short) -1);
        // The copy ends with the (-1,-1) marker, so pen.length counts it; e.g. one stroke of three
        // points gives 3*2 + 2 + 2 = 10 shorts.
        short[] pen = Arrays.copyOf(points, pointCount);
        pointCount -= 2;
        // The size sent is the pad size from setup when positive, else the view's own width and
        // height.
        JavaCandElement[] candidates = HandwritingRecognizer.recognize(pen, strokeCount, (short) pen.length,
                padWidth > 0 ? padWidth : getWidth(), padHeight > 0 ? padHeight : getHeight());
        CandidateInfo info = new CandidateInfo();
        // A null result still refreshes the IME, with an empty candidate list.
        if (candidates != null) info.candidates.addAll(Arrays.asList(candidates));
        if (ime != null) ime.refreshInputData(info);
        // Clears the drawing so the next character starts on an empty pad.
        path.reset();
        pointCount = 0;
        strokeCount = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }
}
