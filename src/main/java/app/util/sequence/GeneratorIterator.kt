package app.util.sequence

class GeneratorIterator<T : Any>(private val source: GeneratorSequence<T>) : Iterator<T> {
    private var nextValue: T? = null
    /**
     * hasNext and next only compute while the state is negative, so repeated hasNext calls do not
     * advance the sequence.
     */
    private var state = -2 // -2 before the first item, -1 after an item was taken, 0 for done, 1 for next available

    private fun computeNext() {
        nextValue = if (state == -2) {
            source.getInitialValue()
        } else {
            // Each later value is derived from the previous item, which must still be held here.
            source.getNextValue(nextValue!!)
        }
        state = if (nextValue == null) 0 else 1
    }

    override fun hasNext(): Boolean {
        if (state < 0) computeNext()
        return state == 1
    }

    override fun next(): T {
        if (state < 0) computeNext()
        if (state == 0) throw NoSuchElementException()
        @Suppress("UNCHECKED_CAST")
        val res = nextValue as T
        state = -1 // item taken
        return res
    }
}
