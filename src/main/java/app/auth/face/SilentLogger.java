/*
 * Logger for OkHttp's HttpLoggingInterceptor that drops every message; its only instance is
 * INSTANCE.
 */
package app.auth.face;

import okhttp3.logging.HttpLoggingInterceptor;

public final class SilentLogger implements HttpLoggingInterceptor.Logger {
    public static final SilentLogger INSTANCE = new SilentLogger();

    @Override
    public final void log(String message) {
    }

    private SilentLogger() {
    }
}
