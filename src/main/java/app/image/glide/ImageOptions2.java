package app.image.glide;

/**
 * Options of one Glide load (ImageLoaders.kt: loadImage, loadGif, loadBitmap). Callers set them in
 * several forms (placeholder = id, placeholder(id), setPlaceholder(id), placeholderResId = id ...);
 * every form of one option writes the same field. 0 means no placeholder / error image.
 */
public class ImageOptions2 {
    private int placeholder;
    private int error;
    private boolean circle;
    private boolean circleCrop;
    private boolean centerCrop;
    private boolean crossFade;
    private boolean round;
    private boolean animate = true;
    private int radius;

    public int getPlaceholder() { return placeholder; }
    public void setPlaceholder(int id) { placeholder = id; }
    public void setPlaceHolder(int id) { placeholder = id; }
    public void placeholder(int id) { placeholder = id; }
    public int getPlaceholderResId() { return placeholder; }
    public void setPlaceholderResId(int id) { placeholder = id; }

    public int getError() { return error; }
    public void setError(int id) { error = id; }
    public void error(int id) { error = id; }
    public int getErrorResId() { return error; }
    public void setErrorResId(int id) { error = id; }
    public int getErrorImage() { return error; }
    public void setErrorImage(int id) { error = id; }

    public boolean isCircle() { return circle; }
    public boolean getCircle() { return circle; }
    public void setCircle(boolean value) { circle = value; }
    public void circle(boolean value) { circle = value; }

    public boolean isCircleCrop() { return circleCrop; }
    public boolean getCircleCrop() { return circleCrop; }
    public void setCircleCrop(boolean value) { circleCrop = value; }
    public void circleCrop(boolean value) { circleCrop = value; }

    public boolean getCenterCrop() { return centerCrop; }
    public void centerCrop(boolean value) { centerCrop = value; }

    public boolean getCrossFade() { return crossFade; }
    public void crossFade(boolean value) { crossFade = value; }

    public boolean getRound() { return round; }
    public void setRound(boolean value) { round = value; }

    /** false loads without Glide's animations (dontAnimate); GIFs then show their first frame. */
    public boolean getAnimate() { return animate; }
    public void setAnimate(boolean value) { animate = value; }

    /** Rounded corners in px; 0 means square corners. */
    public int getRadius() { return radius; }
    public void setRadius(int value) { radius = value; }
}
