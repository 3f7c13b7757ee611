package app.skin.inflate;

import android.content.Context;

import java.io.File;

/**
 * 默认皮肤加载器
 */
public class DefaultSkinLoader extends t.a.f.e_2 {

    /**
     * Highest possible priority; ZipSkinLoader ranks one below it.
     */
    public static final int MAX_LOADER_PRIORITY = Integer.MAX_VALUE;

    /**
     * 优先级返回int最大值
     */
    @Override
    public int u() {
        return MAX_LOADER_PRIORITY;
    }


    /**
     * Skin path is skinName resolved under the directory from t.a.h.e_2.b.
     */
    @Override
    public String g(Context context, String skinName) {
        return new File(t.a.h.e_2.b(context), skinName).getAbsolutePath();
    }

}
