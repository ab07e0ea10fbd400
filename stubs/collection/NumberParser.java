// Stand-in for the app's Flutter bridge (channel APIs generated for the Flutter UI, which cannot be had here): it runs no Dart and delivers no message.
package collection;

import java.util.ArrayList;
import java.util.List;

public final class NumberParser {
    private NumberParser() {
    }

    /** A new, changeable copy of the list (empty for null). */
    public static ArrayList toArrayList(List list) {
        return list == null ? new ArrayList() : new ArrayList(list);
    }
}
