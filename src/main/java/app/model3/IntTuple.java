/*
 * Holds an angle and four edge values, each starting at zero.
 */
package app.model3;

public final class IntTuple {
    public int bottom;
    public int angle;
    public int top = 0;
    public int left = 0;
    public int right = 0;
}
