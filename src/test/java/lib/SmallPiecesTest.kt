/*
 * Unit checks on small helpers. GeneratorSequence ends at null, and SavedStateAttacher attaches
 * once and only while its owner is initializing. The view model factories and store clearing are
 * exercised, along with the cached empty Glide LoadPath and ObserverWrapper, which adapts
 * callbacks to LiveData observers with equality by target. Owner supplies a fresh lifecycle and
 * saved-state registry for each attacher check.
 */
package lib

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.savedstate.SavedStateRegistryController
import app.ui.login.ObserverWrapper
import app.util.sequence.GeneratorSequence
import app.util.sequence.SequenceFunction
import com.bumptech.glide.load.engine.LoadPath
import function.Callback
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import owner.SavedStateOwner
import savedstate.SavedStateAttacher
import typecache.ReflectionCache
import viewmodel.StoreViewModel
import viewmodel.ViewModelFactory
import viewstate.FlaggedViewModel

@RunWith(RobolectricTestRunner::class)
class SmallPiecesTest {
    @Test
    fun generatorWalksUntilNull() {
        // The seed 1 is emitted, and each next value comes from the previous one until the step
        // returns null after 4.
        assertEquals(listOf(1, 2, 3, 4), GeneratorSequence({ 1 }, { if (it < 4) it + 1 else null }).toList())
        // A null seed gives an empty sequence.
        assertEquals(emptyList<Int>(), GeneratorSequence<Int>({ null }, { it }).toList())
        var steps = 0
        // Counting step calls shows that the end is computed once and remembered.
        val iter = GeneratorSequence({ 1 }, { steps++; null }).iterator()
        assertEquals(1, iter.next())
        // Two hasNext calls after the end still leave steps at 1.
        repeat(2) { assertFalse(iter.hasNext()) }
        assertEquals(1, steps)
        assertThrows(NoSuchElementException::class.java) { iter.next() }
    }

    class Owner : SavedStateOwner {
        /**
         * createUnsafe skips the main-thread checks; the registry starts in INITIALIZED, the state
         * the attacher requires.
         */
        val registry = LifecycleRegistry.createUnsafe(this)
        override val lifecycle: Lifecycle get() = registry
        override val savedStateRegistry = SavedStateRegistryController.create(this).savedStateRegistry
    }

    @Test
    fun attacherAttachesOnceDuringInitialization() {
        var calls = 0
        val owner = Owner()
        val attacher = SavedStateAttacher(owner) { calls++ }
        attacher.performAttach()
        // A successful attach runs the callback once and adds one lifecycle observer.
        assertEquals(1, calls)
        assertEquals(1, owner.registry.observerCount)
        // A second attach on the same attacher throws without calling back.
        assertEquals("SavedStateRegistry was already attached.",
            assertThrows(IllegalStateException::class.java) { attacher.performAttach() }.message)
        // An owner already moved to CREATED is past initialization, so attaching is refused.
        val late = Owner().apply { registry.currentState = Lifecycle.State.CREATED }
        assertEquals("Restarter must be created only during owner's initialization stage",
            assertThrows(IllegalStateException::class.java) { SavedStateAttacher(late) { calls++ }.performAttach() }.message)
        // Neither refusal ran the callback.
        assertEquals(1, calls)
    }

    @Test
    fun factoryKindsAndClearing() {
        // A request for plain ViewModel still yields a StoreViewModel.
        val model = StoreViewModel.FACTORY.create(ViewModel::class.java)
        assertTrue(model is StoreViewModel)
        // ViewModelFactory(1) builds a FlaggedViewModel with flag set.
        assertTrue((ViewModelFactory(1).create(ViewModel::class.java) as FlaggedViewModel).flag)
        // Clearing a store holding an empty StoreViewModel completes quietly.
        ViewModelStore().apply { put("empty", model) }.clear()
        val full = StoreViewModel().apply { store.values[0] = "x"; store.size = 1 }
        // With a String in the first slot and size 1, clearing is expected to throw
        // ClassCastException.
        assertThrows(ClassCastException::class.java) { ViewModelStore().apply { put("full", full) }.clear() }
    }

    @Test
    fun emptyResultIsObjectLoadPath() {
        // The shared EMPTY_RESULT is a LoadPath for data class Object whose text names a
        // DecodePath.
        val path: LoadPath<*, *, *> = ReflectionCache.EMPTY_RESULT
        assertEquals(Any::class.java, path.dataClass)
        assertTrue(path.toString().contains("DecodePath"))
    }

    @Test
    fun observerWrapperDeliversAndMatchesByTarget() {
        val got = mutableListOf<Any?>()
        val callback = Callback { got.add(it) }
        val step = object : SequenceFunction {
            override fun invoke(p1: Any?): Any? = got.add("step $p1")
        }
        val data = MutableLiveData<Any?>()
        data.observeForever(ObserverWrapper(callback, 0))
        data.observeForever(ObserverWrapper(step, 1))
        // One value reaches both wrappers in registration order.
        data.value = 1
        assertEquals(listOf(1, "step 1"), got)
        // Equality and hash follow only the target and ignore the second argument, which lets
        // removeObserver match a newly built wrapper.
        assertEquals(ObserverWrapper(step, 0), ObserverWrapper(step, 1))
        assertEquals(ObserverWrapper(step, 0).hashCode(), ObserverWrapper(step, 1).hashCode())
        assertNotEquals(ObserverWrapper(callback, 0), ObserverWrapper(step, 0))
        // New wrappers, one with a different second argument, still detach both, so value 2 is not
        // recorded.
        data.removeObserver(ObserverWrapper(callback, 0))
        data.removeObserver(ObserverWrapper(step, 1))
        data.value = 2
        assertEquals(2, got.size)
    }
}
