package tips;

/**
 * The texts of a tips dialog: an empty one keeps the layout's own text.
 */
public class ActivityListener {
    public String title;
    public String message;
    public String cancelText;
    public String confirmText;
}
