/*
 * Logger for OkHttp's HttpLoggingInterceptor that discards every message, so body logging produces
 * no output; use the shared INSTANCE.
 */
package app.auth.face;

import okhttp3.logging.HttpLoggingInterceptor;

public final class NoOpLogger implements HttpLoggingInterceptor.Logger {
    public static final NoOpLogger INSTANCE = new NoOpLogger();

    @Override
    public final void log(String message) {
    }

    private NoOpLogger() {
    }
}
