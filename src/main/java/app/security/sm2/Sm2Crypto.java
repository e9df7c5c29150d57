package app.security.sm2;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;

import cn.hutool.crypto.SmUtil;
import cn.hutool.crypto.asymmetric.KeyType;
import cn.hutool.crypto.asymmetric.SM2;

/**
 * SM2 (国密) encryption of the request and response payloads of the encrypted portal channel
 * (app.network2): requests are encrypted with the server's public key, responses decrypted with
 * the app's private key. Both keys are hex strings handed in by {@link #setKeys}; until then both
 * calls fail with IllegalStateException, which the converters report as a failed request.
 */
public final class Sm2Crypto {

    private static String publicKeyHex;
    private static String privateKeyHex;
    private static SM2 sm2;

    private Sm2Crypto() {
    }

    /** publicKey: the server's public key (04 || x || y); privateKey: the app's private key d. */
    public static synchronized void setKeys(String publicKey, String privateKey) {
        publicKeyHex = publicKey;
        privateKeyHex = privateKey;
        sm2 = null;
    }

    private static synchronized SM2 sm2() {
        if (sm2 == null) {
            if (TextUtils.isEmpty(publicKeyHex) || TextUtils.isEmpty(privateKeyHex)) {
                throw new IllegalStateException("SM2 keys are not set");
            }
            sm2 = SmUtil.sm2(privateKeyHex, publicKeyHex);
        }
        return sm2;
    }

    /** Hex cipher text (C1C3C2) of the UTF-8 text. */
    public static String encrypt(String text) {
        return sm2().encryptHex(text, StandardCharsets.UTF_8, KeyType.PublicKey);
    }

    /** The UTF-8 text of a hex cipher text. */
    public static String decrypt(String cipherHex) {
        return sm2().decryptStr(cipherHex, KeyType.PrivateKey, StandardCharsets.UTF_8);
    }
}
