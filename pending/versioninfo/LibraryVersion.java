/*
 * Immutable name/version pair with value equality, so equal pairs collapse to one entry in a set
 * of `VersionedLibrary`.
 */
package versioninfo;

public final class LibraryVersion extends VersionedLibrary {

    public final String libraryName;
    public final String version;

    /**
     * Both values are checked for null here, so the getters, `equals` and `hashCode` can
     * dereference them without further checks.
     */
    public LibraryVersion(String libraryName, String version) {
        if (libraryName == null) {
            throw new NullPointerException("Null libraryName");
        }
        this.libraryName = libraryName;
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }

    @Override
    public final String getLibraryName() {
        return libraryName;
    }

    @Override
    public final String getVersion() {
        return version;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares with any `VersionedLibrary` through its getters, not only another
        // `LibraryVersion`. A different subclass with the same name and version therefore counts
        // as equal.
        if (o instanceof VersionedLibrary) {
            VersionedLibrary that = (VersionedLibrary) o;
            return (this.libraryName.equals(that.getLibraryName()))
                    && (this.version.equals(that.getVersion()));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Multiplies by 1000003 and XORs in each field's hash in turn, using the same two fields
        // `equals` compares, so equal objects get equal hashes. Int overflow simply wraps.
        int h = 1;
        h *= 1000003;
        h ^= libraryName.hashCode();
        h *= 1000003;
        h ^= version.hashCode();
        return h;
    }

    @Override
    public final String toString() {
        return "LibraryVersion{"
                + "libraryName=" + libraryName + ", "
                + "version=" + version
                + "}";
    }

}
