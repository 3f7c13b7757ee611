/*
 * Builds a reusable title bar by inflating the header layout into itself and then reading the
 * Header styleable attributes for the title text, title color and the two icons. The left and
 * right regions each get one click handler that forwards to listeners held in fields, and the
 * combined HeaderClickListener takes priority over the per-side ones. The public setters then
 * change the title, colors, sizes and visibility on the cached child views. They rely on initView
 * having run, which every constructor does first.
 */
package cn.selvidex.h5.cross2sdk.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selvidex.h5.cross2sdk.R;
import app.storage.Dp;

/**
 * 通用头部
 */

public class Header extends RelativeLayout {
    /**
     * Child views are looked up once in initView, and every setter reuses them.
     */
    private TextView titleView;
    private LinearLayout leftLayout, rightLayout;
    private ImageView leftIv, rightIv;
    private RelativeLayout headerLayout;

    /**
     * Listeners can be set or replaced at any time, because the click handlers read these fields
     * when a click happens, not when the view is built.
     */
    private HeaderClickListener headerClickListener;
    private HeaderLeftClickListener leftClickListener;
    private HeaderRightClickListener rightClickListener;

    public Header(Context context) {
        super(context);
        initView(context, null);
    }

    public Header(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public Header(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     *  初始化
     * @param context
     * @param attrs
     */
    private void initView(Context context, AttributeSet attrs) {
        // Passing this as the root attaches the inflated children to this Header and returns it,
        // so the findViewById calls below search those children.
        View view = inflate(context, R.layout.header, this);

        titleView = (TextView) view.findViewById(R.id.title);
        headerLayout = (RelativeLayout) view.findViewById(R.id.rl_header);

        leftLayout = (LinearLayout) view.findViewById(R.id.header_left);
        rightLayout = (LinearLayout) view.findViewById(R.id.header_right);

        leftIv = (ImageView) view.findViewById(R.id.header_left_iv);
        rightIv = (ImageView) view.findViewById(R.id.header_right_iv);

        // attrs is null when the one-argument constructor is used. In that case each lookup falls
        // back to its default: a black title, 0 for the right icon, and a null title and left
        // drawable.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Header);
        int titleColor = a.getColor(R.styleable.Header_titleTvColor, getResources().getColor(R.color.black));
        int rightIvSrc = a.getResourceId(R.styleable.Header_rightIvSrc, 0);
        String titleName = a.getString(R.styleable.Header_titleTvName);
        Drawable leftIvSrc = a.getDrawable(R.styleable.Header_leftIvSrc);
        // Every value is copied out before recycle, because the TypedArray must not be read once
        // it has been returned.
        a.recycle();


        titleView.setText(titleName);
        titleView.setTextColor(titleColor);

        // The left icon is replaced only when the attribute is given; otherwise the image from the
        // layout stays.
        if (leftIvSrc != null) {
            leftIv.setImageDrawable(leftIvSrc);
        }

        // A resource id of 0 means the attribute was absent.
        if (rightIvSrc != 0) {
            rightIv.setImageResource(rightIvSrc);
        }

        leftLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // When headerClickListener is set, leftClickListener is never called even if it is
                // also set. When neither is set, the click does nothing.
                if (headerClickListener != null) {
                    headerClickListener.onLeftClick();
                } else if (leftClickListener != null) {
                    leftClickListener.onLeftClick();
                }
            }
        });

        rightLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (headerClickListener != null) {
                    headerClickListener.onRightClick();
                } else if (rightClickListener != null) {
                    rightClickListener.onRightClick();
                }
            }
        });
    }

    public void setTitle(String title) {
        // A null or empty title hides this whole Header, not just the text. A later non-empty
        // title sets the text but does not make the Header visible again.
        if (title != null && !"".equals(title)) {
            titleView.setText(title);
        } else {
            this.setVisibility(GONE);
        }
    }

    /**
     * 设置title 颜色
     *
     * @param color
     */
    public void setHeaderTitleColor(int color) {
        titleView.setTextColor(color);
    }

    /**
     * 设置title字体大小
     *
     * @param size
     */
    public void setHeaderTitleSize(float size) {
        titleView.setTextSize(size);
    }

    /**
     * 设置标题背景--颜色
     *
     * @param color
     */
    public void setHeaderBackgroundColor(int color) {
        headerLayout.setBackgroundColor(color);
    }

    /**
     * 设置标题栏透明度
     *
     * @param alpha
     */
    @SuppressWarnings("deprecation")
    public void setHeaderBackgroundAlpha(int alpha) {
        Drawable backgroundDrawable = headerLayout.getBackground();
        // Drawable alpha runs from 0 (transparent) to 255 (opaque).
        backgroundDrawable.setAlpha(alpha);
    }

    /**
     * 设置标题背景--高度
     *
     * @param height
     */
    public void setHeaderHeight(int height) {
        ViewGroup.LayoutParams vlp = headerLayout.getLayoutParams();
        // The height is converted by Dp.dpToPx before it is stored, whereas the icon-size setters
        // store their arguments unconverted.
        vlp.height = Dp.dpToPx(getContext(), height);
        headerLayout.setLayoutParams(vlp);
    }

    /**
     * 设置TIP -- 左图标
     *
     * @param drawable
     */
    public void setBackIvSrc(Drawable drawable) {
        if (leftIv != null) {
            leftIv.setImageDrawable(drawable);
        }
    }

    /**
     * 设置左图标大小
     *
     * @param width
     * @param height
     */
    public void setLeftIvSize(int width, int height) {
        // The cast requires leftIv's parent to be a LinearLayout, or it throws ClassCastException.
        // width and height are stored as given, so pass pixels or LayoutParams constants such as
        // WRAP_CONTENT.
        LinearLayout.LayoutParams leftIvParams = (LinearLayout.LayoutParams) leftIv.getLayoutParams();
        leftIvParams.width = width;
        leftIvParams.height = height;
        leftIv.setLayoutParams(leftIvParams);
    }

    /**
     * 设置TIP -- 右图标
     *
     * @param drawable
     */
    public void setRightIvSrc(Drawable drawable) {
        if (rightIv != null) {
            rightIv.setImageDrawable(drawable);
        }
    }

    /**
     * 设置右图标大小
     *
     * @param width
     * @param height
     */
    public void setRightIvSize(int width, int height) {
        LinearLayout.LayoutParams rightIvParams = (LinearLayout.LayoutParams) rightIv.getLayoutParams();
        rightIvParams.width = width;
        rightIvParams.height = height;
        rightIv.setLayoutParams(rightIvParams);
    }

    /**
     * 设置View 高度宽度
     *
     * @param view
     * @param size
     */
    public void setViewSizeDp(View view, int size) {
        // The cast requires the given view's parent to be a RelativeLayout. The same converted
        // size goes to both width and height, so the view ends up square.
        RelativeLayout.LayoutParams headerBackIcoParams = (LayoutParams) view.getLayoutParams();
        Context context = getContext();
        float sizeDp = size;
        headerBackIcoParams.width = Dp.dpToPx(context, sizeDp);
        headerBackIcoParams.height = Dp.dpToPx(getContext(), sizeDp);
        view.setLayoutParams(headerBackIcoParams);
    }

    /**
     * 左图标--设置点击事件
     *
     * @param headerLeftClickListener
     */
    public void setHeaderLeftClickListener(HeaderLeftClickListener headerLeftClickListener) {
        this.leftClickListener = headerLeftClickListener;
    }

    /**
     * 右图标--设置点击事件
     *
     * @param headerRightClickListener
     */
    public void setHeaderRightClickListener(HeaderRightClickListener headerRightClickListener) {
        this.rightClickListener = headerRightClickListener;
    }

    /**
     * 标题= 横条--设置点击事件
     *
     * @param headerOnClickListener
     */
    public void setHeaderOnClickListener(HeaderClickListener headerOnClickListener) {
        // Setting this back to null lets the per-side listeners receive clicks again.
        this.headerClickListener = headerOnClickListener;
    }

    /**
     * 标题栏 - 是否显示
     *
     * @param bool
     */
    public void setHeaderGone(boolean bool) {
        // true hides only the inner bar and leaves this Header itself visible, unlike the
        // empty-title case in setTitle.
        headerLayout.setVisibility(bool ? View.GONE : View.VISIBLE);
    }

    /**
     * 设置TIP图标 - 是否可见
     *
     * @param visible
     */
    public void setHeaderTipIvVisible(int visible) {
        // Expects View.VISIBLE, INVISIBLE or GONE. This hides only the right image, while
        // setRightVisible hides the whole right region together with its click area.
        if (rightIv != null) {
            rightIv.setVisibility(visible);
        }
    }

    /**
     * 设置header右边按钮是否显示
     *
     * @param visibility 是否显示
     */
    public void setRightVisible(int visibility) {
        if (rightLayout != null) {
            rightLayout.setVisibility(visibility);
        }
    }

    public ImageView getIvRight() {
        // Returns the live child view, so changes a caller makes to it show up in the header
        // directly.
        return rightIv;
    }

    public interface HeaderLeftClickListener {
        void onLeftClick();
    }

    public interface HeaderRightClickListener {
        void onRightClick();
    }

    /**
     * One listener for both sides; while it is set, it replaces both per-side listeners.
     */
    public interface HeaderClickListener {
        void onRightClick();

        void onLeftClick();
    }
}
