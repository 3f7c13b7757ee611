/*
 * Holds the static tables for three groups of input modes (Chinese, Weiwen, and ULY with English).
 * Each group is a set of parallel arrays of engine type code, engine name and icon. Entry i of
 * every array in a group, and of that group's localized-name method, describes the same mode, so
 * all of them must keep the same length and order.
 */
package app.ime.ui;

import android.content.Context;

import com.barmark.inputmethod.R;

/**
 * 输入模式配置类
 */
public class InputModeConfig {
    /** 中文输入模式引擎类型 */
    public static final int[] CHINESE_ENGINE_TYPES = {
        0,
        1,
        3
    };

    /** 中文输入模式引擎名称 */
    public static final String[] CHINESE_ENGINE_NAMES = {
        "PY26_ENGINETYPE", "PY9_ENGINETYPE", "HW_ENGINETYPE"
    };

    /** 中文输入模式图标 */
    public static final int[] CHINESE_ICON_RES = {
        R.drawable.vector_drawable_ico_keyboard_han26,
        R.drawable.vector_drawable_ico_keyboard_han9,
        R.drawable.vector_drawable_ico_keyboard_handwritten
    };

    /** 维语输入模式引擎类型 */
    public static final int[] WEIWEN_ENGINE_TYPES = {
        6,
        7
    };

    /** 维语输入模式引擎名称 */
    public static final String[] WEIWEN_ENGINE_NAMES = {
        "UIGHUR_ENGINETYPE", "UIGHUR_ENGINETYPE"
    };

    /** 维语输入模式图标 */
    public static final int[] WEIWEN_ICON_RES = {
        R.drawable.vector_drawable_ico_keyboard_wei32,
        R.drawable.vector_drawable_ico_keyboard_wei26
    };

    /** ULY 及英文输入模式引擎类型 */
    public static final int[] UYGHUR_ENGINE_TYPES;

    /** ULY 及英文输入模式引擎名称 */
    public static final String[] UYGHUR_ENGINE_NAMES = {
        "UIGHUR_ENGINETYPE", "UIGHUR_ENGINETYPE", "EN_ENGINETYPE"
    };

    /** ULY 及英文输入模式图标 */
    public static final int[] UYGHUR_ICON_RES = {
        R.drawable.vector_drawable_ico_keyboard_uly26,
        R.drawable.vector_drawable_ico_keyboard_uly29,
        R.drawable.vector_drawable_ico_keyboard_eng
    };

    static {
        // Assigned in the static block, but it still lines up with UYGHUR_ENGINE_NAMES and
        // UYGHUR_ICON_RES. For example, entry 2 pairs type 5 with "EN_ENGINETYPE" and the English
        // keyboard icon.
        UYGHUR_ENGINE_TYPES = new int[] {
            8,
            9,
            5
        };
    }

    // ========== 本地化方法 ==========

    /** 获取中文输入模式名称 */
    public String[] getChineseModeNames(Context context) {
        // Builds a new array on each call from the context's resources, in the order of
        // CHINESE_ENGINE_TYPES: 0, 1, 3.
        return new String[] {
            context.getResources().getString(R.string.pinyin_26),
            context.getResources().getString(R.string.pinyin_9),
            context.getResources().getString(R.string.handwriting)
        };
    }

    /** 获取 ULY 及英文输入模式名称 */
    public String[] getUyghurModeNames(Context context) {
        // Order follows UYGHUR_ENGINE_TYPES: 8, 9, 5, with the English keyboard title last.
        return new String[] {
            context.getResources().getString(R.string.new_uage_26),
            context.getResources().getString(R.string.new_uage_all),
            context.getResources().getString(R.string.english_keyboard)
        };
    }

    /** 获取维语输入模式名称 */
    public String[] getWeiwenModeNames(Context context) {
        // The two Weiwen modes share the same engine name and are told apart only by type codes 6
        // and 7, matching this title order.
        return new String[] {
            context.getResources().getString(R.string.uage_32),
            context.getResources().getString(R.string.uage_26)
        };
    }
}
