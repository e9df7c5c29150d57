package app.config;

/**
 * Mutable app-level runtime flags.
 */
public class AppFlags {

    /**
     * Public and non-final, so any class may flip these at runtime.
     */
    public static boolean isEnabled = false;

    public static boolean isDebug = false;
}
