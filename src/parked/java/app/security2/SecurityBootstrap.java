/*
 * Registers Analytics and then, unless RegistrationPolicy reports restricted mode, NewFilterEvent,
 * once when the class loads, after its static fields are set.
 */
package app.security2;

import java.security.GeneralSecurityException;

import keys.KeyConfig;
import policy.RegistrationPolicy;

public abstract class SecurityBootstrap {

    public static final String SIGNATURE = new NewFilterEvent().getTypeName();
    public static final KeyConfig DEFAULT_KEY = KeyConfig.getDefaultInstance();
    public static final KeyConfig FALLBACK_KEY = KeyConfig.getDefaultInstance();

    static {
        try {
            checkIntegrity();
        } catch (GeneralSecurityException e) {
            // Wrapping the checked exception aborts class loading, so any later use of the class
            // fails too.
            throw new ExceptionInInitializerError(e);
        }
    }

    public static void checkIntegrity() throws GeneralSecurityException {
        Analytics.register();

        // Restricted mode skips the remaining registration.
        if (RegistrationPolicy.isRestricted()) {
            return;
        }

        NewFilterEvent.register(true);
    }
}
