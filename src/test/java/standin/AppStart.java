package standin;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import standin.server.StandInServer;

/**
 * The start command (not one of the tests: surefire's default includes don't match the name):
 * {@code mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false}.
 * Starts the stand-in server, lets Robolectric create the Application from the manifest, launches
 * the splash screen, runs the main looper (its clock kept in step with the wall clock, so the
 * splash's waits and delays take their real time) until the splash starts HomeActivity, launches
 * that intent, prints the texts home shows and saves a screenshot to target/start-screenshot.png.
 * The screens are named by class name, so this compiles while they are not in the build yet.
 */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h891dp-port-xhdpi")
public class AppStart {

    static final String SPLASH = "com.melvivex.mcommerce.opal.framework.view.activity.MelvivexSplashScreen";
    static final String HOME = "com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity";
    static final long SPLASH_TIMEOUT_MS = Long.getLong("start.timeout", 90_000);
    static final long HOME_SETTLE_MS = Long.getLong("start.settle", 5_000);
    static final File SCREENSHOT = new File("target/start-screenshot.png");

    // @BeforeClass runs in the sandbox before the Application is created, so the server is up for its onCreate
    @BeforeClass
    public static void startServer() {
        System.out.println("stand-in server: http://127.0.0.1:" + StandInServer.start());
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());

        Activity splash = Robolectric.buildActivity(Class.forName(SPLASH).asSubclass(Activity.class)).setup().get();
        Intent home = null;
        long deadline = System.currentTimeMillis() + SPLASH_TIMEOUT_MS;
        while (home == null && System.currentTimeMillis() < deadline) {
            run(200);
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                String target = next.getComponent() != null ? next.getComponent().getClassName() : String.valueOf(next);
                System.out.println("started: " + target);
                if (HOME.equals(target)) home = next;
            }
        }
        if (home == null) {
            report(splash, "splash (home not started)");
            fail("the splash did not start " + HOME + " within " + SPLASH_TIMEOUT_MS + " ms");
        }

        Activity activity = Robolectric.buildActivity(Class.forName(HOME).asSubclass(Activity.class), home).setup().get();
        run(HOME_SETTLE_MS);
        report(activity, "home");
        assertNotNull(activity.getWindow().getDecorView());
    }

    /** Runs the main looper for wallMs of wall-clock time, advancing its clock as the wall clock goes. */
    static void run(long wallMs) throws InterruptedException {
        long end = System.currentTimeMillis() + wallMs;
        long last = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20); // background threads (network, executors) run meanwhile
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(1, now - last)));
            last = now;
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void report(Activity activity, String what) throws IOException {
        View decor = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(decor, texts);
        System.out.println("== " + what + ": " + activity.getClass().getName() + ", visible texts ==");
        for (String t : texts) System.out.println(t);
        System.out.println("== end of texts ==");
        System.out.println("screenshot: " + screenshot(decor).getAbsolutePath());
    }

    /** Texts of the shown TextViews, and of the Compose semantics nodes with a size, in tree order. */
    static void collectTexts(View view, List<String> out) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) out.add(text.toString().trim());
        }
        if (view instanceof ViewRootForTest) {
            try {
                collectSemantics(((ViewRootForTest) view).getSemanticsOwner().getRootSemanticsNode(), out);
            } catch (RuntimeException e) {
                out.add("(compose texts unreadable: " + e + ")");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), out);
        }
    }

    static void collectSemantics(SemanticsNode node, List<String> out) {
        SemanticsConfiguration config = node.getConfig();
        if (node.getBoundsInRoot().getWidth() > 0 && node.getBoundsInRoot().getHeight() > 0) {
            StringBuilder line = new StringBuilder();
            if (config.contains(SemanticsProperties.INSTANCE.getText())) {
                for (AnnotatedString s : config.get(SemanticsProperties.INSTANCE.getText())) line.append(line.length() > 0 ? " " : "").append(s.getText());
            }
            if (config.contains(SemanticsProperties.INSTANCE.getEditableText())) {
                line.append(line.length() > 0 ? " " : "").append(config.get(SemanticsProperties.INSTANCE.getEditableText()).getText());
            }
            if (line.toString().trim().length() > 0) out.add(line.toString().trim());
        }
        for (SemanticsNode child : node.getChildren()) collectSemantics(child, out);
    }

    /** Draws the decor view into a bitmap (Robolectric's native graphics) and writes it as PNG. */
    static File screenshot(View decor) throws IOException {
        DisplayMetrics dm = decor.getResources().getDisplayMetrics();
        if (decor.getWidth() == 0 || decor.getHeight() == 0) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, dm.widthPixels, dm.heightPixels);
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        SCREENSHOT.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(SCREENSHOT)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return SCREENSHOT;
    }
}
