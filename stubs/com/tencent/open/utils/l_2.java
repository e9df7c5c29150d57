// Stand-in for a string helper of the QQ open SDK (com.tencent.open.utils), not served by any registry; the class name is the decompiler's name for an obfuscated SDK class: the UTF-8 bytes of a text.
package com.tencent.open.utils;

import java.nio.charset.StandardCharsets;

public class l_2 {

    /** The text as UTF-8 bytes; null for a null text. */
    public static byte[] j(String text) {
        return text == null ? null : text.getBytes(StandardCharsets.UTF_8);
    }
}
