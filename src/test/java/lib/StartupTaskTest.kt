/*
 * Runs StartupTask with arguments 1 and 3 against the Robolectric application and checks the
 * effects. With 1 it logs a profile result from a worker. With 3 it pushes the locales in the
 * LocaleStore record file to LocaleManager and enables AppLocalesMetadataHolderService. reset
 * clears UiDelegate's static delegates and flag and rewrites the record with fa-IR before each
 * test, because that shared state would otherwise carry over.
 */
package lib

import android.app.LocaleManager
import android.content.ComponentName
import android.os.LocaleList
import delegate.DelegateImpl
import delegate.UiDelegate
import localestore.LocaleStore
import network.StartupTask
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.lang.ref.Reference
import java.lang.ref.WeakReference

@RunWith(RobolectricTestRunner::class)
class StartupTaskTest {
    private val app = RuntimeEnvironment.getApplication()
    private val locales get() = app.getSystemService(LocaleManager::class.java)
    private val holderState get() =
        app.packageManager.getComponentEnabledSetting(ComponentName(app, "androidx.appcompat.app.AppLocalesMetadataHolderService"))

    @Before
    fun reset() {
        UiDelegate.activeDelegates.clear()
        UiDelegate.localeSyncChecked = false
        File(app.filesDir, LocaleStore.RECORD_FILE).writeText("<locales application_locales=\"fa-IR\"/>")
    }

    @Test
    fun kindOneWritesProfileOnItsWorker() {
        StartupTask(app, 1).run()
        // The result is logged off the test thread, so the logs are polled for up to about five
        // seconds.
        repeat(500) {
            if (ShadowLog.getLogsForTag("ProfileInstaller").any { it.msg.startsWith("result ") }) return
            Thread.sleep(10)
        }
        throw AssertionError("no profile result logged")
    }

    @Test
    fun lastKindPushesStoredLocalesOnce() {
        StartupTask(app, 3).run()
        assertEquals("fa-IR", locales.applicationLocales.toLanguageTags())
        // 1 is PackageManager.COMPONENT_ENABLED_STATE_ENABLED.
        assertEquals(1, holderState)
        assertTrue(UiDelegate.localeSyncChecked)
        locales.applicationLocales = LocaleList.getEmptyLocaleList()
        UiDelegate.localeSyncChecked = false
        // Even with the flag cleared and the locales emptied, a second run is expected to leave
        // them empty.
        StartupTask(app, 3).run()
        assertTrue(locales.applicationLocales.isEmpty)
        assertTrue(UiDelegate.localeSyncChecked)
    }

    @Test
    fun liveDelegateWithAppLocalesKeepsThem() {
        locales.applicationLocales = LocaleList.forLanguageTags("en-US")
        val delegate = DelegateImpl(app)
        UiDelegate.activeDelegates.add(WeakReference(delegate))
        StartupTask(app, 3).run()
        // Keeps delegate strongly reachable until after the run, so its WeakReference cannot be
        // cleared mid-test.
        Reference.reachabilityFence(delegate)
        // A live delegate with app locales already set keeps them, so the stored fa-IR is not
        // applied.
        assertEquals("en-US", locales.applicationLocales.toLanguageTags())
        assertEquals(1, holderState)
    }
}
