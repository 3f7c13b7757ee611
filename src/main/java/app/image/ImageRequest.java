/*
 * Describes one image load: the target view, a source given either as a string key or as a
 * resource id, and display options such as caching, placeholders, blur, corner radius, rotation,
 * size, fading and priority. Callers get a Builder from forUrl or forResource, chain its setters,
 * call build, and then call load, which passes the finished request to the shared ImageManager
 * instance. The private constructor copies every builder field through Builder's static accessors,
 * so a request's values are fixed when it is built and its getters only read them. ImageSize
 * carries an optional destination width and height.
 */
package app.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.ImageView;

import androidx.annotation.Dimension;
import androidx.annotation.DrawableRes;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;

public class ImageRequest {
    /**
     * The constructor overwrites each of these initial values with the builder's value, so the
     * Builder's defaults are the ones that take effect.
     */
    private boolean memoryCacheEnabled = false;
    private boolean diskCacheEnabled = false;
    private boolean crossFade = false;
    private int rotation = 0;
    private boolean flipHorizontal = false;
    private Priority priority = Priority.IMMEDIATE;
    private boolean noFade = false;
    private int blurRadius = 0;
    private boolean fit = false;
    private int cornerRadius = -1;
    private int placeholderRes;
    private int errorRes;
    private Drawable placeholder;
    /**
     * Stays null unless setSize was called on the builder.
     */
    private ImageSize resize;
    /**
     * Holds the URL for requests from forUrl and stays null for requests from forResource.
     */
    private String key;
    private int resId;
    private ImageView target;
    private Context context;
    private RequestCallback callback;
    private int maxWidth;
    private ProgressListener progressListener;
    private int index;

    /**
     * Only resId and the target are set here, so the request's key stays null.
     */
    public static Builder forResource(@NonNull ImageView imageView, @NonNull int res) {
        return new Builder(imageView, res);
    }

    /**
     * The URL is stored as the key, and resId keeps the builder default of -1.
     */
    public static Builder forUrl(@NonNull ImageView imageView, @NonNull String url) {
        return new Builder(imageView, url);
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getRotation() {
        return rotation;
    }

    public Priority getPriority() {
        return priority;
    }

    public int getPlaceholderRes() {
        return placeholderRes;
    }

    public Drawable getPlaceholder() {
        return placeholder;
    }

    public int getErrorRes() {
        return errorRes;
    }

    public int getBlurRadius() {
        return blurRadius;
    }

    public ImageSize getResize() {
        return resize;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public RequestCallback getCallback() {
        return callback;
    }

    public ProgressListener getProgressListener() {
        return progressListener;
    }

    public int getResId() {
        return resId;
    }

    public int getIndex() {
        return index;
    }

    public String getKey() {
        return key;
    }

    public ImageView getTarget() {
        return target;
    }

    public boolean isDiskCacheEnabled() {
        return diskCacheEnabled;
    }

    public boolean isMemoryCacheEnabled() {
        return memoryCacheEnabled;
    }

    public boolean isNoFade() {
        return noFade;
    }

    public boolean isFit() {
        return fit;
    }

    public boolean isCrossFade() {
        return crossFade;
    }

    public boolean isFlipHorizontal() {
        return flipHorizontal;
    }

    /**
     * Zero, the default, and any negative radius both count as no blur.
     */
    public boolean hasBlurRadius() {
        return blurRadius > 0;
    }

    /**
     * Builds nothing itself, so the request must already come from Builder.build before this is
     * called.
     */
    public void load() {
        ImageManager.getInstance().submitRequest(this);
    }

    /**
     * Copies all 22 fields, including context, which has no getter on this class.
     */
    private ImageRequest(Builder builder) {
        diskCacheEnabled = Builder.getDiskCacheEnabled(builder);
        memoryCacheEnabled = Builder.getMemoryCacheEnabled(builder);
        placeholderRes = Builder.getPlaceholderRes(builder);
        errorRes = Builder.getErrorRes(builder);
        placeholder = Builder.getPlaceholder(builder);
        resize = Builder.getSize(builder);
        crossFade = Builder.isCrossFade(builder);
        rotation = Builder.getRotation(builder);
        flipHorizontal = Builder.isFlipHorizontal(builder);
        priority = Builder.getPriority(builder);
        key = Builder.getKey(builder);
        resId = Builder.getResId(builder);
        target = Builder.getTarget(builder);
        context = Builder.getContext(builder);
        noFade = Builder.isNoFade(builder);
        callback = Builder.getCallback(builder);
        fit = Builder.isFit(builder);
        maxWidth = Builder.getMaxWidth(builder);
        blurRadius = Builder.getBlurRadius(builder);
        cornerRadius = Builder.getCornerRadius(builder);
        progressListener = Builder.getProgressListener(builder);
        index = Builder.getIndex(builder);
    }

    /**
     * Collects options through chained setters, each returning this, until build turns them into
     * an immutable request.
     */
    public static final class Builder {
        /**
         * The value -1 is what these fields hold when their setter is never called.
         */
        private int placeholderRes = -1;
        private int resId = -1;
        private int errorRes = -1;
        private int index = -1;
        private boolean memoryCacheEnabled = false;
        private boolean diskCacheEnabled = false;
        private boolean crossFade = false;
        private int rotation = 0;
        private boolean flipHorizontal = false;
        private boolean noFade = false;
        private Priority priority = Priority.IMMEDIATE;
        /**
         * Unlike the other options, maxWidth has a non-zero default of 15 when setMaxWidth is not
         * called.
         */
        private int maxWidth = 15;
        private int blurRadius = 0;
        private boolean fit = false;
        private int cornerRadius = -1;
        private RequestCallback callback;
        private ImageView target;
        private Context context;
        private ImageSize size;
        private String key;
        private ProgressListener progressListener;
        private Drawable placeholder;

        /**
         * These static accessors let the outer class's private constructor read the builder's
         * private fields one by one.
         */
        public static boolean getDiskCacheEnabled(Builder builder) {
            return builder.diskCacheEnabled;
        }

        public static boolean getMemoryCacheEnabled(Builder builder) {
            return builder.memoryCacheEnabled;
        }

        public static String getKey(Builder builder) {
            return builder.key;
        }

        public static int getResId(Builder builder) {
            return builder.resId;
        }

        public static ImageView getTarget(Builder builder) {
            return builder.target;
        }

        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static boolean isNoFade(Builder builder) {
            return builder.noFade;
        }

        public static RequestCallback getCallback(Builder builder) {
            return builder.callback;
        }

        public static boolean isFit(Builder builder) {
            return builder.fit;
        }

        public static int getMaxWidth(Builder builder) {
            return builder.maxWidth;
        }

        public static int getBlurRadius(Builder builder) {
            return builder.blurRadius;
        }

        public static int getCornerRadius(Builder builder) {
            return builder.cornerRadius;
        }

        public static int getErrorRes(Builder builder) {
            return builder.errorRes;
        }

        public static ProgressListener getProgressListener(Builder builder) {
            return builder.progressListener;
        }

        public static int getIndex(Builder builder) {
            return builder.index;
        }

        public static int getPlaceholderRes(Builder builder) {
            return builder.placeholderRes;
        }

        public static Drawable getPlaceholder(Builder builder) {
            return builder.placeholder;
        }

        public static ImageSize getSize(Builder builder) {
            return builder.size;
        }

        public static boolean isCrossFade(Builder builder) {
            return builder.crossFade;
        }

        public static int getRotation(Builder builder) {
            return builder.rotation;
        }

        public static boolean isFlipHorizontal(Builder builder) {
            return builder.flipHorizontal;
        }

        public static Priority getPriority(Builder builder) {
            return builder.priority;
        }

        /**
         * This constructor leaves target null, and both blur setters read display metrics through
         * the target.
         */
        public Builder(Context context, String key) {
            this.context = context;
            this.key = key;
        }

        /**
         * The forUrl factory uses this constructor, and the resource id stays at -1.
         */
        public Builder(@NonNull ImageView imageView, @NonNull String key) {
            this.key = key;
            this.target = imageView;
        }

        public Builder(@NonNull ImageView imageView, @NonNull int resId) {
            this.resId = resId;
            this.target = imageView;
        }

        /**
         * Each call copies the builder's current values into a new request, so later setter calls
         * do not change a request that is already built.
         */
        public ImageRequest build() {
            return new ImageRequest(this);
        }

        /**
         * The value is stored as given, with no reduction to a 0–359 range.
         */
        public Builder setRotation(int degree) {
            this.rotation = degree;
            return this;
        }

        public Builder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public Builder setErrorRes(@DrawableRes int res) {
            this.errorRes = res;
            return this;
        }

        public Builder setCallback(RequestCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Converts dp to pixels using the screen density and truncates toward zero, e.g. 3 dp at
         * density 1.5 gives 4.5, stored as 4. The target must be non-null here.
         */
        public Builder setBlurRadiusDp(@Dimension(unit = 0) int blurRadius) {
            this.blurRadius = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, blurRadius,
                    target.getContext().getApplicationContext().getResources().getDisplayMetrics());
            return this;
        }

        /**
         * A pixel unit passes through applyDimension unchanged, so only the int cast applies, and
         * the target's metrics are still read.
         */
        public Builder setBlurRadiusPx(@Dimension(unit = 1) int blurRadius) {
            this.blurRadius = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_PX, blurRadius,
                    target.getContext().getApplicationContext().getResources().getDisplayMetrics());
            return this;
        }

        public Builder setCornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        /**
         * There is no way to turn fit off again once it is set on a builder.
         */
        public Builder setFit() {
            this.fit = true;
            return this;
        }

        public Builder setCrossFade(boolean crossFade) {
            this.crossFade = crossFade;
            return this;
        }

        public Builder setFlipHorizontal(boolean flipHorizontal) {
            this.flipHorizontal = flipHorizontal;
            return this;
        }

        /**
         * Replaces any earlier size, and neither dimension is range-checked.
         */
        public Builder setSize(int dstWidth, int dstHeight) {
            this.size = new ImageSize(dstWidth, dstHeight);
            return this;
        }

        public Builder setPlaceholder(Drawable placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public Builder setPlaceholderRes(@DrawableRes int res) {
            this.placeholderRes = res;
            return this;
        }

        public Builder setIndex(@DrawableRes int index) {
            this.index = index;
            return this;
        }

        public Builder setProgressListener(ProgressListener progressListener) {
            this.progressListener = progressListener;
            return this;
        }

        public Builder setDiskCacheEnabled(boolean diskCacheEnabled) {
            this.diskCacheEnabled = diskCacheEnabled;
            return this;
        }

        public Builder setMemoryCacheEnabled(boolean memoryCacheEnabled) {
            this.memoryCacheEnabled = memoryCacheEnabled;
            return this;
        }

        public Builder setNoFade(boolean noFade) {
            this.noFade = noFade;
            return this;
        }

        /**
         * The IntRange annotation is only a lint hint, and negative values are still stored.
         */
        public Builder setMaxWidth(@IntRange(from = 0L) int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

    }

    /**
     * Immutable after construction, because it has no setters.
     */
    public static final class ImageSize {
        private int width = 0;
        private int height = 0;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }
    }
}
