package sort;

import java.util.Comparator;

/** Orders folder paths by name, ignoring case: ascending for order 1, else descending. */
public final class PathComparator implements Comparator<String> {
    private final int order;

    public PathComparator(int order) {
        this.order = order;
    }

    @Override
    public int compare(String a, String b) {
        int result = a.compareToIgnoreCase(b);
        if (result == 0) {
            result = a.compareTo(b);
        }
        return order == 1 ? result : -result;
    }
}
