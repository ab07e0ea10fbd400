/*
 * Builds a space-separated string of name/version pairs. The set given at construction is joined
 * once and cached. Each `getLibraryInfo` call then appends whatever versions the registry holds at
 * that moment.
 */
package versioninfo;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public final class LibraryInfoFormatter implements LibraryInfoSource {

    public final String joinedVersions;
    public final VersionRegistry versionSource;

    public LibraryInfoFormatter(Set<VersionedLibrary> versions, VersionRegistry versionSource) {
        this.joinedVersions = joinVersions(versions);
        this.versionSource = versionSource;
    }

    /**
     * Example: libraries a 1.0 and b 2.1 give "a/1.0 b/2.1". A space is added only when another
     * item follows, so there is no trailing space, and an empty set gives an empty string. Order
     * follows the set's iterator.
     */
    public static String joinVersions(Set<VersionedLibrary> versions) {
        StringBuilder versionsString = new StringBuilder();
        Iterator<VersionedLibrary> iterator = versions.iterator();
        while (iterator.hasNext()) {
            VersionedLibrary version = iterator.next();
            versionsString.append(version.getLibraryName());
            versionsString.append('/');
            versionsString.append(version.getVersion());
            if (iterator.hasNext()) {
                versionsString.append(' ');
            }
        }

        return versionsString.toString();
    }

    @Override
    public final String getLibraryInfo() {
        VersionRegistry versionSource = this.versionSource;
        Set libraryVersions;
        synchronized (versionSource.versions) {
            libraryVersions = Collections.unmodifiableSet(versionSource.versions);
        }
        // With an empty registry the cached string is returned alone. Otherwise a space joins the
        // two parts, so "a/1.0" plus registry entry c/3 gives "a/1.0 c/3".
        if (libraryVersions.isEmpty()) {
            return joinedVersions;
        } else {
            return joinedVersions + ' ' + joinVersions(versionSource.getVersions());
        }
    }
}
