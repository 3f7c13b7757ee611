/*
 * Mutable width-and-height pair; the no-arg constructor leaves both at zero.
 */
package share.style;

public class Size {
    public Size() {
    }

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int width;
    public int height;
}
