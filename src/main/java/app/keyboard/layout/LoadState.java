/*
 * Int constants naming load states, kept with source-only retention; the values are not contiguous
 * and skip 2 and 4.
 */
package app.keyboard.layout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 加载状态注解
 */
@Retention(RetentionPolicy.SOURCE)
public @interface LoadState {
    int STATE_IDLE = 0;

    int STATE_LOADING = 1;

    int STATE_ERROR = 3;

    int STATE_EMPTY = 5;

    int STATE_SUCCESS = 6;

    int STATE_PARTIAL = 7;

    int STATE_OFFLINE = 8;

    int STATE_CANCELLED = 9;
}
