package standin

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.GlobalSnapshotManager
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity
import com.melvivex.mcommerce.opal.framework.view.activity.MelvivexSplashScreen
import com.google.gson.JsonParser
import java.io.File
import java.time.Duration
import java.util.concurrent.atomic.AtomicBoolean
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import standin.server.StandInServer

/** The app's start as a user meets it, for the job tests (run with AppRunner, LooperMode PAUSED, StandInServer started). */
object AppFlow {

    /** Starts the stand-in server on a copy of its data whose client config sets [flag] to [value]. */
    fun startServerWithConfig(flag: String, value: Boolean) {
        val data = JsonParser.parseString(File(StandInServer.DATA_FILE).readText()).asJsonObject
        data.getAsJsonObject("clientConfig").addProperty(flag, value)
        val file = File.createTempFile("store-data-$flag", ".json").apply { deleteOnExit(); writeText(data.toString()) }
        System.setProperty("standin.data", file.path)
        StandInServer.start()
    }

    /** Starts the stand-in server on a copy of its data whose client config holds these [values] (strings, numbers, flags). */
    fun startServerWithConfig(values: Map<String, Any>) {
        val data = JsonParser.parseString(File(StandInServer.DATA_FILE).readText()).asJsonObject
        val config = data.getAsJsonObject("clientConfig")
        for ((k, v) in values) when (v) {
            is Boolean -> config.addProperty(k, v)
            is Number -> config.addProperty(k, v)
            else -> config.addProperty(k, v.toString())
        }
        val file = File.createTempFile("store-data-config", ".json").apply { deleteOnExit(); writeText(data.toString()) }
        System.setProperty("standin.data", file.path)
        StandInServer.start()
    }

    fun stopServerWithConfig() {
        StandInServer.stop()
        System.clearProperty("standin.data")
    }

    val app get() = RuntimeEnvironment.getApplication() as MelvivexPhoneApplication

    /**
     * Runs the main looper for wallMs of wall-clock time, so background fetches and delays complete; with [until],
     * until that holds, for at least a minute (CI machines are loaded: a wait for a condition has a long limit).
     */
    fun run(wallMs: Long, until: (() -> Boolean)? = null) = loop(if (until == null) wallMs else maxOf(wallMs, 60_000), until)

    private fun loop(wallMs: Long, until: (() -> Boolean)?) {
        val end = System.currentTimeMillis() + wallMs
        var last = System.currentTimeMillis()
        while (System.currentTimeMillis() < end && until?.invoke() != true) {
            Thread.sleep(20)
            val now = System.currentTimeMillis()
            // at most 50 ms a step: a slow frame (an endless animation) must not make the next step longer still
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((now - last).coerceIn(1, 50)))
            last = now
        }
    }

    /**
     * Compose's UI dispatcher and global snapshot manager stay bound to the first test's Choreographer (one JVM for
     * a class's tests): made fresh before each start, so later tests' Compose screens update too.
     */
    fun freshCompose() {
        val d = AndroidUiDispatcher::class.java
        (d.getDeclaredField("currentThread").apply { isAccessible = true }.get(null) as ThreadLocal<*>).remove()
        val ctor = d.declaredConstructors.first { it.parameterCount == 2 }.apply { isAccessible = true }
        val fresh = ctor.newInstance(Choreographer.getInstance(), Handler(Looper.getMainLooper())) as AndroidUiDispatcher
        val main = d.getDeclaredField("Main\$delegate").apply { isAccessible = true }.get(null)
        main.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(main, fresh + fresh.frameClock)
        // paging-compose keeps the UI dispatcher of its first use in a static final field (a paged list of a later
        // test would never show its pages): the fresh one there too
        val paging = Class.forName("androidx.paging.compose.UiDispatcher_androidKt").getDeclaredField("uiDispatcher")
        val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
        unsafe.putObject(unsafe.staticFieldBase(paging), unsafe.staticFieldOffset(paging), AndroidUiDispatcher.Main)
        // the earlier tests' write observers would keep the shared "sent" flag set for a consumer that no longer runs
        Class.forName("androidx.compose.runtime.snapshots.SnapshotKt").getDeclaredField("globalWriteObservers")
            .apply { isAccessible = true }.set(null, emptyList<Any>())
        val g = GlobalSnapshotManager::class.java
        for (n in listOf("started", "sent")) (g.getDeclaredField(n).apply { isAccessible = true }.get(null) as AtomicBoolean).set(false)
    }

    /**
     * Launches the splash and runs the looper until it starts an activity, for at most [waitMs] (a short one is the
     * window in which a test checks that the splash opens nothing); returns that intent.
     */
    fun startFromSplash(waitMs: Long = 90_000): Pair<MelvivexSplashScreen, Intent?> {
        // frames come as the clock moves, as on a device: an endless animation (a spinner) can't hold the looper
        ShadowChoreographer.setPaused(true)
        freshCompose()
        // the app's crash handler (Crashlytics) ends the JVM with System.exit, which would take every later test
        // with it: in tests a throwable that reaches it is printed instead, and the test's checks decide
        if (Thread.getDefaultUncaughtExceptionHandler() !is PrintingHandler) Thread.setDefaultUncaughtExceptionHandler(PrintingHandler())
        val splash = Robolectric.buildActivity(MelvivexSplashScreen::class.java).setup().get()
        var started: Intent? = null
        loop(waitMs) {
            started = shadowOf(app).nextStartedActivity
            started != null
        }
        return splash to started
    }

    /** Application → splash → home: the home screen the splash opens, created and resumed. */
    fun startHome(): HomeActivity {
        val intent = checkNotNull(startFromSplash().second) { "the splash opened nothing" }
        return Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
    }

    private class PrintingHandler : Thread.UncaughtExceptionHandler {
        override fun uncaughtException(t: Thread, e: Throwable) {
            System.err.println("Uncaught in " + t.name + ":")
            e.printStackTrace()
        }
    }
}
