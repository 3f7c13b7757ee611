/*
 * Image view that loads images by URL or resource id through ImageManager, with defaults read from
 * XML attributes. Each display method creates an ImageRequest.Builder for this view and sets size,
 * caching and cross-fade from its arguments and from whether the URL ends in .gif. Most methods
 * then hand the builder to build, which adds the stored failureImage, placeholderImage, retryImage
 * and shape fields before submitting. Others set their own placeholder and error ids, or none, and
 * submit directly. Because those public fields are the shared state, changing them, for example
 * through setCorner, affects only requests made afterward, and start, stop and isRunning drive a
 * GifDrawable already shown.
 */
package common.support.img.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import common.support.R;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import app.image.ImageManager;
import app.image.ImageRequest;

/**
 * Describe：自定义图片加载
 */
public class NetImageView extends AppCompatImageView {

    /**
     * Resource ids use -1 for unset. build passes them to the builder as they are, -1 included.
     */
    public int failureImage = -1;
    public int placeholderImage = -1;
    public int retryImage = -1;
    /**
     * In build, a zero fadeDuration or roundedCorners and an imgScaleType of -1 each skip their
     * setter.
     */
    public int fadeDuration = 0;
    public boolean isCircle = false;
    public int roundedCorners = 0;
    public int imgScaleType = -1;

    /**
     * This constructor skips initAttrs, so every field keeps its default until assigned directly.
     */
    public NetImageView(Context context) {
        super(context);

    }

    public NetImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public NetImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    /**
     * roundedCorners is read in pixels via getDimensionPixelSize. The TypedArray is recycled after
     * the last read and must not be touched afterward.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NetImageView);
        failureImage = a.getResourceId(R.styleable.NetImageView_failureImage, -1);
        retryImage = a.getResourceId(R.styleable.NetImageView_retryImage, -1);
        placeholderImage = a.getResourceId(R.styleable.NetImageView_placeholderImage, -1);
        fadeDuration = a.getInt(R.styleable.NetImageView_fadeDuration, 0);
        isCircle = a.getBoolean(R.styleable.NetImageView_isCircle, false);
        roundedCorners = a.getDimensionPixelSize(R.styleable.NetImageView_roundedCorners, 0);
        imgScaleType = a.getInt(R.styleable.NetImageView_imgScaleType, -1);
        a.recycle();
        // A placeholder is shown at once so the view is not blank before the first display call.
        if (placeholderImage != -1) {
            setImageResource(placeholderImage);
        }
    }

    /**
     * 预加载,设置占位图，错误图
     * */
    public void display(String url) {
        // A null or empty URL returns without submitting, so the view keeps whatever it shows.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageRequest.Builder mImageLoader = new ImageRequest.Builder(this, url);

        // A URL ending in .gif gets disk cache on and cross-fade off; any other URL gets
        // cross-fade.
        if (checkGif(url)) {
            mImageLoader.setDiskCacheEnabled(true);
            mImageLoader.setCrossFade(false);
        } else {
            mImageLoader.setCrossFade(true);
        }

        build(mImageLoader);
    }

    /**
     * 预加载,设置占位图，错误图
     * */
    public void display(String url, int width) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageRequest.Builder mImageLoader = new ImageRequest.Builder(this, url);
        // Height comes from the current layout params, which must be set, since a null
        // getLayoutParams throws here. A MATCH_PARENT or WRAP_CONTENT height passes through as its
        // negative constant.
        mImageLoader.setSize(width, getLayoutParams().height);
        // Unlike display(String), the gif branch leaves cross-fade at the builder's default.
        if (checkGif(url)) {
            mImageLoader.setDiskCacheEnabled(true);
        } else {
            mImageLoader.setCrossFade(true);
        }
        build(mImageLoader);
    }


    /**
     * 预加载,设置占位图，错误图
     * */
    public void display(String url, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageRequest.Builder mImageLoader = new ImageRequest.Builder(this, url);
        mImageLoader.setSize(width, height);
        if (checkGif(url)) {
            mImageLoader.setDiskCacheEnabled(true);
        } else {
            mImageLoader.setCrossFade(true);
        }
        build(mImageLoader);
    }

    /**
     * 预加载,设置占位图，错误图
     * */
    public void displayWithLoadding(String url, int width, Drawable drawable) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageRequest.Builder mImageLoader = new ImageRequest.Builder(this, url);
        // The drawable placeholder is set here, and build then also calls setPlaceholderRes with
        // placeholderImage; how the two combine is decided by ImageRequest.
        mImageLoader.setSize(width, getLayoutParams().height).
                setPlaceholder(drawable);
        if (checkGif(url)) {
            mImageLoader.setDiskCacheEnabled(true);
        } else {
            mImageLoader.setCrossFade(true);
        }
        build(mImageLoader);
    }

    /**
     * 加载Gif
     *
     * @param url gifUrl
     */
    public void displayGif(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageRequest.Builder mImageLoader = new ImageRequest.Builder(this, url)
                .setDiskCacheEnabled(true)
                .setCrossFade(false);
        build(mImageLoader);
    }
    /**
     * 加载Gif，只设置尺寸，不套用占位图、错误图等配置
     * @param url gifUrl
     */
    public void displayGif(String url, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageRequest.Builder mImageLoader = new ImageRequest.Builder(this, url)
                .setDiskCacheEnabled(true)
                .setCrossFade(false)
                .setSize(width, height);
        // Submits directly instead of through build, so none of the stored error, placeholder,
        // retry or shape fields are applied.
        ImageManager.getInstance().submitRequest(mImageLoader.build());
    }

    public void displayGifHolder(String url, int placeholder, int err) {
        // No empty-URL check here, unlike display. The given placeholder and err ids take the
        // place of the stored ones, and retryImage is not passed.
        ImageRequest.Builder mImageLoader = new ImageRequest.Builder(this, url)
                .setDiskCacheEnabled(true)
                .setCrossFade(false);
        mImageLoader.setErrorRes(err);
        mImageLoader.setPlaceholderRes(placeholder);
        if (isCircle) {
            mImageLoader.setFit();
        } else {
            if (roundedCorners != 0) {
                mImageLoader.setBlurRadiusPx(roundedCorners);
            }
            if (fadeDuration != 0) {
                mImageLoader.setRotation(fadeDuration);
            }
        }
        if (-1 != imgScaleType) {
            mImageLoader.setCornerRadius(imgScaleType);
        }
        ImageManager.getInstance().submitRequest(mImageLoader.build());
    }

    /**
     * Loads a resource id with disk cache on; cross-fade stays at the builder's default.
     */
    public void displayGifRes(int id) {
        ImageRequest.Builder mImageLoader = new ImageRequest.Builder(this, id)
                .setDiskCacheEnabled(true);
        build(mImageLoader);
    }

    private void build(ImageRequest.Builder mImageLoader) {
        mImageLoader.setErrorRes(failureImage);
        mImageLoader.setPlaceholderRes(placeholderImage);
        mImageLoader.setIndex(retryImage);
        // isCircle takes precedence: when it is true only setFit is called and roundedCorners and
        // fadeDuration are ignored. imgScaleType is applied independently whenever it is not -1.
        if (isCircle) {
            mImageLoader.setFit();
        } else {
            if (roundedCorners != 0) {
                mImageLoader.setBlurRadiusPx(roundedCorners);
            }
            if (fadeDuration != 0) {
                mImageLoader.setRotation(fadeDuration);
            }
        }
        if (-1 != imgScaleType) {
            mImageLoader.setCornerRadius(imgScaleType);
        }
        ImageManager.getInstance().submitRequest(mImageLoader.build());
    }


    public void displayHolderImage(String url, int placeholder, int err) {
        ImageRequest.Builder mImageLoader = new ImageRequest.Builder(this, url);
        // checkGif treats a null URL as not gif, so it takes the cross-fade branch and still
        // reaches the builder.
        if (checkGif(url)) {
            mImageLoader.setDiskCacheEnabled(true).setCrossFade(false);
        } else {
            mImageLoader.setCrossFade(true);
        }

        mImageLoader.setErrorRes(err);
        mImageLoader.setPlaceholderRes(placeholder);
        if (isCircle) {
            mImageLoader.setFit();
        } else {
            if (roundedCorners != 0) {
                mImageLoader.setBlurRadiusPx(roundedCorners);
            }
            if (fadeDuration != 0) {
                mImageLoader.setRotation(fadeDuration);
            }
        }
        if (-1 != imgScaleType) {
            mImageLoader.setCornerRadius(imgScaleType);
        }
        ImageManager.getInstance().submitRequest(mImageLoader.build());
    }

    public void displayRes(int id) {
        ImageRequest.Builder mImageLoader = new ImageRequest.Builder(this, id);
        build(mImageLoader);
    }

    public void displayWebpHolder(String url, int placeholder, int err) {
        // Memory cache is turned on and cross-fade off whatever the URL's extension, and there is
        // no empty-URL check.
        ImageRequest.Builder mImageLoader = new ImageRequest.Builder(this, url)
                .setMemoryCacheEnabled(true)
                .setCrossFade(false);
        mImageLoader.setErrorRes(err);
        mImageLoader.setPlaceholderRes(placeholder);
        if (isCircle) {
            mImageLoader.setFit();
        } else {
            if (roundedCorners != 0) {
                mImageLoader.setBlurRadiusPx(roundedCorners);
            }
            if (fadeDuration != 0) {
                mImageLoader.setRotation(fadeDuration);
            }
        }
        if (-1 != imgScaleType) {
            mImageLoader.setCornerRadius(imgScaleType);
        }
        ImageManager.getInstance().submitRequest(mImageLoader.build());
    }


    /**
     * 判断是否gif图
     *
     * @param url url
     */
    private boolean checkGif(String url) {
        // Case-sensitive suffix test: a/b.gif is a gif, but a/b.GIF and a/b.gif?x=1 are not, and
        // those take the non-gif branches.
        return !TextUtils.isEmpty(url) && url.endsWith(".gif");
    }

    /**
     * 是否为Gif资源
     */
    public boolean isGif() {
        // Checks the drawable now shown rather than any URL, so it is false until a load has set a
        // GifDrawable, and false for a null drawable.
        return (getDrawable() instanceof GifDrawable);
    }

    public void setCorner() {
        // Only requests built after this call use the new value; an image already loaded is not
        // reshaped.
        roundedCorners = 5;
    }

    /**
     * 停止动画
     */
    public void stop() {
        // Precondition: the current drawable must be a GifDrawable, so check isGif first.
        // Otherwise the cast throws ClassCastException, and with no drawable the call throws
        // NullPointerException.
        GifDrawable gifFrameDrawable = (GifDrawable) getDrawable();
        gifFrameDrawable.stop();
    }

    /**
     * 开始动画
     */
    public void start() {
        // Same precondition as stop.
        GifDrawable gifFrameDrawable = (GifDrawable) getDrawable();
        gifFrameDrawable.start();
    }

    /**
     * 判断是否在动画状态
     */
    public boolean isRunning() {
        // Same precondition as stop.
        GifDrawable gifFrameDrawable = (GifDrawable) getDrawable();
        return gifFrameDrawable.isRunning();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
