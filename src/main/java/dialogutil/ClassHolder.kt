/*
 * Common contract for wrappers that expose an underlying Java Class.
 */
package dialogutil

internal interface ClassHolder {
    val jClass: Class<*>
}
