/*
 * Builder values sit in fields until the dialog is created. onCreate reads them back from the
 * Bundle after re-creation, onCreateView inflates the layout and runs the convert listener, and
 * onStart applies the window settings each time the dialog starts. onSaveInstanceState writes the
 * same keys that onCreate reads. The dismiss listener is not among them, so after re-creation it
 * is null.
 */
package app.core.ui.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import common.support.base.dialog.ViewConvertListener;

/**
 * The app's one dialog: a DialogFragment built by chained setters (init().setLayoutId(..)
 * .setConvertListener(..)...show(manager)). Its layout is inflated and handed to the
 * ViewConvertListener, which fills in the views. The settings and the listener are kept across
 * re-creation through the saved state, which is why ViewConvertListener is Parcelable.
 */
public class BaseDialog extends DialogFragment {
    /**
     * Bundle keys: each field must use the same key in onSaveInstanceState and in onCreate, or a
     * restored dialog reads 0, false or null for it.
     */
    private static final String LAYOUT_ID = "layout_id";
    private static final String LISTENER = "listener";
    private static final String GRAVITY = "gravity";
    private static final String WIDTH = "width";
    private static final String HEIGHT = "height";
    private static final String DIM_AMOUNT = "dim_amount";
    private static final String ANIM_STYLE = "anim_style";
    private static final String OUT_CANCEL = "out_cancel";

    public interface OnDismissListener {
        void onDismiss(DialogInterface dialog);
    }

    @LayoutRes
    private int layoutId;
    private ViewConvertListener convertListener;
    private int gravity = Gravity.CENTER;
    private int width;
    private int height;
    /**
     * Fraction of black behind the dialog, from 0 (no dimming) to 1 (fully dark).
     */
    private float dimAmount = 0.5f;
    /**
     * 0 keeps the window's own animations, since onStart only sets windowAnimations when this is
     * non-zero.
     */
    private int animStyle;
    private boolean outCancel = true;
    private OnDismissListener onDismissListener;

    /**
     * Each call gives a new dialog; every setter returns this, so the chain ends with
     * show(manager).
     */
    public static BaseDialog init() {
        return new BaseDialog();
    }

    public BaseDialog setLayoutId(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public BaseDialog setConvertListener(ViewConvertListener convertListener) {
        this.convertListener = convertListener;
        return this;
    }

    public BaseDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /** In pixels; 0 leaves the width to the layout. */
    public BaseDialog setWidth(int width) {
        this.width = width;
        return this;
    }

    /** In pixels; 0 leaves the height to the layout. */
    public BaseDialog setHeight(int height) {
        this.height = height;
        return this;
    }

    public BaseDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public BaseDialog setAnimStyle(int animStyle) {
        this.animStyle = animStyle;
        return this;
    }

    /** Whether a tap outside the dialog closes it. */
    public BaseDialog setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        return this;
    }

    public BaseDialog setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public void show(FragmentManager manager) {
        // The tag is the current time in ms, so callers never know it and cannot look the dialog
        // up by a fixed tag.
        show(manager, String.valueOf(System.currentTimeMillis()));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the title area so the inflated layout fills the dialog; theme 0 keeps the
        // default dialog theme.
        setStyle(STYLE_NO_TITLE, 0);
        // Only after re-creation; on first creation the fields already hold what the setters
        // stored.
        if (savedInstanceState != null) {
            layoutId = savedInstanceState.getInt(LAYOUT_ID);
            convertListener = savedInstanceState.getParcelable(LISTENER);
            gravity = savedInstanceState.getInt(GRAVITY);
            width = savedInstanceState.getInt(WIDTH);
            height = savedInstanceState.getInt(HEIGHT);
            dimAmount = savedInstanceState.getFloat(DIM_AMOUNT);
            animStyle = savedInstanceState.getInt(ANIM_STYLE);
            outCancel = savedInstanceState.getBoolean(OUT_CANCEL);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // layoutId must have been set; inflating resource 0 throws.
        View view = inflater.inflate(layoutId, container, false);
        if (convertListener != null) {
            // The listener gets a ViewHolder over the new root and this dialog, so it can look up
            // views and dismiss the dialog.
            convertListener.convert(new ViewHolder(view), this);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().setCanceledOnTouchOutside(outCancel);
        Window window = getDialog().getWindow();
        // Without a window, only the touch-outside setting above takes effect.
        if (window == null) {
            return;
        }
        // Transparent, so only the layout's own background shows instead of the default dialog
        // frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = gravity;
        params.dimAmount = dimAmount;
        // 0 becomes WRAP_CONTENT. For example, setWidth(0) wraps the content and setWidth(600)
        // makes the window 600 px wide; MATCH_PARENT (-1) is non-zero and passes through.
        params.width = width == 0 ? WindowManager.LayoutParams.WRAP_CONTENT : width;
        params.height = height == 0 ? WindowManager.LayoutParams.WRAP_CONTENT : height;
        if (animStyle != 0) {
            params.windowAnimations = animStyle;
        }
        // The edited params only take effect once they are set back on the window.
        window.setAttributes(params);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(LAYOUT_ID, layoutId);
        // A null listener is stored as null; after restore onCreateView then skips convert.
        outState.putParcelable(LISTENER, convertListener);
        outState.putInt(GRAVITY, gravity);
        outState.putInt(WIDTH, width);
        outState.putInt(HEIGHT, height);
        outState.putFloat(DIM_AMOUNT, dimAmount);
        outState.putInt(ANIM_STYLE, animStyle);
        outState.putBoolean(OUT_CANCEL, outCancel);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // super closes the dialog first, then the caller's listener is told.
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }
}
