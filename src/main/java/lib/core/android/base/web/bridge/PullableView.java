package lib.core.android.base.web.bridge;

/** A view that a pull-to-refresh container asks whether it is scrolled to an edge. */
public interface PullableView {
    boolean isAtTop();

    boolean isAtBottom();
}
