package standin;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Robolectric's runner with one step of Android's start added: the manifest's content providers
 * (Firebase's init provider among them) start before Application.onCreate. Robolectric leaves them
 * out unless its test environment is told to install them.
 */
public class AppRunner extends RobolectricTestRunner {

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        // ML Kit's init provider starts its context once a process; each test here is a new start in the same JVM
        Class<?> mlKit = sandbox.getRobolectricClassLoader().loadClass("com.google.mlkit.common.sdkinternal.MlKitContext");
        for (Field f : mlKit.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) && f.getType() == mlKit) {
                f.setAccessible(true);
                f.set(null, null);
            }
        }
        // the token refresh controllers are one a process: a refresh an earlier test left in flight (its answer never
        // delivered, or its thread meeting this test's start before the configuration) would keep them busy for ever.
        // Its answer is let land first (for at most a minute): a member's session extended after the next test had
        // reset the session would sign that member in again at the next start, which then asks no guest cart
        ClassLoader loader = sandbox.getRobolectricClassLoader();
        for (String holder : new String[] {"adapter.RefreshTokenControllerImpl$SingletonHolder",
                "com.melvivex.mcommerce.opal.framework.controller.impl.RefreshTokenControllerImpl$RefreshTokenControllerInstance"}) {
            for (Field f : loader.loadClass(holder).getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType().getSimpleName().equals("RefreshTokenControllerImpl")) {
                    Constructor<?> fresh = f.getType().getDeclaredConstructor();
                    f.setAccessible(true);
                    Object old = f.get(null);
                    for (Field busy : f.getType().getDeclaredFields()) {
                        if (busy.getName().endsWith("InProgress")) {
                            busy.setAccessible(true);
                            for (long end = System.currentTimeMillis() + 60_000; old != null && busy.getBoolean(old) && System.currentTimeMillis() < end; ) Thread.sleep(20);
                        }
                    }
                    fresh.setAccessible(true);
                    f.set(null, fresh.newInstance());
                }
            }
        }
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
