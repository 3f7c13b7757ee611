/*
 * An EditText that takes on BaseApp's shared typeface when one is set, and otherwise keeps the
 * default font.
 */
package common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import common.support.base.BaseApp;

/** An EditText in the app's font (BaseApp's typeface). */
public class BarmakEditText extends AppCompatEditText {
    public BarmakEditText(Context context) {
        this(context, null);
    }

    public BarmakEditText(Context context, AttributeSet attrs) {
        // Passing editTextStyle keeps the platform EditText look for both constructors.
        super(context, attrs, android.R.attr.editTextStyle);
        if (BaseApp.getTypeface() != null) {
            setTypeface(BaseApp.getTypeface());
        }
    }
}
