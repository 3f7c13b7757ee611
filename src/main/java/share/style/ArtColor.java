/*
 * Holds a fill color and either one border color or a start-and-end border gradient, with
 * borderGradient telling which border fields apply.
 */
package share.style;

public class ArtColor {
    public boolean borderGradient; //是否是渐变
    public int borderStartColor;
    public int borderEndColor;
    public int borderColor; //边框颜色
    public int solidColor; //填充颜色

    public ArtColor(int solidColor,int borderColor) {
        this.borderColor = borderColor;
        this.solidColor = solidColor;
        this.borderGradient = false;
    }

    /**
     * The gradient form sets borderGradient to true and leaves borderColor at 0.
     */
    public ArtColor(int solidColor,int borderStartColor,int borderEndColor) {
        this.borderGradient = true;
        this.borderStartColor = borderStartColor;
        this.borderEndColor = borderEndColor;
        this.solidColor = solidColor;
    }

    @Override
    public String toString() {
        // Colors print in hex without leading zeros, so 0xFFFF0000 shows as ffff0000 and 0 as 0.
        return "ArtColor{" +
                "borderGradient=" + borderGradient +
                ", borderStartColor=" + Integer.toHexString(borderStartColor) +
                ", borderEndColor=" + Integer.toHexString(borderEndColor) +
                ", borderColor=" + Integer.toHexString(borderColor) +
                ", solidColor=" + Integer.toHexString(solidColor) +
                '}';
    }
}
