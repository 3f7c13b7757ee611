/*
 * The Builder gathers five ints, all 0 until set, and build hands them to the private constructor.
 * The constructor sets up one anti-aliased Paint with the background colour and a shadow layer.
 * draw fills the current bounds with that Paint, and setAlpha and setColorFilter change the same
 * Paint, so they apply on the next draw.
 */
package app.storage;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/** A background filled with one colour that casts a blurred shadow of another colour, offset by x/y. */
public class ShadowDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int bgColor;

    private ShadowDrawable(Builder b) {
        bgColor = b.bgColor;
        paint.setColor(b.bgColor);
        // With shadowRadius left at 0 the shadow layer is removed, so no shadow is drawn.
        paint.setShadowLayer(b.shadowRadius, b.offsetX, b.offsetY, b.shadowColor);
    }

    @Override
    public void draw(Canvas canvas) {
        paint.setColor(bgColor);
        canvas.drawRect(getBounds(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // The shadow and colours with alpha let what lies behind show through.
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {
        private int shadowColor;
        private int bgColor;
        private int shadowRadius;
        private int offsetX;
        private int offsetY;

        public Builder setShadowColor(int color) { shadowColor = color; return this; }

        public Builder setBgColor(int color) { bgColor = color; return this; }

        public Builder setShadowRadius(int radius) { shadowRadius = radius; return this; }

        public Builder setOffsetX(int x) { offsetX = x; return this; }

        public Builder setOffsetY(int y) { offsetY = y; return this; }

        public ShadowDrawable build() { return new ShadowDrawable(this); }
    }
}
