/*
 * Lazy sequence whose walking is done by GeneratorIterator. Each iterator() call makes a new
 * GeneratorIterator over this sequence's two functions.
 */
package app.util.sequence

/** A sequence of a first value, each next one made from the one before, ending at the first null. */
class GeneratorSequence<T : Any>(
    val getInitialValue: () -> T?,
    val getNextValue: (T) -> T?
) : Sequence<T> {
    override fun iterator(): Iterator<T> = GeneratorIterator(this)
}
