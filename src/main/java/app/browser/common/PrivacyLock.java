package app.browser.common;

/**
 * Whether the privacy tabs are unlocked: set once the pattern is set or drawn right, for the rest of
 * the app's run.
 */
public final class PrivacyLock {
    public static boolean unlocked;

    private PrivacyLock() {
    }
}
