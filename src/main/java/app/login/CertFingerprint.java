/*
 * Holds a context and an algorithm name, and turns a byte array into uppercase two-digit hex pairs
 * joined by colons.
 */
package app.login;

import android.content.Context;

import app.util.bundle.Helpers;

public class CertFingerprint {
    public String algorithm = "SHA1";
    public String cachedHex = null;
    public Context context;

    public CertFingerprint(Context context, String algorithm) {
        this.context = context;
        // The only constructor, so the "SHA1" initializer is always replaced by this argument.
        this.algorithm = algorithm;
    }

    public final String formatFingerprint(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // toHexString sign-extends negative bytes, so -85 gives "ffffffab". The length-over-2
            // branch keeps the last two characters, "ab", which are appended as "AB". An empty
            // array yields "".
            String hex = Integer.toHexString(bytes[i]);
            int length = hex.length();
            if (length == 1)
                hex = Helpers.concatStrings("0", hex);
            if (length > 2)
                hex = hex.substring(length - 2, length);
            stringBuilder.append(hex.toUpperCase());
            if (i < bytes.length - 1)
                stringBuilder.append(':');
        }
        return stringBuilder.toString();
    }

}
