package com.edu.eduapp.testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Shared storage as a device has it: an external volume, the user's storage grant, a FileProvider for this test's folders. */
public final class Storage {

    private Storage() {
    }

    /**
     * Call first in a test. FileProvider keeps the roots it resolved in a static cache, which
     * outlives the test whose (temporary) folders they name; it is emptied here.
     */
    public static void granted() {
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            synchronized (cache.get(null)) {
                ((Map<?, ?>) cache.get(null)).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
