package common.support.widget.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import common.support.R;

/**
 * Full-screen load state: a spinner while LOADING, a "tap to retry" text when LOADING_FALIED (a tap
 * calls the ReloadListner), an empty text when LOADING_EMPTY, nothing (gone) on SUCCESS and GONE.
 * SUCCESS ends the load: later LOADING posts are ignored until isEnd is set false again.
 */
public class MyLoadingView extends FrameLayout {
    public interface ReloadListner {
        void reload();
    }

    public enum State {
        LOADING, LOADING_FALIED, LOADING_EMPTY, SUCCESS, GONE
    }

    private final ProgressBar progressBar;
    private final TextView infoText;
    private ReloadListner reloadListener;
    private boolean isEnd;

    public MyLoadingView(Context context) {
        this(context, null);
    }

    public MyLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        infoText = new TextView(context);
        infoText.setGravity(Gravity.CENTER);
        addView(infoText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        infoText.setOnClickListener(v -> {
            if (reloadListener != null && infoText.getText().toString().equals(getContext().getString(R.string.my_loading_failed))) {
                reloadListener.reload();
            }
        });
        setLoadState(State.GONE);
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public void setOnReloadListener(ReloadListner listener) {
        reloadListener = listener;
    }

    /** Shows state on view once the view's queue gets to it. */
    public void postLoadState(State state, MyLoadingView view) {
        view.post(() -> view.setLoadState(state));
    }

    private void setLoadState(State state) {
        if (state == State.LOADING && isEnd) {
            return;
        }
        if (state == State.SUCCESS) {
            isEnd = true;
        }
        setVisibility(state == State.SUCCESS || state == State.GONE ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(state == State.LOADING ? View.VISIBLE : View.GONE);
        infoText.setVisibility(state == State.LOADING_FALIED || state == State.LOADING_EMPTY ? View.VISIBLE : View.GONE);
        if (state == State.LOADING_FALIED) {
            infoText.setText(R.string.my_loading_failed);
        } else if (state == State.LOADING_EMPTY) {
            infoText.setText(R.string.my_loading_empty);
        }
    }
}
