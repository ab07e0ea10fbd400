/*
 * Static helpers that register a `VersionedLibrary` component, either with a fixed version known
 * up front or with one computed from a `Context` when the component is created.
 */
package versioninfo;

import android.content.Context;

import components.Component;
import components.Dependency;
import components.ValueFactory;

public final class LibraryVersionComponents {

    public interface VersionProvider<T> {

        String getVersion(Context context);
    }

    public static Component<?> libraryComponent(
            final String libraryName, final String version) {
        // The `LibraryVersion` is built here, so a null name or version throws at registration
        // rather than later.
        final LibraryVersion libraryInfo = new LibraryVersion(libraryName, version);
        Component.Builder builder = Component.builder(VersionedLibrary.class);
        builder.type = 1;
        builder.factory = new ValueFactory(libraryInfo, 0);
        return builder.build();
    }

    public static Component<?> contextualLibraryComponent(
            String libraryName, VersionProvider<Context> provider) {
        // Unlike `libraryComponent`, nothing is built yet. The factory runs later, and the
        // `Context` dependency is declared so the scope can supply it.
        Component.Builder builder = Component.builder(VersionedLibrary.class);
        builder.type = 1;
        builder.add(Dependency.of(Context.class));
        builder.factory = new LibraryVersionComponent(libraryName, provider);
        return builder.build();
    }

}
