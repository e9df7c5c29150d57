package app.auth.face;

import java.io.IOException;

import app.network.PayloadCodec;

/**
 * Codec of the CAS SDK payloads: the same random-digit padded Base64 as the portal's PayloadCodec,
 * so both share one implementation.
 */
public class RandomPaddingCodec {

    public static String encode(String message) {
        return PayloadCodec.encodePayload(message);
    }

    public static String decode(String payload) throws IOException {
        return PayloadCodec.decodePayload(payload);
    }
}
