/*
 * A TextView that swaps in BaseApp's typeface at construction, when one is set, and keeps the
 * style the view already had.
 */
package common.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import common.support.base.BaseApp;

/** A TextView in the app's font (BaseApp's typeface from assets/fonts/abasma.ttf). */
public class BarmakTextView extends AppCompatTextView {
    public BarmakTextView(Context context) {
        this(context, null);
    }

    public BarmakTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (BaseApp.getTypeface() != null) {
            // Passing the current style keeps bold or italic from XML; NORMAL is used when no
            // typeface is set yet.
            setTypeface(BaseApp.getTypeface(), getTypeface() == null ? Typeface.NORMAL : getTypeface().getStyle());
        }
    }
}
