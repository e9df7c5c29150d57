/*
 * Checks, when the core reports ready, that a ConfigService was supplied; with none, onCoreReady
 * throws a NullPointerException, because throw null throws one.
 */
package app.config2;

import com.edu.eduapp.service.ConfigService;
import com.edu.eduapp.xmpp.xmpp.CoreStatusListener;

public final class ConfigReadyListener implements CoreStatusListener {
    public final ConfigService configService;

    public ConfigReadyListener(ConfigService configService) {
        this.configService = configService;
    }

    @Override
    public final void onCoreReady() {
        // Fails fast when no service was supplied
        if (this.configService == null) {
            throw null;
        }
    }
}
