/*
 * A self-drawn bar. setProgress clamps the value into 0..maxValue and asks for a redraw. onDraw
 * paints the full track, then the done part over its left side, then the generator's text centred.
 * Colours and the text paint live in fields that the setters change before invalidating. With no
 * generator, or when it returns null, no text is drawn.
 */
package common.support.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A rounded-rectangle progress bar with its text in the middle (the look of QMUIProgressBar): the
 * background in one colour, the done part in another, the text from the text generator.
 */
class RoundRectProgressbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    interface JalnodorUIProgressBarTextGenerator {
        var defaultString: String
        fun generateText(progressBar: RoundRectProgressbar?, value: Int, maxValue: Int): String?
    }

    var qmuiProgressBarTextGenerator: JalnodorUIProgressBarTextGenerator? = null
    var maxValue = 100
    var progress = 0
        private set
    private var backgroundBarColor = 0xFFBCEED2.toInt()
    private var progressColor = 0xFF22C96A.toInt()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFF222222.toInt()
        textAlign = Paint.Align.CENTER
        textSize = 13 * resources.displayMetrics.scaledDensity
    }
    private val rect = RectF()

    fun setQMUIProgressBarTextGenerator(generator: JalnodorUIProgressBarTextGenerator?) {
        qmuiProgressBarTextGenerator = generator
    }

    /** animate is accepted for the callers; the new progress is drawn at once. */
    fun setProgress(progress: Int, animate: Boolean) {
        // The value is clamped against maxValue as it is now; a later change of maxValue does not
        // reclamp the stored progress.
        this.progress = progress.coerceIn(0, maxValue)
        invalidate()
    }

    fun setTextColor(color: Int) {
        textPaint.color = color
        invalidate()
    }

    fun setBarColor(backgroundColor: Int, progressColor: Int) {
        backgroundBarColor = backgroundColor
        this.progressColor = progressColor
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // A corner radius of half the height gives the bar fully round ends.
        val r = height / 2f
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        paint.color = backgroundBarColor
        canvas.drawRoundRect(rect, r, r, paint)
        if (progress > 0) {
            // The done part keeps the track's left, top and bottom and ends at progress/maxValue
            // of the width, divided in float: 30 of 100 on a 200 px bar ends at 60 px.
            rect.right = width * progress / maxValue.toFloat()
            paint.color = progressColor
            canvas.drawRoundRect(rect, r, r, paint)
        }
        val text = qmuiProgressBarTextGenerator?.generateText(this, progress, maxValue) ?: return
        // Ascent is negative, so moving the baseline by minus half of ascent plus descent centres
        // the glyphs vertically on the bar.
        canvas.drawText(text, width / 2f, height / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint)
    }
}
