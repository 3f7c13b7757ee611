/*
 * Abstract base for the app's screens that fixes the onCreate order subclasses rely on: optional
 * fullscreen flag, super.onCreate, registration in ActivityStack, inflation of getLayoutId(),
 * optional title bar and status bar set-up, then initData and initViews. Title bar views are
 * looked up by fixed ids, and clicks on the left icon and right text go to onLeftIconClick and
 * onRightClick for subclasses to override. Status bar styling asks for dark icons through vendor
 * window flags found by reflection and, from API 23, the light status bar flag. Resume, pause and
 * destroy keep analytics, ActivityStack and EventBus in step.
 */
package common.support.base.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.umeng.analytics.MobclickAgent;

import common.support.R;

import app.language.LanguageManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import common.lib.util.ActivityStack;
import app.storage.Dp;
import common.lib.util.StatusBarConfig;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * These views are null unless hasTitleBar() is true and the layout contains the matching ids;
     * setTitleText, setTitleColor, setRightText, setRightTextStyle and setRightIcon assume they
     * were found.
     */
    public LinearLayout titleBar;
    private TextView leftIconView;
    public TextView titleView;
    public TextView rightView;
    /**
     * Created only on API 19 and later with a title bar; null otherwise.
     */
    public StatusBarConfig statusBarConfig;

    /**
     * Needs titleBar to be non-null, because this runs outside the try block of initTitleBar.
     */
    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarConfig = new StatusBarConfig(this);
            statusBarConfig.setTranslucent(true);
            int l = titleBar.getPaddingLeft();
            int t = titleBar.getPaddingTop();
            int r = titleBar.getPaddingRight();
            int b = titleBar.getPaddingBottom();
            // Adds to the existing top padding so content sits below the translucent status bar;
            // for example 8 px of padding with a 72 px status bar becomes 80 px.
            t += statusBarConfig.getBarInfo().getStatusBarHeight();
            titleBar.setPadding(l, t, r, b);
        }

        // Runs on every API level, outside the version check.
        applyStatusBarStyle();
    }

    private void initTitleBar() {
        // Any exception, such as a missing id leaving a view null, is printed and skips the rest
        // of this set-up, so the bar may be only partly configured.
        try {
            titleBar = findViewById(R.id.titleBar);
            leftIconView = findViewById(R.id.leftIcon);
            titleView = findViewById(R.id.titleTv);
            rightView = findViewById(R.id.rightTv);
            // 左侧按钮
            if (showLeftIcon()) {
                //设置左侧的icon
                setLeftIcon(R.mipmap.ic_back_black);
                leftIconView.setOnClickListener(this);
            } else {
                // INVISIBLE rather than GONE keeps the view's space in the layout.
                leftIconView.setVisibility(View.INVISIBLE);
            }
            if (showRightText()) {
                rightView.setOnClickListener(this);
            } else {
                rightView.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract boolean hasTitleBar();

    public abstract int getLayoutId();

    public abstract boolean isFullScreen();

    public abstract void initData();

    public abstract void initViews();

    public abstract boolean showLeftIcon();

    public abstract boolean showRightText();

    /**
     * 设置魅族状态栏字体图标为深色
     *
     * @param activity 需要设置的 activity
     * @param dark     是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回 true
     */
    public static boolean setMeizuStatusBarDark(Activity activity, boolean dark) {
        // Sets or clears a vendor bit in a hidden LayoutParams field found by reflection, then
        // writes the params back to the window. With a null activity or on a system without these
        // fields it changes nothing and returns false.
        boolean result = false;
        if (activity != null) {
            try {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag is a static field, hence the null instance.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                // Only the one bit changes: with value 0b0100 and bit 0b0010, dark gives 0b0110
                // and light gives 0b0100 again.
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                activity.getWindow().setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * 设置小米状态栏字体图标为深色
     *
     * @param activity 需要设置的activity
     * @param dark     是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    public static boolean setMiuiStatusBarDark(Activity activity, boolean dark) {
        // The activity must not be null, as this line runs before the try block.
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            int darkModeFlag = 0;
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method setExtraFlags = clazz.getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags takes a value and a mask; the mask selects only the dark-mode bit, so
            // passing 0 clears that bit and leaves other extra flags alone.
            setExtraFlags.invoke(activity.getWindow(), dark ? darkModeFlag : 0, darkModeFlag
            );
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Every screen gets its base context from LanguageManager.wrapContext before the framework
        // attaches it.
        super.attachBaseContext(LanguageManager.wrapContext(newBase));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any exception thrown while dispatching a touch is printed and swallowed, and the event
        // is then reported as not handled.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;

    }

    public void setFullScreen() {
        // onCreate calls this before super.onCreate and setContentView, so the flag is in place
        // before the window content exists.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public int getStatusBarHeight(Context activity) {
        int result = 0;
        // Looks up the platform's status_bar_height dimension and returns 0 when no such resource
        // exists.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void onClick(View view) {
        // Only the two title bar views are routed; any other view using this listener is ignored
        // here.
        if (view.getId() == R.id.leftIcon) {
            onLeftIconClick();
        } else if (view.getId() == R.id.rightTv) {
            onRightClick();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // 是否全屏
        if (isFullScreen()) {
            setFullScreen();
        }

        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addActivity(this);

        // The layout must be set before initTitleBar, which finds its views by id.
        setContentView(getLayoutId());

        if (hasTitleBar()) {
            // 自定义标题栏
            initTitleBar();
            initStatusBar();
        }

        // initData runs before initViews, and both run after the layout and title bar exist.
        initData();
        initViews();
    }

    @Override
    public void onDestroy() {
        ActivityStack.getInstance().removeActivity(this);

        // Unregisters only when a subclass registered, so subclasses need not do it themselves.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume in onResume for Umeng's page session tracking.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 单击toolbar左侧图标的事件处理，子类需要时进行覆写
     */
    public void onLeftIconClick() {

    }

    /**
     * 右侧按钮点击事件
     */
    public void onRightClick() {

    }

    public void setLeftIcon(int resId) {
        // Bounds are set by hand because setCompoundDrawables uses the drawable's existing bounds;
        // the drawable goes in the right-hand slot of the left icon view.
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        if(leftIconView != null){
            leftIconView.setCompoundDrawables(null, null, drawable, null);
        }
    }

    public void setLeftIconVisibility(int visibility) {
        if(leftIconView != null){
            leftIconView.setVisibility(visibility);
        }
    }

    /**
     * 为状态栏留出顶部内边距
     */
    public void setBarPadding(View titleBar) {
        // Replaces the top padding, unlike initStatusBar which adds to it: 8 dp below API 19,
        // otherwise the height from getStatusBarHeight.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            //版本号小于4.4，使用固定的顶部边距
            titleBar.setPadding(titleBar.getPaddingLeft(), Dp.dpToPx(BaseActivity.this, 8.0F), titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        } else {
            titleBar.setPadding(titleBar.getPaddingLeft(), getStatusBarHeight(BaseActivity.this), titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        }
    }

    public void setRightIcon(int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // rightView must have been found; there is no null check here.
        rightView.setCompoundDrawables(null, null, drawable, null);
    }

    public void setRightText(String rightTipsText) {
        rightView.setText(rightTipsText);
    }

    public void setRightTextStyle(String rightTipsText, int color, int fontSize) {
        setRightText(rightTipsText);
        rightView.setTextColor(color);
        // fontSize is taken as sp.
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
    }

    public void applyStatusBarStyle() {
        // for Xiaomi
        BaseActivity.setMiuiStatusBarDark(this, true);
        // for Flyme
        BaseActivity.setMeizuStatusBarDark(this, true);
        // for Android >= 6.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // setSystemUiVisibility replaces all earlier flags on the decor view with these two:
            // dark status bar icons, and content laid out behind the status bar.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitleText(String title) {

        // titleView is null when hasTitleBar() is false or the layout lacks titleTv, so call this
        // only after onCreate on a screen with a title bar.
        titleView.setText(title);
    }

}
