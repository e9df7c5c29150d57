/*
 * clearCallback has an empty body, so calling it changes no state.
 */
package app.login;

public final class ConfigHelper {

    public static void clearCallback(AppConfigRepository.ConfigCallback callback) {
    }
}
