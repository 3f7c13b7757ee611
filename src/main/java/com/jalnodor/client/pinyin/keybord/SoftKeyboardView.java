/*
 * Draws a soft keyboard and tracks the single key under the finger. Every key is painted once,
 * unpressed, into an off-screen bitmap; each onDraw copies that bitmap, paints the pressed key
 * live on top, then darkens everything when dimmed. The touch calls onKeyPress/onKeyPressFull,
 * onKeyRelease and resetKeyPress share the keyPressed, pressedKey and dirtyRect state. They start
 * or cancel the container's repeat timer and show or hide two balloons: a preview over the pressed
 * key and a second one for balloon keys and long-press choices. setSoftKeyboard must come before
 * any touch call, and setBalloonHints before any long-press or balloon call, because both objects
 * are used without null checks there.
 */
package com.jalnodor.client.pinyin.keybord;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.jalnodor.client.pinyin.PinyinIME;
import com.jalnodor.client.pinyin.widiget.balloon.BalloonHint;
import com.barmark.inputmethod.R;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.skin.inflate.SkinStore;
import app.keyboard.layout.CompositionText;
import app.keyboard.layout.KeyCodes;
import app.keyboard.layout.KeyLabelStyle;
import app.keyboard.layout.KeyboardLayoutManager;
import app.keyboard.layout.KeyboardModeManager;
import app.keyboard.layout.SettingsStore;
import app.keyboard.layout.SkbModeController;
import app.keyboard.layout.SoftKeyboard;

import java.util.ArrayList;
import java.util.List;

import app.system.AudioVibrator;
import app.storage.Logger2;
import app.storage.Dp;

import org.jetbrains.annotations.Contract;

import skin.support.widget.SkinCompatSupportable;

import app.skin.SkinConfig;
import skin.support.utils.StateListHelper;
import skin.support.content.res.SkinCompatResources;

/**
 * 输入法软件盘视图类。
 * 软键盘向用户显示一组按键，继承自View，重绘时更新的就是软键盘的按键等内容
 */
public class SoftKeyboardView extends View implements SkinCompatSupportable {

        /**
         * Set on every onKeyPressFull call; onKeyRelease reads it to decide whether the long-press
         * balloon must be dismissed.
         */
        private boolean showSubLabel;//显示子标签
        /**
         * Stored only when a press lands on a new key; onKeyRelease cancels its timer, so a
         * release needs an earlier successful press.
         */
        private SkbContainer.KeyRepeater pressListener;//曲线监听对象

        private static final String TAG = "SoftKeyboardView";
        /**
         * Singleton that supplies the current mode id and the per-mode text sizes, gaps and scale
         * factors used while drawing.
         */
        private KeyboardLayoutManager keyboardMetrics;//键盘设置
        private SoftKeyboard softKeyboard;//软键盘

    /**
     * True only from a press that found a key until the next release, reset or press call; drawKey
     * shows pressed colours only while this is true.
     */
    private boolean keyPressed = false;//表示是否有按键点击了
    private CompositionText pressedKey;//正在点击点击的按键
    /**
     * 相对SkbContainer的偏移值
     */
    public int[] offsetToContainer = new int[2];

    /**
     * One array reused for every balloon placement; it holds coordinates relative to the
     * container, after offsetToContainer is added.
     */
    private int[] balloonPosition = new int[2];


    /**
     * Collects key rectangles to redraw when there is no preview balloon; onDraw empties it after
     * each draw.
     */
    private final Rect dirtyRect = new Rect();

    /**
     * 自定义字体
     */
    private Typeface customTypeface = null;

    private Paint paint;
    private BalloonHint previewBalloon;


    /**
     * Re-read after every text size change in drawKeyLabel and drawSubLabel, so
     * getCenterLineOffset always measures the font size just set.
     */
    private FontMetricsInt fontMetrics;

    /**
     * When true, onDraw paints a translucent black layer over the whole keyboard.
     */
    private boolean dimmed;

    /**
     * 已请求重绘但尚未绘制时为true，用来避免重复调用invalidate
     */
    private boolean invalidated = false;
    /**
     * 弹球高度：50dp
     */
    private final int balloonHeight = Dp.dpToPx(50);


    /**
     * 将标签显示在主标签之前，一般会使用按键的标签表示字母'u', 点标签表示小数点
     */
    private boolean subLabelFirst = false;
    /**
     * Used for balloon keys, for sub-label balloons and for the multi-choice long-press strip;
     * most methods use it without a null check.
     */
    private BalloonHint longPressBalloon;//长按弹球
    /**
     * Holds every key in its unpressed look; it is rebuilt in onDraw whenever it is null or
     * recycled.
     */
    private Bitmap cacheBitmap; //缓存bitmap
    /**
     * Captured once, at construction; if it is null, getKeyColors and getSubKeyColors return null
     * and the raw key colours are used instead.
     */
    private SkbModeController inputState = PinyinIME.getInstance().modeManager; //ime模式控制器
    private AudioVibrator feedback = AudioVibrator.getInstance(); //播放音效和振动

    /**
     * Colour lists for the T9-family modes, each holding a default colour and a pressed colour;
     * they are filled by applySkin.
     */
    private ColorStateList funcColors;
    private ColorStateList keyColors;
    private ColorStateList keySubColors;
    private ColorStateList spaceColors;
    private ColorStateList enterColors;

    /**
     * Colour lists for every other mode, chosen by getKeyColors and getSubKeyColors.
     */
    private ColorStateList k32KeyColors;
    private ColorStateList k32SubColors;
    private ColorStateList k32FuncColors;
    private ColorStateList k32SpaceColors;
    private ColorStateList k32EnterColors;

    /**
     * Separate paint so the blur mask filter set for shadows never affects label text drawn with
     * paint.
     */
    private final Paint blurPaint;


    public SoftKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();//画笔
        paint.setAntiAlias(true);//抗锯齿

        // Taken from the default paint so getCenterLineOffset has values even before any label
        // sets a text size.
        fontMetrics = paint.getFontMetricsInt();
        blurPaint = new Paint();///模糊
        blurPaint.setAntiAlias(true);//抗锯齿
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);//设置图层类型,将绘制内容转换为位图，为模糊效果做准备
        // applySkin runs last, so all colour lists are ready before the first draw.
        keyboardMetrics = KeyboardLayoutManager.getInstance();
        applySkin();//使用皮肤色
    }


    /**
     * 显示弹球
     * @param hint
     * @param offset
     * @param visibilityChanged
     */
    private void showBalloon(BalloonHint hint, int[] offset,
                             boolean visibilityChanged) {
        // A balloon that needs a forced dismiss is closed first, so the show-or-update choice
        // below sees its fresh state.
        if (hint.needForceDismiss()) {
            hint.delayedDismiss(0);
        }
        if (!hint.isShowing()) {
            // A hidden balloon is shown at the offset; a visible one is moved there and keeps its
            // current width and height.
            hint.delayedShow(0, offset);
        } else {
            hint.delayedUpdate(0, offset, hint.getWidth(), hint.getHeight());
        }
    }
    /**
     * 显示长按弹球
     */
    private void showLongPress(BalloonHint hint, int[] offset) {
        // The long-press view is placed at the given container offset, which showLongPressKeys has
        // already computed.
        hint.showLongPressView(offset);
    }

    /**
     * 创建缓存位图
     */
    private Bitmap createCacheBitmap() {
        // Sized to the whole view; Bitmap.createBitmap throws on zero width or height, so this
        // runs only from onDraw, after layout.
        return Bitmap.createBitmap(getWidth(), getHeight(),
                Bitmap.Config.ARGB_8888);
    }

    /**
     * 将mbitmap绘制到画布canvas上
     * @param canvas 画布
     */
    private void drawCache(Canvas canvas) {
        // Does nothing when the cache is missing or recycled, so the pressed-key overlay can still
        // be drawn alone.
        if (cacheBitmap != null && !cacheBitmap.isRecycled()) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);//抗锯齿
            canvas.drawBitmap(cacheBitmap, 0, 0, paint);
        }
    }

    /**
     * 绘制按键图标
     * @param canvas
     * @param softKey
     * @param icon
     * @param colors
     */
    private void drawKeyIcon(Canvas canvas, CompositionText softKey, Drawable icon, ColorStateList colors) {
        // 绘制按键的icon
        int dx = (softKey.width() - icon.getIntrinsicWidth()) / 2;
        // The gap on the right takes the odd pixel. For example, a 101px key with a 40px icon
        // gives dx 30 and dxGap 31, so the bounds stay exactly 40px wide.
        int dxGap = softKey.width() - icon.getIntrinsicWidth() - dx;
        int dy = (softKey.height() - icon.getIntrinsicHeight()) / 2;
        int dyGap = softKey.height() - icon.getIntrinsicHeight() - dy;
        icon.setBounds(softKey.left + dx, softKey.top + dy, softKey.right
                - dxGap, softKey.bottom - dyGap);
        if(colors != null) {
            int color = colors.getDefaultColor(); //获取颜色值
            // A default colour of 0 is fully transparent, so the skin hides the icon through alpha
            // rather than tinting it.
            if(color == 0){ //默认颜色为0时隐藏图标
                icon.setAlpha(0);//设置透明度为0
            }else{ //修改颜色和透明度
                icon.setAlpha(255);
                icon.setTintList(colors);
            }
        } else {
            // Without a colour list the tint is cleared and full alpha restored, because drawables
            // can be shared and may still carry a previous key's tint or alpha.
            icon.setTintList(null);
            icon.setAlpha(255);
        }
        icon.draw(canvas);
    }

    /**
     * Get the center of the key
     * @return
     */
    private int getCenterLineOffset() {
        // Distance from the vertical centre to the baseline. For example, with top -30 and bottom
        // 8, the height is 38 and the result is 19 - 8 = 11.
        FontMetricsInt fm = fontMetrics;
        final int fontHeight = fm.bottom - fm.top;
        final int centerline = fontHeight / 2 - fm.bottom;
        return centerline;
    }

    /**
     * 绘制按键子标签的内容，以Drawable形式
     * @param canvas
     * @param key
     * @param subIcon
     * @param colors
     */
    private void drawKeySubIcon(Canvas canvas, CompositionText key, Drawable subIcon, ColorStateList colors) {
        // The sub icon sits in the top-right corner: its right edge is 5dp + 2dp in from the key's
        // right edge, and its top is 4dp + 5dp below the key's top.
        int dx = Dp.toPx(5);
        int dy = Dp.toPx(4);
        // The translation is wrapped in save/restore so later keys are drawn in untranslated
        // coordinates.
        canvas.save();
        canvas.translate(key.left + key.width()
                        - subIcon.getIntrinsicWidth() - dx - Dp.toPx(2),
                key.top + dy + dx);
        // Bounds start at the origin because the canvas has already been moved to the icon's
        // corner.
        subIcon.setBounds(0, 0, subIcon.getIntrinsicWidth(), subIcon.getIntrinsicHeight());
        Logger2.debug(TAG, "softKey=" + key.toString() + " bound=" + subIcon.getBounds().toString());
        if(colors != null) {
            int color = colors.getDefaultColor();
            if(color == 0){
                subIcon.setAlpha(0);
            }else{
                subIcon.setAlpha(255);
                subIcon.setTintList(colors);
            }
        } else {
            subIcon.setTintList(null);
            subIcon.setAlpha(255);
        }
        subIcon.draw(canvas);
        canvas.restore();
    }

    /**
     * 绘制按键背景：首先绘制按键的阴影，然后绘制按键的背景Drawable
     * @param canvas
     * @param softKey
     * @param gapX
     * @param gapY
     * @param background
     * @param shadowColor
     */
    private void drawKeyBackground(Canvas canvas, CompositionText softKey, int gapX, int gapY, Drawable background, int shadowColor) {
        //处理按键阴影
        if (SkinConfig.getInstance().isShadowEnabled()) {
            blurPaint.setColor(shadowColor);//设置阴影色
            // The shadow rectangle is inset 3px at each side and shifted down, 6px at the top and
            // 5px at the bottom, so the solid blur shows mostly below the key.
            blurPaint.setMaskFilter(new BlurMaskFilter(6, BlurMaskFilter.Blur.SOLID));
            canvas.drawRoundRect(
                    new RectF(softKey.left + gapX + 3,
                            softKey.top + gapY + 6,
                            softKey.right - gapX - 3,
                            softKey.bottom - gapY + 5),
                    10, 10,
                    blurPaint
            );
        }

        //背景
        if(background != null){
            // The key gap is removed on every side, so neighbouring backgrounds never touch.
            Rect rect = new Rect(softKey.left + gapX, softKey.top + gapY,
                    softKey.right - gapX, softKey.bottom - gapY);
            // In mask mode the key area is first cleared to transparent, so a see-through pressed
            // background does not blend with the cached unpressed key beneath it.
            if(keyPressed && SkinConfig.getInstance().isMaskEnabled()){
                canvas.save();
                background.setBounds(rect);
                // The clip keeps the CLEAR from wiping anything outside this key.
                canvas.clipRect(rect);
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);//清空该区域
                background.draw(canvas);
                canvas.restore();
            }else{
                background.setBounds(rect);
                background.draw(canvas);
            }

        }
    }

    /**
     * 绘制按键的文字标签
     * @param canvas
     * @param key
     * @param isUserDefKey
     * @param modeId
     * @param keyTextColor
     * @param keyLabel
     * @param scaleFactor
     * @param colorStateList
     */
    private void drawKeyLabel(Canvas canvas, CompositionText key, boolean isUserDefKey,
                              int modeId, int keyTextColor, String keyLabel, float scaleFactor,
                              ColorStateList colorStateList) {
        int keyCode = key.keyCode;
        int textSize;
        // Key codes 400 and 401 and all negative codes take their text size from getKeyGap; every
        // other key uses the mode's normal key text size.
        if (keyCode == 400 || keyCode == 401 || keyCode < 0) {
            textSize = keyboardMetrics.getKeyGap(modeId);
        } else {
            textSize = keyboardMetrics.getKeyTextSizeFor(modeId);
        }

        if(KeyboardModeManager.getInstance().isUighurLayout()){
            paint.setTypeface(customTypeface);
        }else{
            paint.setTypeface(Typeface.DEFAULT);
        }
        paint.setTextSize(textSize);
        paint.setFakeBoldText(key.isFakeBold());
        if(colorStateList != null){
            // The pressed colour is looked up only for the key currently held down; keyTextColor
            // is the fallback when the list has no pressed entry.
            if(keyPressed && key == this.pressedKey) {
                int [][] states = new int[1][1];
                states[0] = new int[] {android.R.attr.state_pressed};
                int color = colorStateList.getColorForState(states[0], keyTextColor); //获取此CS中的颜色值
                paint.setColor(color);
            }else{ //默认状态
                paint.setColor(colorStateList.getDefaultColor());
            }
        }else{
            paint.setColor(keyTextColor);
        }
        Logger2.debug(TAG, "mPaint color=" + keyTextColor);

        // Must follow setTextSize so the baseline offset below matches this label's size.
        this.fontMetrics = paint.getFontMetricsInt();

        float fx = key.left
                + (key.width()
                - paint.measureText(keyLabel)) / 2;

        // A scale of 1.0 centres the label. For example, on a 120px key a 0.8 scale puts the
        // centre at 48px instead of 60px, leaving room for a sub label below.
        float centerLine = scaleFactor * key.height() / 2 + getCenterLineOffset();
        float fy = key.top + centerLine;
        if(isUserDefKey){
            // User-defined keys have their label lifted by 10px.
            fy -= 10f;
        }

        // Full-width comma and full stop are shifted right and up; ASCII ones only up, because
        // these glyphs sit low in their cells.
        if ("，".equals(keyLabel) || "。".equals(keyLabel)) {
            fx += 15f;
            fy -= 10f;
        } else if (".".equals(keyLabel) || ",".equals(keyLabel)) {
            fy -= 10f;
        }

        // Two specific key codes get their own small offsets, as marked by the character comments.
        if(keyCode == 1574) { //ئ
            fx += 10f;
            fy += 5f;
        }else if(keyCode == 1609) { //ى
            fy += 10f;
        }
        canvas.drawText(keyLabel, fx, fy, paint);
    }

    /**
     * 绘制某个按键
     * @param canvas
     * @param key
     * @param gapX
     * @param gapY
     * @param isCache
     * @param isUserDefKey
     */
    private void drawKey(Canvas canvas, CompositionText key, int gapX, int gapY, boolean isCache, boolean isUserDefKey) {
        try {
            // 获取键盘模式
            int modeId = keyboardMetrics.getMode();
            Drawable background;
            int textColor;
            int subTextColor;
            int shadowColor;

            // The pressed look is used only on the live canvas; drawing into the cache always
            // takes the unpressed branch, so the cache never holds a pressed key.
            if (keyPressed && key == pressedKey && !isCache) {

                //判断是否使用皮肤资源图片
                if(SkinConfig.getInstance().usesSkinDrawables()){
                    // With skin drawables, the pressed key gets a fixed blurred background and a
                    // transparent text colour.
                    background = ContextCompat.getDrawable(getContext(), R.drawable.bg_bluer_key);
                    textColor = ContextCompat.getColor(getContext(), R.color.transparent);
                }else{
                    textColor = key.getPressedTextColor();
                    background = key.getPressedBackground();
                }
                subTextColor = key.getPressedSubTextColor();
                // Pressed keys get shadow colour 0, which is fully transparent, so no shadow shows
                // under them.
                shadowColor = 0;
            } else {
                if(SkinConfig.getInstance().usesSkinDrawables()){
                    background = ContextCompat.getDrawable(getContext(), R.drawable.skin_syllable_transparent);
                }else{
                    background = key.getBackground();
                }
                textColor = key.getTextColor();
                subTextColor = key.getSubTextColor();
                shadowColor = key.getShadowColor();
            }
            drawKeyBackground(canvas, key, gapX, gapY, background,
                    shadowColor);

            String keyLabel, subKeyLabel;
            // With subLabelFirst and a non-empty sub label, the sub label is drawn as the main
            // text and no sub label is drawn. For example, a key labelled "u" with sub label "ü"
            // shows only "ü".
            if(subLabelFirst){
                if(TextUtils.isEmpty(key.getSubLabel())){
                    keyLabel = key.getLabel();
                    subKeyLabel = key.getSubLabel();
                }else{
                    keyLabel = key.getSubLabel();
                    subKeyLabel = "";
                }
            }else{
                keyLabel = key.getLabel();
                subKeyLabel = key.getSubLabel();
            }

            Drawable iconDrawable = key.getIcon();
            Drawable subIconDrawable = key.getSubIcon();
            //当按键只有主标签时：scaleFactor=1.0,当按键既有主标签也有子标签时scaleFactor为keyboardMetrics.getKeyScale(mode)
            float scaleFactor = TextUtils.isEmpty(subKeyLabel) ? 1.0F :
                    keyboardMetrics.getKeyScale(modeId);
            // These lists stay null when shadows are on, so the labels then use the key's own text
            // colours.
            ColorStateList colorStateList = null;
            ColorStateList subColorStateList = null;
            KeyLabelStyle labelStyle = key.labelStyle;
            // A key without a label style counts as type 0.
            int numOrAbc = labelStyle != null ? labelStyle.type : 0;

            if(!SkinConfig.getInstance().isShadowEnabled()){
                // Both colour lists depend on the keyboard mode, and for main labels also on the
                // key code and label.
                colorStateList = getKeyColors(key.keyCode, keyLabel);//设置按键文字颜色
                subColorStateList = getSubKeyColors(key.keyCode);//设置子按键文字颜色
            }

            // An icon takes priority over the text label; the sub icon is drawn only when a main
            // icon exists and uses the main colour list.
            if(iconDrawable != null){
                //绘制图标
                drawKeyIcon(canvas, key, iconDrawable, colorStateList);
                if(subIconDrawable != null){
                    //绘制子图标
                    drawKeySubIcon(canvas, key, subIconDrawable, colorStateList);
                }
            }else if(keyLabel != null){
                //绘制文字标签
                drawKeyLabel(canvas, key, isUserDefKey, modeId, textColor, keyLabel,
                        scaleFactor, colorStateList);
            }

            // Sub labels are not drawn for label style types 6, 7 and 9.
            if(!TextUtils.isEmpty(subKeyLabel) && numOrAbc != 6 && numOrAbc != 7 && numOrAbc != 9){
                drawSubLabel(canvas, key, gapY, modeId, subTextColor, subKeyLabel, subColorStateList);
            }
        } catch (Exception e) {
            // An exception stops only this key; the loop in onDraw goes on to the next key.
            e.printStackTrace();
        }
    }

    /**
     * 绘制按键子标签的文字形式
     */
    private void drawSubLabel(Canvas canvas, CompositionText key, int
            gapY, int modeId, int textColor, String keySubLabel, ColorStateList colorStateList) {
        if(KeyboardModeManager.getInstance().isUighurLayout()){
            paint.setTypeface(customTypeface);
        }else{
            paint.setTypeface(Typeface.DEFAULT);
        }
        // Sub label text size comes from the mode's icon size, not from its key text size.
        int textSize = keyboardMetrics.getIconSize(modeId);
        paint.setTextSize(textSize); //设置大小

        if(colorStateList != null){//判断子标签是否设置色彩
            if(keyPressed && key == this.pressedKey) {
                int [][] states = new int[1][1];
                states[0] = new int[] {android.R.attr.state_pressed};
                int color = colorStateList.getColorForState(states[0], textColor);
                paint.setColor(color);//设置子标签被按下后的色彩
            }else{ //默认状态
                paint.setColor(colorStateList.getDefaultColor());
            }
        }else{
            paint.setColor(textColor);
        }

        this.fontMetrics = paint.getFontMetricsInt();

        // The baseline sits a quarter of the key's height below its top, plus the vertical gap.
        float fy = key.top + 0.25f * key.height() + gapY;
        // The Uighur layout starts the sub label 20px from the key's left edge; other layouts
        // centre it horizontally.
        float fx = KeyboardModeManager.getInstance().isUighurLayout() ?
                key.left +20
                :
                key.left + (key.width() - paint.measureText(keySubLabel)) / 2;

        canvas.drawText(keySubLabel, fx, fy, paint);
    }

    /**
     * 获取按键主标签的色彩
     */
    private ColorStateList getKeyColors(int keyCode, String label){
        // Chooses the main-label colour list by mode group, then by key. Space, Enter and control
        // keys have their own lists, and all other keys use the default key list.
        if(inputState == null){
            return null;
        }
        ColorStateList subColor;
        if(inputState.isT9Mode() ||inputState.isT9LetterMode() || inputState.isT9SymbolMode()){
            Logger2.debug(TAG, "getCurColorState T9 keyCode=" + keyCode);
            if(keyCode == KeyEvent.KEYCODE_SPACE){
                // In T9 symbol mode the space key uses the function-key colours instead of the
                // space colours.
                subColor = inputState.isT9SymbolMode()  ?
                        funcColors : spaceColors;
            }else if(keyCode == KeyEvent.KEYCODE_ENTER){
                subColor = enterColors;
            }else if(KeyCodes.isControlKeyCode(keyCode)){
                subColor = funcColors;
            }else if(".".equals(label) || "@".equals(label)){
                // In the T9 modes, keys labelled "." or "@" also use function-key colours.
                subColor = funcColors;
            }else{
                subColor = keyColors;
            }
        }else{
            Logger2.debug(TAG, "getCurColorState T26 keyCode=" + keyCode);
            if(keyCode == KeyEvent.KEYCODE_SPACE){
                subColor = k32SpaceColors;
            }else if(keyCode == KeyEvent.KEYCODE_ENTER){
                subColor = k32EnterColors;
            }else if(KeyCodes.isControlKeyCode(keyCode)){
                subColor = k32FuncColors;
            }else{
                subColor = k32KeyColors;
            }
        }
        return subColor;
    }

    /**
     * Sub labels use one colour list per mode group, whatever the key code.
     */
    private ColorStateList getSubKeyColors(int keyCode){
        if(inputState == null){
            return null;
        }
        ColorStateList subColor;
        if(inputState.isT9Mode() ||inputState.isT9LetterMode() || inputState.isT9SymbolMode()){
            Logger2.debug(TAG, "getCurSubColorState T9 keyCode=" + keyCode);
            subColor = keySubColors;
        }else{
            Logger2.debug(TAG, "getCurSubColorState T26 keyCode=" + keyCode);
            subColor = k32SubColors;
        }
        return subColor;
    }

    /**
     * 计算按键弹球的X坐标
     * @param key
     * @param balloonWidth
     * @return
     */
    private int computeBalloonX(@NonNull CompositionText key, int
            balloonWidth) {
        // Centres the balloon over the key, then moves it 10dp left. For example, a key at left 0
        // that is 100px wide with a 200px balloon gives -50 minus 10dp, which is negative, so x
        // becomes 0.
        int x = key.left - (balloonWidth - key.width()) / 2;
        x -= Dp.dpToPx(10);
        if (x < 0) {
            x = key.left;
        } else {
            // Needs the parent to be an SkbContainer; the balloon is right-aligned to the key when
            // less than half its width fits to the key's right.
            final int container_width = ((SkbContainer) getParent()).getWidth();
            if (container_width - key.right < balloonWidth / 2) {
                x = key.right - balloonWidth;
                x -= Dp.dpToPx(10);
            }
        }
        return x;
    }

    /**
     * 计算按键弹球的Y坐标
     * @param key
     * @return
     */
    @Contract(
            pure = true
    )
    private int computeBalloonY(@NonNull CompositionText key) {
        // Places the balloon so its bottom edge meets the key's top edge, one balloonHeight (50dp)
        // above it.
        return key.top - balloonHeight;
    }

    /**
     * Centres the long-press balloon over the key using that balloon's current width.
     */
    private int computeWideBalloonX(@NonNull CompositionText key) {
        int x = key.left;
        x += -(longPressBalloon.getWidth() - key.width()) / 2;
        return x;
    }

    /**
     * Both balloons are kept by reference. The long-press balloon is later used without a null
     * check; only the preview balloon may be null.
     */
    public void setBalloonHints(BalloonHint previewBalloon, BalloonHint longPressBalloon) {
        this.previewBalloon = previewBalloon;
        this.longPressBalloon = longPressBalloon;
    }

    /**
     * 设置软键盘：释放缓存位图并记录软键盘，需要时更新元音补全设置
     * @param softKeyboard
     * @param subLabelFirst
     * @param vowelLabel
     * @param uighur
     * @return
     */
    public boolean setSoftKeyboard(SoftKeyboard softKeyboard, boolean subLabelFirst,boolean vowelLabel, boolean uighur) {
        // Returns false for a null keyboard, and the previously set keyboard then stays in place.
        Logger2.debug(TAG, "mSwitch" + subLabelFirst);
        // The cache is dropped first, even on a null keyboard, so the next onDraw repaints every
        // key from scratch.
        recycleCacheBitmap();//清空缓存
        if (softKeyboard == null) {
            return false;
        }

        // Record essential data
        this.softKeyboard = softKeyboard;
        this.subLabelFirst = subLabelFirst;

        // The vowel completion setting is read and applied only when the caller asks for it.
        if (vowelLabel) {
            boolean showTrail = SettingsStore.getBoolean("keyboard_vowel_completion");
            softKeyboard.updateVowelCompletion(showTrail, uighur);
        }

        return true;
    }

    /**
     * 处理弹球滑动事件：界面可视化部分
     * @param mouseOffsetX
     * @param mouseOffsetY
     */
    public void executeSwiping(float mouseOffsetX, float mouseOffsetY) {
        // Forwards the finger's movement to the long-press balloon, which tracks the choice being
        // selected.
        this.longPressBalloon.executeSwiping(mouseOffsetX,mouseOffsetY);
    }

    public void executeSwiping(int direction){
        this.longPressBalloon.executeSwiping(direction);
    }

    /**
     * 播放音效和震动
     */
    public void playFeedback() {
        // Sound and vibration are checked separately, so either one, both or neither may run.
        if (SettingsStore.getBoolean("Sound")) {
            feedback.playSoundEffect();
        }

        if (SettingsStore.getBoolean("Vibrate")) {
            feedback.vibrate();
        }
    }

    /**
     * 释放缓存
     */
    public void recycleCacheBitmap() {
        // After this, cacheBitmap is always null, which makes onDraw build a new cache.
        if (cacheBitmap != null && !cacheBitmap.isRecycled()) {
            cacheBitmap.recycle();
        }
        cacheBitmap = null;
    }

    /**
     * 应用皮肤：初始化色彩状态对象
     * ColorStateList表示不同状态下颜色的集合
     */
    @Override
    public void applySkin() {
        // Fills both groups of colour lists from skin resources; each list maps the pressed state
        // to the second colour and every other state to the first.
        Logger2.debug(TAG, "applySkin");
        setBackground(null);//清除背景
        //设置不同状态下的色彩
        funcColors = StateListHelper.INSTANCE.getPressedColor(getContext(), R.color.k9_func0font_color, R.color.k9_func0press_font_color);
        keyColors = StateListHelper.INSTANCE.getPressedColor(getContext(), R.color.k9_keys0font_color, R.color.k9_keys0press_font_color);
        keySubColors = StateListHelper.INSTANCE.getPressedColor(getContext(), R.color.k9_keys0sub_font_rgb, R.color.k9_keys0press_sub_font_rgb);
        spaceColors = StateListHelper.INSTANCE.getPressedColor(getContext(), R.color.k9_space0font_color, R.color.k9_space0press_font_color);
        enterColors = StateListHelper.INSTANCE.getPressedColor(getContext(), R.color.k9_enter0font_color, R.color.k9_enter0press_font_color);

        k32KeyColors = StateListHelper.INSTANCE.getPressedColor(getContext(), R.color.k32_keys0font_color, R.color.k32_keys0press_font_color);
        k32SubColors = StateListHelper.INSTANCE.getPressedColor(getContext(), R.color.k32_keys0sub_font_rgb, R.color.k32_keys0press_sub_font_rgb);
        k32FuncColors = StateListHelper.INSTANCE.getPressedColor(getContext(), R.color.k32_func0font_color, R.color.k32_func0press_font_color);
        k32SpaceColors = StateListHelper.INSTANCE.getPressedColor(getContext(), R.color.k32_space0font_color, R.color.k32_space0press_font_color);
        k32EnterColors = StateListHelper.INSTANCE.getPressedColor(getContext(), R.color.k32_enter0font_color, R.color.k32_enter0press_font_color);

    }

    /**
     * 设置软盘暗淡模式
     * @param dimmed
     */
    public void setDimmed(boolean dimmed) {
        // The view is invalidated so the dark overlay appears or disappears on the next draw.
        this.dimmed = dimmed;
        invalidate();
    }

    public void dismissLongPress(){
        longPressBalloon.dismissLongPressView();
    }

    /**
     * Closes only the long-press balloon, not the preview.
     */
    public void dismissBalloon() {
        longPressBalloon.delayedDismiss(0);
    }

    /**
     * 获取曲线文字
     * @return
     */
    public String getSelectLongPressStr(){
        // Returns the entry currently picked in the long-press balloon after swiping.
        return longPressBalloon.getSelectedLetter();
    }

    public SoftKeyboard getSoftKeyboard() {
        return softKeyboard;
    }

    @Override
    public void invalidate() {
        Logger2.debug(TAG, "invalidate");
        // While a redraw is already pending, further requests are dropped; onDraw clears the flag,
        // so calls made between two draws result in one redraw.
        if (invalidated) {
            return;
        }
        invalidated = true;
        super.invalidate();
    }

    /**
     * 绘制软件盘
     * @param canvas
     */
    @Override
    public void onDraw(Canvas canvas) {
        // Cleared first, so invalidate calls made during or after this draw schedule a new one.
        invalidated = false;
        if (softKeyboard == null) {
            return;
        }
        Logger2.debug(TAG, "onDraw");
        // A new paint is made for each draw, so the typeface, size and colour from the previous
        // frame do not carry over.
        paint = new Paint();
        paint.setAntiAlias(true);

        int paddingLeft = getPaddingLeft();//左内边距
        int paddingTop = getPaddingTop();//内顶部边距
        int gapX = softKeyboard.getKeyXMargin();
        int gapY = softKeyboard.getKeyYMargin();
        canvas.translate(paddingLeft, paddingTop);//按内边距平移
        // Keys are rendered into the cache only when it is missing; later frames reuse it until
        // setSoftKeyboard or recycleCacheBitmap drops it.
        if (cacheBitmap == null || cacheBitmap.isRecycled()) {
            cacheBitmap = createCacheBitmap();
            Canvas cacheCanvas = new Canvas(cacheBitmap);
            int numRows = softKeyboard.getRowCount();
            for(int i=0; i<numRows; i++){
                SoftKeyboard.KeyRow group = softKeyboard.getRow(i);
                if(group != null){
                    List<CompositionText> compositionTextList = group.keys;
                    int numKeys = compositionTextList.size();
                    for(int j=0; j<numKeys; j++){
                        CompositionText key = compositionTextList.get(j);
                        // isCache is true here, so every key is stored in its unpressed look.
                        drawKey(cacheCanvas, key, gapX, gapY, true,false);
                    }
                }
            }
        }
        // Draw cache that contains background, keys or part of them.
        drawCache(canvas);

        // Only the held key is drawn live, over its cached copy.
        if (keyPressed) {
            if (pressedKey != null) {
                drawKey(canvas, pressedKey, gapX, gapY, false,false);
            }
        }

        if (dimmed) {
            // 0xa0000000 is black with an alpha of 0xa0 out of 0xff, which darkens the keys while
            // leaving them visible.
            paint.setColor(0xa0000000);
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        }

        // Emptied after each draw, so the next press or release starts a new union.
        dirtyRect.setEmpty();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int paddingLeft = getPaddingLeft();//函数将视图的内边距（即填充区域）返回，由XML文件中的android:padding属性决定
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int measuredWidth = 0;
        int measuredHeight = 0;
        // The measure specs from the parent are ignored: the size is the keyboard's own size plus
        // padding, and 0 by 0 when no keyboard is set.
        if(softKeyboard != null){
            int w = softKeyboard.getKeyboardWidth();
            int h = softKeyboard.getKeyboardHeight();
            measuredWidth = paddingLeft + paddingRight + w;
            measuredHeight = h + (paddingTop + paddingBottom);
        }
        Logger2.debug("SkbContainer SoftKeyboradView", "measuredHeight="+measuredHeight
                +" measuredWidth="+measuredWidth+" getPaddingTop()="+getPaddingTop());
        /*
        这行代码的作用：设置View的测量尺寸
        在测量view的尺寸时，SoftKeyboardView有自身完成，这里直接设置View的大小，为所有按键的总大小measuredWidth
        measuredHeight已经包含了内边距getPaddingTop和getPaddingBottom
         */
        setMeasuredDimension(measuredWidth, measuredHeight);//设置SoftKeyboardView的建议宽高

    }
    /**
     * Uses the long-press balloon's current width, so setBalloonConfig must already have sized it.
     */
    public int computeBalloonXPublic(@NonNull CompositionText key) {
        int x = key.left;
        x += -(longPressBalloon.getWidth() - key.width()) / 2;
        return x;
    }

    /**
     * Same placement as computeBalloonY: the balloon's bottom edge meets the key's top edge.
     */
    public int computeBalloonYPublic(@NonNull CompositionText key) {
        return key.top - balloonHeight;
    }

    public int computeBalloonYAlt(@NonNull CompositionText key) {
        return key.top - balloonHeight;
    }

    /**
     * Sets the text of the long-press balloon only; the preview balloon is left as it is.
     */
    public void setBalloonText(String word) {
        longPressBalloon.setBalloonText(word);
    }


    /**
     * The two values are copied into this view's own array, so the caller may reuse theirs.
     */
    public void setOffsetToSkbContainer(int[] offsetToSkbContainer) {
        this.offsetToContainer[0] = offsetToSkbContainer[0];
        this.offsetToContainer[1] = offsetToSkbContainer[1];
    }

    /**
     * A typeface from the skin store overrides the one passed in; the result is used for labels
     * only in the Uighur layout.
     */
    public void setTextStyle(Typeface typeface) {
        Typeface customTypeface = SkinStore.INSTANCE.getTypeface();

        if(customTypeface != null){
            this.customTypeface = customTypeface;
        }else{
            this.customTypeface = typeface;
        }
    }

    /**
     * 显示曲线
     * @param key     目前点击的按键
     * @param strings 需要显示的曲线文字
     */
    public void showLongPressKeys(CompositionText key, ArrayList<String> strings) {
        // Sizes the long-press strip from the number of choices, fills it, then places it above
        // the key.
        Drawable bg = SkinCompatResources.getDrawable(getContext(), R.drawable.bubble0bg_img);
        longPressBalloon.setBalloonLongPressBg(bg);
        int balloonWidth;
        int balloonHeight;
        // Exactly 18 choices form two rows of 9. The width is 23dp × 9 + 14dp × 8 + 10dp, and the
        // height is 18 / 9 × 50dp + 10dp = 110dp.
        if (strings.size() == 18) {
            balloonWidth = Dp.dpToPx(23) * 9+ Dp.dpToPx(14) * 8 + Dp.dpToPx(10);
            balloonHeight = strings.size() / 9
                    * SoftKeyboardView.this.balloonHeight + Dp.dpToPx(10);
        } else {
            // Any other count gives one row. For example, 3 choices give a width of 23dp × 3 + 5dp
            // × 2 + 10dp = 89dp and a height of 50dp.
            balloonWidth = Dp.dpToPx(23) * strings.size() + Dp.dpToPx(5) * (strings.size() - 1) + Dp.dpToPx(10);
            balloonHeight = SoftKeyboardView.this.balloonHeight;
        }
        longPressBalloon.setBalloonLongPressStrs(
                balloonWidth,
                balloonHeight,
                strings //所有的曲线文字
        );

            int x = computeBalloonX(key, balloonWidth);//计算balloon的x坐标
            // This works out to key.top minus the strip's height, so the strip's bottom edge
            // always meets the key's top edge.
            int y = computeBalloonY(key) + SoftKeyboardView.this.balloonHeight - balloonHeight;
            balloonPosition[0] = x;
            balloonPosition[0] += offsetToContainer[0];
            balloonPosition[1] = y;
            balloonPosition[1] += offsetToContainer[1];
            showLongPress(longPressBalloon, balloonPosition);
    }




    /**
     * Plain press: no long-press handling and no sub-label display.
     */
    public CompositionText onKeyPress(int x, int y, SkbContainer.KeyRepeater listener, boolean bNeedLongPress) {
        return onKeyPressFull(x, y, listener, bNeedLongPress, false);
    }
    /**
     * 手指触碰时间为DOWN或MOVE时调用此方法
     *
     * @param x
     * @param y
     * @param listener 此对象用来监听按键是否曲线
     * @param bNeedLongPress
     * @return 被点击的按键
     */
    public CompositionText onKeyPressFull(int x, int y, SkbContainer.KeyRepeater listener, boolean
            bNeedLongPress, boolean showSubLabel) {
        // Every call clears keyPressed first, so a call that finds no key leaves the keyboard
        // showing no pressed key.
        this.showSubLabel = showSubLabel;
        keyPressed = false;
        boolean sameKey = false;
        // In long-press mode, a repeat call over the same key returns early with keyPressed still
        // false, and no balloon is reshown.
        if (bNeedLongPress) {
            CompositionText key = softKeyboard.mapToKey(x, y);
            if (key == pressedKey) {
                sameKey = true;
            }
            pressedKey = key;
        } else {
            pressedKey = softKeyboard.mapToKey(x, y);
        }


        // A touch outside every key returns null, and neither the timer nor any balloon is
        // touched.
        if (sameKey || pressedKey == null) {
            return pressedKey;
        }
        keyPressed = true;
        pressListener = listener;

        // A new press starts the repeat timer only for keys with long-press choices or
        // auto-repeat; long-press calls cancel it.
        if (!bNeedLongPress) {
            if (pressedKey.getLongPressCount() > 0 || pressedKey.isRepeatable()) {
                pressListener.startTimer();
            }
        } else {
            pressListener.cancelTimer();
        }

        KeyboardLayoutManager layout = KeyboardLayoutManager.getInstance();
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        if (previewBalloon != null) {
            Drawable preview = pressedKey.getPressedBackground();
            previewBalloon.setBalloonBackground(preview);

            //preview
            int gapX = softKeyboard.getKeyXMargin();
            int gapY = softKeyboard.getKeyYMargin();
            int pwidth = pressedKey.width()
                    - gapX * 2;
            int pheight = pressedKey.height()
                    - gapY * 2;
            // The preview text scale depends only on whether the key has a label style other than
            // type 0.
            float scaleFactor = layout
                    .getKeyTextSize(pressedKey.labelStyle != null && pressedKey.labelStyle.type != 0);

            Drawable subIcon = pressedKey.getIcon();

            // Keys with an icon preview that icon; other keys preview their sub label when
            // showSubLabel is set and the sub label is not empty, and their main label otherwise.
            if(subIcon != null ){
                previewBalloon.setBalloonConfig(subIcon, pwidth, pheight);
            }else{
                //If sub is long press the small pop icon is sub icon  only
                String label;
                if(showSubLabel && (pressedKey.getSubLabel() != null && pressedKey.getSubLabel().length() > 0)){
                    label = pressedKey.getSubLabel();
                }else{
                    label = pressedKey.getLabel();
                }

                previewBalloon.setBalloonConfig(label,
                        scaleFactor,
                        true,
                        pressedKey.getPressedTextColor(),
                        pwidth, pheight);
            }

            // The preview is centred over the key, with its bottom edge gapY above the key's
            // bottom; padding and offsetToContainer turn this into container coordinates.
            balloonPosition[0] = paddingLeft + pressedKey.left -
                    (previewBalloon.getWidth() - pressedKey
                            .width()) / 2;
            balloonPosition[0] += offsetToContainer[0];
            balloonPosition[1] = paddingTop + pressedKey.bottom
                    - gapY - previewBalloon
                    .getHeight();
            balloonPosition[1] += offsetToContainer[1];
            showBalloon(previewBalloon, balloonPosition, bNeedLongPress);
        } else {
            // Without a preview balloon, the key's own rectangle is redrawn so its pressed look
            // appears.
            dirtyRect.union(pressedKey.left, pressedKey.top,
                    pressedKey.right, pressedKey.bottom);
            invalidate(dirtyRect);
        }
        // 显示正常键盘中需要曲线的按键
        Logger2.debug(TAG, "needBalloon=" +pressedKey.needBalloon() + " showSubLabel=" + showSubLabel);
        // The balloon is kept only for keys that need one, or for keys with a sub label while
        // showSubLabel is set; any other key returns here.
        if (TextUtils.isEmpty(pressedKey.getSubLabel())) {
            if (!pressedKey.needBalloon()) {
                return pressedKey;
            }
        }

        if (!pressedKey.needBalloon() && !showSubLabel) {
            // Closes a balloon that may still be open from the key pressed before.
            longPressBalloon.delayedDismiss(0);
            return pressedKey;
        }

        Drawable bg = softKeyboard.getBalloonBackground();

        longPressBalloon.setBalloonBackground(bg);
        // The single-key balloon is square, 50dp on each side.
        int balloonWidth = balloonHeight;
        int balloonHeight = SoftKeyboardView.this.balloonHeight;
        float scaleFactor = layout.getKeyWidth(pressedKey.labelStyle != null && pressedKey.labelStyle.type != 0);

        Drawable subIcon = pressedKey.getBalloonIcon();

        if(subIcon != null){
            longPressBalloon.setBalloonConfig(subIcon, balloonWidth, balloonHeight);
        }else{
            //If sub is long press the small pop icon is sub icon  only
            String label;
            if(showSubLabel && (pressedKey.getSubLabel() != null && pressedKey.getSubLabel().length() > 0)){
                label = pressedKey.getSubLabel();
            }else{
                label = pressedKey.getLabel();
            }

            longPressBalloon.setBalloonConfig(label, scaleFactor,
                    pressedKey.needBalloon() || showSubLabel,
                    pressedKey.getBalloonTextColor(),
                    balloonWidth, balloonHeight);
        }


        // Compares the screen's width and height to choose between two placement helpers; both
        // centre the balloon over the key and put it 50dp above the key's top.
        int candidateHeight = KeyboardLayoutManager.getInstance().getScreenWidth();
        int keyboardHeight = KeyboardLayoutManager.getInstance().getScreenHeight();
        int posX = candidateHeight > keyboardHeight ?
                computeBalloonXPublic(pressedKey):
                computeWideBalloonX(pressedKey);
        int posY = candidateHeight > keyboardHeight ?
                computeBalloonYPublic(pressedKey) : computeBalloonYAlt(pressedKey);

        balloonPosition[0] = posX;
        balloonPosition[0] += offsetToContainer[0];
        balloonPosition[1] = posY;
        balloonPosition[1] += offsetToContainer[1];
        showBalloon(longPressBalloon, balloonPosition, bNeedLongPress);
        return pressedKey;
    }





    public CompositionText onKeyRelease(int x, int y, boolean cancel) {
        // Cleared before any redraw, so the key is painted unpressed again.
        keyPressed = false;
        if (pressedKey == null) {
            return null;
        }

        // 如果手指抬起时，仍处于按键范围，就触发按键点击事件CodeInput
        pressListener.cancelTimer();
        // Hides the preview at once when it exists; otherwise the key's rectangle is added to
        // dirtyRect for repainting.
        if (previewBalloon != null) {
            previewBalloon.delayedDismiss(0);
        } else {
            dirtyRect.union(pressedKey.left, pressedKey.top,
                    pressedKey.right, pressedKey.bottom);
            // When cancel is true, the redraw request is skipped, but the union stays in
            // dirtyRect for the next draw.
            if (!cancel) {
                invalidate(dirtyRect);
            }
        }
        // Mirrors the show conditions in onKeyPressFull, so the balloon opened there is closed
        // here.
        if(pressedKey.needBalloon() || showSubLabel){
            longPressBalloon.delayedDismiss(0);
        }

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        // Padding is removed before the hit test; releasing outside the key returns null, so
        // sliding off a key does not trigger it.
        if (pressedKey.contains(x - paddingLeft, y - paddingTop)) {
            return pressedKey;
        }
        return null;
    }

    public void resetKeyPress(long delayToDismiss) {
        // Does nothing when no key is held. A negative delay means the call happens during another
        // operation: the delay becomes 0 and no redraw is requested, so for example -1 dismisses
        // the balloons at once.
        if (!keyPressed) return;
        final boolean inRunning = delayToDismiss < 0;
        delayToDismiss = Math.max(0, delayToDismiss);
        keyPressed = false;
        if (previewBalloon != null) {
            previewBalloon.delayedDismiss(delayToDismiss);
        } else if (pressedKey != null) {
            // The key's rectangle is used only when nothing is queued yet, so a union built up by
            // earlier calls is not lost.
            if (dirtyRect.isEmpty()) {
                dirtyRect.set(pressedKey.left,
                        pressedKey.top, pressedKey.right,
                        pressedKey.bottom);
            }
            if (!inRunning) {
                Log.d("SoftKeyboardView", "resetKeyPress: mDirtyRect");
                invalidate(dirtyRect);
            }
        } else if (!inRunning) {
            Log.d("SoftKeyboardView", "resetKeyPress: null");
            invalidate();
        }
        // The long-press balloon is dismissed with the same clamped delay as the preview.
        longPressBalloon.delayedDismiss(delayToDismiss);
    }

    /**
     * Passes the cursor move on to the current keyboard, which must already be set.
     */
    public void moveCursor(int pos, int count) {
        softKeyboard.moveCursor(pos, count);
    }

    @Override
    public void invalidate(Rect dirty) {
        Logger2.debug(TAG, "invalidate dirty");
        // Shares the pending-redraw flag with invalidate(), so a partial request made while a full
        // redraw is pending is dropped.
        if (invalidated) {
            return;
        }
        invalidated = true;
        super.invalidate(dirty);
    }

}
