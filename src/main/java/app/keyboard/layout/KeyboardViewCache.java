/*
 * Keeps one inflated view for each of three types in a single shared instance, so repeated
 * requests get the same View rather than a new inflation. getView inflates a type's layout the
 * first time it is asked for, getCachedView only reads the slots, and clear drops all of them so
 * the next getView inflates again.
 */
package app.keyboard.layout;

import android.view.LayoutInflater;
import android.view.View;

import com.barmark.inputmethod.R;

/**
 * 键盘视图的单例缓存，按类型复用已 inflate 的视图。
 */
public class KeyboardViewCache {
    // 浮动视图类型标识
    public static final int VIEW_TYPE_FLOATING = 1;
    // 候选视图类型标识
    public static final int VIEW_TYPE_CANDIDATES = 2;
    // 表情视图类型标识
    public static final int VIEW_TYPE_EXPRESSION = 3;

    /**
     * Private, so the only instance is the one Holder creates.
     */
    private KeyboardViewCache() {
    }

    // 获取单例实例
    public static final KeyboardViewCache getInstance() {
        return KeyboardViewCache.Holder.getInstance();
    }

    /**
     * 清除所有缓存视图
     */
    public void clear() {
        floatingView = null;
        containerView = null;
        expressionView = null;
        spareView = null;
        spareView2 = null;
    }

    /**
     * 获取指定类型的视图（如缓存中没有则inflate创建）
     */
    public View getView(LayoutInflater inflater, int type) {
        // An unknown type returns null and inflates nothing.
        View view = null;
        switch (type) {
            case VIEW_TYPE_FLOATING:
                if (floatingView == null) {
                    // Inflated with a null root, so the view is attached to no parent until a
                    // caller adds it.
                    floatingView = inflater.inflate(R.layout.floating_business, null);
                }
                view = floatingView;
                break;
            case VIEW_TYPE_CANDIDATES:
                if (containerView == null) {
                    containerView = inflater.inflate(R.layout.candidates_container_list, null);
                }
                view = containerView;
                break;
            case VIEW_TYPE_EXPRESSION:
                if (expressionView == null) {
                    expressionView = inflater.inflate(R.layout.qbime_expression_layout, null);
                }
                view = expressionView;
                break;
        }
        return view;
    }

    /**
     * 获取指定类型的已缓存视图（不inflate）
     */
    public View getCachedView(int type) {
        switch (type) {
            case VIEW_TYPE_FLOATING:
                return floatingView;
            case VIEW_TYPE_CANDIDATES:
                return containerView;
            case VIEW_TYPE_EXPRESSION:
                return expressionView;
        }
        return null;
    }

    /**
     * Holder模式实现单例
     */
    public static class Holder {
        /**
         * Built when Holder is first initialized; the JVM initializes a class once, so every
         * caller gets this same object.
         */
        private static final KeyboardViewCache INSTANCE = new KeyboardViewCache();

        public static KeyboardViewCache getInstance() {
            return INSTANCE;
        }
    }

    // 视图缓存槽位
    public View floatingView;
    public View containerView;
    public View expressionView;
    public View spareView;
    public View spareView2;
}
