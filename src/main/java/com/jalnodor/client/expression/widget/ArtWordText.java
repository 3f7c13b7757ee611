/*
 * Draws the keyword itself in onDraw and never calls TextView's own drawing. It shrinks a centred
 * StaticLayout one pixel at a time from maxTextSize until it fits the padded height, can ellipsize
 * what still overflows, and then draws a stroke copy of the same text under the fill, centred
 * vertically. setRegion sizes and places the view through margin layout params. Each setter stores
 * its value and invalidates the view, so the next draw uses it.
 */
package com.jalnodor.client.expression.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.barmark.inputmethod.R;

import share.style.ArtColor;

/**
 * The keyword drawn over an expression picture: placed on the region given by setRegion, filled
 * with the art colour's solid colour and outlined with its border colour or gradient. The text
 * shrinks from the largest size until it fits the region; with setAddEllipsis(true) text that
 * still does not fit is cut with an ellipsis.
 */
public class ArtWordText extends TextView {
    /**
     * Floor of the shrink loop in onDraw; text that is still too tall at this size is the case the
     * ellipsis step handles.
     */
    private static final float MIN_TEXT_SIZE = 8f;
    private ArtColor artColor;
    private boolean addEllipsis = true;
    private float maxTextSize;

    public ArtWordText(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
    }

    public void setRegion(int x, int y, int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Existing margin params are reused so their other fields survive; only width, height,
        // left and top margins are overwritten.
        ViewGroup.MarginLayoutParams margins = params instanceof ViewGroup.MarginLayoutParams
                ? (ViewGroup.MarginLayoutParams) params : new ViewGroup.MarginLayoutParams(width, height);
        margins.width = width;
        margins.height = height;
        margins.leftMargin = x;
        margins.topMargin = y;
        setLayoutParams(margins);
    }

    public void setAddEllipsis(boolean addEllipsis) {
        this.addEllipsis = addEllipsis;
        invalidate();
    }

    public void setMaxTextSize(float maxTextSize) {
        this.maxTextSize = maxTextSize;
        invalidate();
    }

    public void setArtColor(ArtColor artColor) {
        this.artColor = artColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence text = getText();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (TextUtils.isEmpty(text) || width <= 0 || height <= 0) return;
        TextPaint fill = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        fill.setTypeface(getTypeface());
        float size = maxTextSize;
        StaticLayout layout = layout(text, fill, size, width);
        // For example, a maxTextSize of 40 whose layout is 120 px tall in a 100 px region tries
        // 39, 38 and so on, rebuilding the layout at each step, until the text fits or the size
        // reaches 8.
        while (layout.getHeight() > height && size > MIN_TEXT_SIZE) {
            size--;
            layout = layout(text, fill, size, width);
        }
        if (addEllipsis && layout.getHeight() > height) {
            int lines = Math.max(1, layout.getLineForVertical(height));
            text = TextUtils.ellipsize(text, fill, (float) width * lines, TextUtils.TruncateAt.END);
            layout = layout(text, fill, size, width);
        }
        TextPaint stroke = new TextPaint(fill);
        stroke.setStyle(Paint.Style.STROKE);
        stroke.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.art_word_stroke_width));
        fill.setColor(artColor != null ? artColor.solidColor : getCurrentTextColor());
        if (artColor != null && artColor.borderGradient) {
            stroke.setShader(new LinearGradient(0, 0, 0, layout.getHeight(),
                    artColor.borderStartColor, artColor.borderEndColor, Shader.TileMode.CLAMP));
        } else {
            stroke.setColor(artColor != null ? artColor.borderColor : getCurrentTextColor());
        }
        StaticLayout outline = layout(text, stroke, size, width);
        canvas.save();
        // Centres the text vertically; when it still overflows, Math.max pins it to the top
        // padding instead of using a negative offset.
        canvas.translate(getPaddingLeft(), getPaddingTop() + Math.max(0, (height - layout.getHeight()) / 2));
        // The outline is drawn first so the fill covers the inner half of the stroke.
        outline.draw(canvas);
        layout.draw(canvas);
        canvas.restore();
    }

    private static StaticLayout layout(CharSequence text, TextPaint paint, float size, int width) {
        paint.setTextSize(size);
        return StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                .setAlignment(Layout.Alignment.ALIGN_CENTER).build();
    }
}
