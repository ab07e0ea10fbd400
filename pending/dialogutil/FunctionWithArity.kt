package dialogutil

import functional.FunctionMarker

/**
 * A function type that exposes its number of parameters.
 */
public interface FunctionWithArity<out R> : FunctionMarker<R> {
    /**
     * Number of parameters the function accepts, fixed by each implementation.
     */
    public val arity: Int
}
