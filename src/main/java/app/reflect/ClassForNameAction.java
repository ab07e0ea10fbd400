/*
 * Loads a class by name as a PrivilegedAction, returning the Class, or null when loading throws an
 * Exception.
 */
package app.reflect;

import java.security.PrivilegedAction;

public final class ClassForNameAction
        implements PrivilegedAction {
    public final String className;

    public ClassForNameAction(String str) {
        this.className = str;
    }

    @Override
    public Object run() {
        Class<?> clazz = null;
        try {
            // Class.forName also initializes the class; Errors such as ExceptionInInitializerError
            // are not caught here.
            clazz = Class.forName(className);
        } catch (Exception ignored) {
        }
        return clazz;
    }
}
