/*
 * A PopupWindow whose show, dismiss and update calls print and swallow any exception, and whose
 * show and dismiss do nothing unless ContextUtils finds the owning context valid. The one-argument
 * Context constructor also applies the saved UI language to that context, defaulting to Uyghur
 * when none is stored. The context is the one passed to a constructor when there was one,
 * otherwise the content view's context at call time.
 */
package app.ui.popup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

import common.support.base.BaseApp;

import app.language.LanguageManager;
import app.storage.PrefStore;

import app.storage.ContextUtils;

/**
 * 在 Context 无效时不执行 show / dismiss，并吞掉其异常的 PopupWindow
 */
public class SafePopupWindow extends PopupWindow {

    /**
     * Set only by constructors that take a Context; the View and size constructors leave it null,
     * so getContext falls back to the content view.
     */
    private Context mContext;

    public SafePopupWindow(Context context) {
        super(context);
        mContext = context;
        // Only this constructor applies the language; the AttributeSet constructors store the
        // context without it.
        LanguageManager.getInstance()
                .setLanguage(context, PrefStore.getInt(LanguageManager.SAVE_LANGUAGE, LanguageManager.LANGUAGE_UYGHUR));
    }

    private Context getContext() {
        Context context = null;
        if (mContext != null) {
            context = mContext;
        } else if (getContentView() != null) {
            context = getContentView().getContext();
        }
        return context;
    }

    @Override
    public void dismiss() {
        try {
            if (ContextUtils.isValid(getContext())) {
                super.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        try {
            if (ContextUtils.isValid(getContext())) {
                super.showAsDropDown(anchor, xoff, yoff, gravity);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        try {
            if (ContextUtils.isValid(getContext())) {
                super.showAtLocation(parent, gravity, x, y);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void update(int x, int y, int width, int height, boolean force) {
        try {
            // Unlike show and dismiss, update runs without the context check; only its exceptions
            // are caught.
            super.update(x, y, width, height, force);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public SafePopupWindow(View contentView) {
        super(contentView);
    }

    public SafePopupWindow(int width, int height) {
        super(width, height);
    }

    public SafePopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public SafePopupWindow() {
        super();
    }

    public SafePopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public SafePopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    public SafePopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
    }

    public SafePopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

}
