package store;

import java.util.HashMap;
import java.util.HashSet;

/** Hands out file names that are not yet taken in a folder, adding "(n)" when they are. */
public final class FileNameHelper {
    private static final FileNameHelper INSTANCE = new FileNameHelper();
    private static final HashMap<String, HashSet<String>> TAKEN = new HashMap<>();

    public static FileNameHelper getInstance() {
        return INSTANCE;
    }

    public static synchronized String uniqueName(String folder, String name) {
        HashSet<String> names = TAKEN.computeIfAbsent(folder, k -> new HashSet<>());
        String candidate = name;
        for (int n = 1; names.contains(candidate); n++) {
            candidate = name + "(" + n + ")";
        }
        names.add(candidate);
        return candidate;
    }
}
