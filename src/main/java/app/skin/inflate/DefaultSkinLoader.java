/*
 * Skin loader that resolves a skin name to a file in the skin directory and reports
 * Integer.MAX_VALUE as its type, one above ZipSkinLoader's value.
 */
package app.skin.inflate;

import android.content.Context;

import java.io.File;

import skin.support.load.SkinSDCardLoader;
import skin.support.utils.SkinFileUtils;

/**
 * 默认皮肤加载器
 */
public class DefaultSkinLoader extends SkinSDCardLoader {

    /**
     * ZipSkinLoader derives its own type from this value by subtracting one.
     */
    public static final int MAX_LOADER_PRIORITY = Integer.MAX_VALUE;

    /**
     * 优先级返回int最大值
     */
    @Override
    public int getType() {
        return MAX_LOADER_PRIORITY;
    }


    /**
     * Skin path is skinName resolved under the directory from SkinFileUtils.getSkinDir.
     */
    @Override
    public String getSkinPath(Context context, String skinName) {
        return new File(SkinFileUtils.getSkinDir(context), skinName).getAbsolutePath();
    }

}
