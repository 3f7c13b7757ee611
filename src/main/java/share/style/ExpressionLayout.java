package share.style;

import android.text.TextUtils;

/**
 * One expression picture and where its keyword is drawn: regionStart is the top-left corner and
 * regionEnd the bottom-right corner of the text region (x in width, y in height), in pixels of an
 * imageWidth × imageHeight picture; color is the keyword's art colour.
 */
public class ExpressionLayout {
    public String type;
    public String sequence;
    public String imageWidth;
    public String imageHeight;
    public String imageUrl;
    public Size regionStart;
    public Size regionEnd;
    public ArtColor color;

    /** A blank picture: there is no image to load, only the keyword on white. */
    public boolean isBlank() {
        return TextUtils.isEmpty(imageUrl);
    }
}
