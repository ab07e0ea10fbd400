/*
 * Pairs text with a style code that only changes how `toString` renders it.
 */
package formatting;

public final class BracketedText {

    public final String text;
    public final int style;

    public BracketedText(String text, int style) {
        this.style = style;
        this.text = text;
    }

    @Override
    public final String toString() {
        // Style 1 wraps the text in angle brackets, so "a" becomes "<a>". Any other style falls
        // back to `Object`'s class-and-hash string.
        switch (style) {
            case 1:
                return "<"+this.text+">";
            default:
                return super.toString();
        }
    }
}
