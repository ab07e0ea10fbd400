// Stand-in for Firebase Installations (not served here): there is no installation service.
package com.google.firebase.installations;

import components.ExecutionScope;

public final class FirebaseInstallationsRegistrar {
    private FirebaseInstallationsRegistrar() {
    }

    /** The installation component; none exists here. */
    public static Object a(ExecutionScope scope) {
        return null;
    }
}
