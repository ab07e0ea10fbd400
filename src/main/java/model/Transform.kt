/*
 * Holds eight float transform components: translation and skew start at zero, and both scales and
 * both perspective values start at one. It also gives list, equality, hash and text forms of them.
 */
package model

import app.util.AppHelper

class Transform {
    @JvmField
    var translateX = 0f
    @JvmField
    var translateY = 0f
    @JvmField
    var scaleX = 1f
    @JvmField
    var skewX  = 0f
    @JvmField
    var skewY  = 0f
    @JvmField
    var scaleY = 1f
    @JvmField
    var perspectiveX = 1f
    @JvmField
    var perspectiveY = 1f
    /**
     * Values come out in declaration order, so index 3 is skewX and index 5 is scaleY. Callers
     * that read the list by position depend on this order.
     */
    fun toList(): List<Float> = AppHelper.listOfVarargs(translateX,translateY,scaleX,skewX,skewY,scaleY,perspectiveX,perspectiveY)

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is Transform) return false

        // Fields are compared with compareTo, and the first difference ends the check.
        if (translateX.compareTo(o.translateX) != 0) return false
        if (translateY.compareTo(o.translateY) != 0) return false
        if (scaleX.compareTo(o.scaleX) != 0) return false
        if (skewX.compareTo(o.skewX) != 0) return false
        if (skewY.compareTo(o.skewY) != 0) return false
        if (scaleY.compareTo(o.scaleY) != 0) return false
        if (perspectiveX.compareTo(o.perspectiveX) != 0) return false
        return perspectiveY.compareTo(o.perspectiveY) == 0
    }

    override fun hashCode(): Int {
        // Mixes in the same eight fields in the same order as equals, multiplying by 31 before
        // each new one.
        var result = translateX.hashCode()
        result = 31 * result + translateY.hashCode()
        result = 31 * result + scaleX.hashCode()
        result = 31 * result + skewX.hashCode()
        result = 31 * result + skewY.hashCode()
        result = 31 * result + scaleY.hashCode()
        result = 31 * result + perspectiveX.hashCode()
        result = 31 * result + perspectiveY.hashCode()
        return result
    }

    override fun toString(): String {
        // Each field follows a label from AppHelper.decodeString, and the text ends with a closing
        // parenthesis.
        return AppHelper.decodeString("", "") + translateX +
                AppHelper.decodeString("", "") + translateY +
                AppHelper.decodeString("", "") + scaleX +
                AppHelper.decodeString("", "") + skewX +
                AppHelper.decodeString("", "") + skewY +
                AppHelper.decodeString("", "") + scaleY +
                AppHelper.decodeString("", "") + perspectiveX +
                AppHelper.decodeString("", "") + perspectiveY + ")"
    }
}
