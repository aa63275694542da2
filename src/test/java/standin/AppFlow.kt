package standin

import android.content.Intent
import android.os.Looper
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity
import com.melvivex.mcommerce.opal.framework.view.activity.MelvivexSplashScreen
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/** The app's start as a user meets it, for the job tests (run with AppRunner, LooperMode PAUSED, StandInServer started). */
object AppFlow {

    val app get() = RuntimeEnvironment.getApplication() as MelvivexPhoneApplication

    /** Runs the main looper for wallMs of wall-clock time, so background fetches and delays complete. */
    fun run(wallMs: Long, until: () -> Boolean = { false }) {
        val end = System.currentTimeMillis() + wallMs
        var last = System.currentTimeMillis()
        while (System.currentTimeMillis() < end && !until()) {
            Thread.sleep(20)
            val now = System.currentTimeMillis()
            // at most 50 ms a step: a slow frame (an endless animation) must not make the next step longer still
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((now - last).coerceIn(1, 50)))
            last = now
        }
    }

    /** Launches the splash and runs the looper until it starts an activity; returns that intent. */
    fun startFromSplash(waitMs: Long = 30_000): Pair<MelvivexSplashScreen, Intent?> {
        // frames come as the clock moves, as on a device: an endless animation (a spinner) can't hold the looper
        ShadowChoreographer.setPaused(true)
        val splash = Robolectric.buildActivity(MelvivexSplashScreen::class.java).setup().get()
        var started: Intent? = null
        run(waitMs) {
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
}
