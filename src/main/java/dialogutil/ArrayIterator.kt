/*
 * Walks an array once from index 0, advancing a public index, and turns an out-of-range read into
 * NoSuchElementException.
 */
package dialogutil

import java.util.NoSuchElementException

class ArrayIterator<out T>(private val array: Array<out T>) : Iterator<T> {
    var index = 0
    public override fun hasNext(): Boolean = index < array.size

    public override fun next(): T {
        try {
            return array[index++]
        }
        catch (e: ArrayIndexOutOfBoundsException) {
            // index++ already ran before the read failed, so with size 2 a third call moves index
            // from 3 back to 2.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
