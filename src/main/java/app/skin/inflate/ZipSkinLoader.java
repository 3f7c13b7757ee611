/*
 * Skin loader for a skin folder under the skin directory, whose config.ini maps resource entry
 * names to color values or file names. loadSkinInBackground records the folder name, loads that
 * mapping into the shared SkinConfig, then defers to the parent loader. Afterward, getColor,
 * getDrawable and getTypeface look up the resource name in the mapping and build the color, image
 * or font from it. When there is no entry or an exception occurs, each falls back to the parent
 * loader's result; getDrawable and getTypeface also fall back when the file is missing.
 */
package app.skin.inflate;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

import app.storage.Logger2;
import app.skin.SkinConfig;
import skin.support.load.SkinSDCardLoader;
import skin.support.utils.SkinFileUtils;

public class ZipSkinLoader extends SkinSDCardLoader {

    public static final String LOG_TAG = "ZipSDCardLoader";

    /**
     * Read from skinDir/zipDirectory/config.ini each time a skin is loaded.
     */
    private static final String CONFIG_FILE_NAME = "config.ini";
    /**
     * Set by loadSkinInBackground(). getColor, getDrawable and getTypeface build paths from it, so it must run before them.
     */
    private String zipDirectory;
    /**
     * Both type names are compared case-insensitively with the resource type name of the requested
     * id.
     */
    private static final String DRAWABLE_TYPE = "drawable";
    private static final String COLOR_TYPE = "color";

    /**
     * 优先级返回int最大值-1
     */
    @Override
    public int getType() {
        return DefaultSkinLoader.MAX_LOADER_PRIORITY - 1;
    }

    /**
     * Only color-typed resources are looked up, by entry name. Example: a config value "ff0000"
     * gains a leading "#" and becomes a single-state ColorStateList. A value Color.parseColor
     * rejects throws, is caught, and falls back to the parent.
     */
    @Override
    public ColorStateList getColor(Context context, String skinName, int resId) {
        String resName = context.getResources().getResourceEntryName(resId);
        String resType = context.getResources().getResourceTypeName(resId);
        Logger2.log(LOG_TAG, "getColor resName=" + resName);
        try {
            if (COLOR_TYPE.equalsIgnoreCase(resType)) {
                String fileValue = SkinConfig.getInstance().getValue(resName);
                if (!TextUtils.isEmpty(fileValue)) {
                    Logger2.log(LOG_TAG, "getColor in" + " resName=" + resName + " fileValue=" + fileValue);
                    if (!fileValue.startsWith("#")) {
                        fileValue = "#" + fileValue;
                    }
                    return ColorStateList.valueOf(Color.parseColor(fileValue));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getColor(context, skinName, resId);
    }

    /**
     * Only drawable-typed resources are looked up; the config value is a file name resolved as
     * skinDir/zipDirectory/fileName and decoded with Drawable.createFromPath.
     */
    @Override
    public Drawable getDrawable(Context context, String skinName, int resId) {
        String resName = context.getResources().getResourceEntryName(resId);
        String resType = context.getResources().getResourceTypeName(resId);
        Logger2.log(LOG_TAG, "resType=" + resType + " resName=" + resName);
        try {
            if (DRAWABLE_TYPE.equalsIgnoreCase(resType)) {
                String fileName = SkinConfig.getInstance().getValue(resName);
                if (!TextUtils.isEmpty(fileName)) {
                    File zipBackground = new File(SkinFileUtils.getSkinDir(context) + File.separator + zipDirectory + File.separator + fileName);
                    Logger2.log(LOG_TAG, "getDrawable in" + zipBackground.getAbsolutePath());
                    if (zipBackground.exists()) {
                        Logger2.log(LOG_TAG, "zipBackground.exists()");
                        //返回zip包中位置
                        return Drawable.createFromPath(zipBackground.getAbsolutePath());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getDrawable(context, skinName, resId);
    }

    /**
     * The name arrives as a plain string, so there is no resource-type check; the config value
     * names a font file in the skin folder, loaded with Typeface.createFromFile.
     */
    @Override
    public Typeface getTypeface(Context context, String resName) {
        Logger2.log(LOG_TAG, "getTypeface resName=" + resName);
        try {
            String fileName = SkinConfig.getInstance().getValue(resName);
            if (!TextUtils.isEmpty(fileName)) {
                File zipTypeface = new File(SkinFileUtils.getSkinDir(context) + File.separator + zipDirectory + File.separator + fileName);
                Logger2.log(LOG_TAG, "getTypeface in" + zipTypeface.getAbsolutePath());
                if (zipTypeface.exists()) {
                    Logger2.log(LOG_TAG, "zipTypeface.exists()");
                    return Typeface.createFromFile(zipTypeface.getAbsolutePath());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getTypeface(context, resName);
    }

    /**
     * Uses the same resolution as DefaultSkinLoader: the skin directory plus the skin name.
     */
    @Override
    public String getSkinPath(Context context, String skinName) {
        return new File(SkinFileUtils.getSkinDir(context), skinName).getAbsolutePath();
    }

    @Override
    public String loadSkinInBackground(Context context, String skinPkgPath) {
        zipDirectory = skinPkgPath;
        //每次读取zip皮肤，都需要重新加载对应的配置文件路径
        String skinFolderPath = SkinFileUtils.getSkinDir(context);
        // 获取 config.ini 映射文件
        try {
            // SkinConfig is a single shared instance, so it is reloaded for every skin. An
            // IOException is only logged, and super.loadSkinInBackground still runs.
            SkinConfig.getInstance().load(skinFolderPath + File.separator + zipDirectory + File.separator + CONFIG_FILE_NAME);
            Logger2.log(LOG_TAG, SkinConfig.getInstance().toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The parent's result is passed back unchanged, even when the config file failed to load.
        return super.loadSkinInBackground(context, skinPkgPath);
    }
}
