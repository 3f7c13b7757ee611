package common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

/** A one-line BarmakTextView whose text scrolls sideways when it is too long to fit. */
public class MarqueeTextView extends BarmakTextView {
    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    /** Marquee runs only in a focused TextView, so this one always counts as focused. */
    @Override
    public boolean isFocused() {
        return true;
    }
}
