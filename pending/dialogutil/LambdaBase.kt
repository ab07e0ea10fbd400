/*
 * Serializable base for arity-carrying functions; toString delegates to
 * LambdaRenderer.renderLambdaToString.
 */
package dialogutil

import java.io.Serializable

public abstract class LambdaBase<out R>(
    override val arity: Int
) : FunctionWithArity<R>, Serializable {
    override fun toString(): String {
        return LambdaRenderer.renderLambdaToString(this)
    }
}
