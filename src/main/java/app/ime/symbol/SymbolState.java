/*
 * Integer constants for a symbol's state, from none (-1) through normal, selected and locked.
 */
package app.ime.symbol;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SymbolState {

    int STATE_NONE = -1;
    int STATE_NORMAL = 0;
    int STATE_SELECTED = 1;
    int STATE_LOCKED = 2;
}
