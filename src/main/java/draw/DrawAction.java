package draw;

import android.graphics.Path;

/** One ink stroke on a page: its path in page points, its colour and its width in points. */
public final class DrawAction {
    public final Path path;
    public final int color;
    public final float thickness;

    public DrawAction(Path path, int color, float thickness) {
        this.path = path;
        this.color = color;
        this.thickness = thickness;
    }
}
