package dialogutil

/**
 * Implementation of [ClassHolder] used when Kotlin reflection is not available.
 */
internal class ClassReference(override val jClass: Class<*>) : ClassHolder {
    /**
     * Two references are equal exactly when they wrap the same Java class, consistent with
     * hashCode.
     */
    public override fun equals(other: Any?): Boolean =
        other is ClassReference && jClass == other.jClass

    public override fun hashCode(): Int = jClass.hashCode()

    public override fun toString(): String = "$jClass (Kotlin reflection is not available)"
}
