package app.thumbs;

/** The viewer's edit tools. */
public enum EditTool {
    PAINT,
    ERASER,
    TEXT
}
