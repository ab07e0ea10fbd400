/*
 * Pairs a fixed int index with a String label as an immutable, serializable value.
 */
package app.model;

import androidx.appcompat.imgtopdf.pdfeditor.ToStringHelper;

import app.util.AppHelper;

import java.io.Serializable;

public final class IndexedLabel implements Serializable {

    public final String label;
    public final int index;

    /**
     * The argument order is index first, then label, which is the reverse of the field order.
     */
    public IndexedLabel(int i, String str) {
        index = i;
        label = str;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder().append(AppHelper.decodeString("", ""));
        builder.append(index);
        builder.append(AppHelper.decodeString("", ""));
        // Passes the builder, the label and the closing "'}" to ToStringHelper.appendAndBuild, and
        // returns its result.
        return ToStringHelper.appendAndBuild(builder, label, "'}");
    }
}
