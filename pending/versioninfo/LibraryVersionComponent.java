/*
 * Factory that builds a `LibraryVersion` on demand, taking the version from a provider that needs
 * the Android `Context` drawn from the execution scope.
 */
package versioninfo;

import android.content.Context;

import components.ExecutionScope;
import components.Provider;

public final class LibraryVersionComponent implements Provider {

    public final String libraryName;
    public final LibraryVersionComponents.VersionProvider versionProvider;

    public LibraryVersionComponent(String libraryName, LibraryVersionComponents.VersionProvider versionProvider) {
        this.libraryName = libraryName;
        this.versionProvider = versionProvider;
    }

    @Override
    public final Object create(ExecutionScope executionScope) {
        // The `Context` comes from the scope, which is why `contextualLibraryComponent` declares
        // it as a dependency. The version string is fetched afresh each time `create` runs.
        Context context = executionScope.get(Context.class);
        return new LibraryVersion(libraryName, versionProvider.getVersion(context));
    }
}
