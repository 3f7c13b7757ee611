/*
 * One shared instance turns each ImageRequest into Glide RequestOptions and sets the target's
 * scale type directly. It adds an optional cross-fade and a listener that forwards to the
 * request's callback, then starts the load into the target view. A request without a target is
 * dropped, and its callback is never called.
 */
package app.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

/**
 * Runs ImageRequests (built by NetImageView) through Glide into their target view. NetImageView
 * passes its attributes through the builder as: fit = isCircle (circle crop), blurRadius =
 * roundedCorners (px), rotation = fadeDuration (cross-fade ms), cornerRadius = imgScaleType
 * (ImageView.ScaleType ordinal); they are applied with that meaning.
 */
public class ImageManager {
    /**
     * Created eagerly; the instance holds no state, so every request goes through the same object.
     */
    private static final ImageManager INSTANCE = new ImageManager();

    public static ImageManager getInstance() {
        return INSTANCE;
    }

    public void submitRequest(ImageRequest request) {
        ImageView target = request.getTarget();
        if (target == null) {
            return;
        }
        // A request made for a resource has no key; its resource id is kept in resId.
        Object model = request.getKey() != null ? request.getKey() : Integer.valueOf(request.getResId());
        RequestOptions options = new RequestOptions().priority(request.getPriority());
        // A placeholder drawable wins over a placeholder resource; resource ids of 0 or less mean
        // none.
        if (request.getPlaceholder() != null) {
            options = options.placeholder(request.getPlaceholder());
        } else if (request.getPlaceholderRes() > 0) {
            options = options.placeholder(request.getPlaceholderRes());
        }
        if (request.getErrorRes() > 0) {
            options = options.error(request.getErrorRes());
        }
        if (request.getResize() != null) {
            options = options.override(request.getResize().getWidth(), request.getResize().getHeight());
        }
        // DATA writes the fetched source bytes to disk; when disabled, Glide's default disk
        // strategy applies.
        if (request.isDiskCacheEnabled()) {
            options = options.diskCacheStrategy(DiskCacheStrategy.DATA);
        }
        // A circle crop wins over rounded corners; with both flags set only the circle is applied.
        if (request.isFit()) {
            options = options.circleCrop();
        } else if (request.hasBlurRadius()) {
            options = options.transform(new RoundedCorners(request.getBlurRadius()));
        }
        if (request.isNoFade()) {
            options = options.dontAnimate();
        }
        // Taken as a ScaleType ordinal, so 6 is CENTER_CROP. Values outside 0 to
        // values().length-1, such as -1, leave the view's scale type unchanged.
        int scaleType = request.getCornerRadius();
        if (scaleType >= 0 && scaleType < ImageView.ScaleType.values().length) {
            target.setScaleType(ImageView.ScaleType.values()[scaleType]);
        }
        RequestBuilder<Drawable> builder = Glide.with(target).load(model).apply(options);
        if (request.isCrossFade()) {
            // A duration above 0 is used in ms; otherwise Glide's default cross-fade duration
            // applies.
            builder = builder.transition(request.getRotation() > 0
                    ? DrawableTransitionOptions.withCrossFade(request.getRotation())
                    : DrawableTransitionOptions.withCrossFade());
        }
        final RequestCallback callback = request.getCallback();
        if (callback != null) {
            // Both methods return false so Glide still puts the image or the error drawable on the
            // view after the callback runs.
            builder = builder.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    callback.onError();
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    callback.onSuccess();
                    return false;
                }
            });
        }
        // Loading into the view also replaces any earlier Glide load into the same view.
        builder.into(target);
    }
}
