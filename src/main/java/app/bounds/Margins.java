/*
 * Holds top, left, bottom and right insets as ints, exposed only through getters.
 */
package app.bounds;

public final class Margins {
    private int top;
    private int left;
    private int bottom;
    private int right;

    public int getLeft() {
        return this.left;
    }

    public int getRight() {
        return this.right;
    }

    public int getTop() {
        return this.top;
    }

    public int getBottom() {
        return this.bottom;
    }
}
