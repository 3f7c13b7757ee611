/*
 * Integer constants naming a normal (0) and a compact (1) layout mode.
 */
package app.syllable.input;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LayoutMode {

    int MODE_NORMAL = 0;
    int MODE_COMPACT = 1;
}
