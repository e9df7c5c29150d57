/*
 * Encodes and decodes standard Base64 (A–Z, a–z, 0–9, '+', '/', with '=' padding) without any
 * Android dependency. A static initializer fills the two lookup tables that both directions share.
 * encode packs each 3 bytes into 4 characters and pads the last group. decode strips spaces, tabs
 * and line breaks, requires a multiple of 4 characters, and returns null for any invalid
 * character, for padding anywhere but the final block, or for nonzero leftover bits.
 */
package app.network;

/**
 * Base64 编解码工具类
 * 纯 Java 实现，无需 Android 框架依赖
 */
public final class Base64Codec {

    /**
     * Indexed by character code below 128. Each entry holds that character's 6-bit value, or -1
     * when it is not in the alphabet; isBase64Char relies on this -1 sentinel.
     */
    public static final byte[] decodeTable = new byte[128];
    public static final char[] encodeTable = new char[64];

    static {
        // 初始化解码表
        for (int i = 0; i < 128; i++) {
            decodeTable[i] = -1;
        }
        // Example: 'C' (67) maps to 67 - 65 = 2; lowercase letters start at 26 and digits at 52.
        for (int i = 'Z'; i >= 'A'; --i) {
            decodeTable[i] = (byte) (i - 65);
        }
        for (int i = 'z'; i >= 'a'; --i) {
            decodeTable[i] = (byte) (i - 97 + 26);
        }
        for (int i = '9'; i >= '0'; --i) {
            decodeTable[i] = (byte) (i - 48 + 52);
        }
        decodeTable[43] = 62;  // '+'
        decodeTable[47] = 63;  // '/'

        // 初始化编码表
        int i;
        // The inverse of decodeTable: position n holds the character for 6-bit value n.
        for (i = 0; i <= 25; ++i) {
            encodeTable[i] = (char) (65 + i);
        }
        int j = 0;
        for (i = 26; i <= 51; ++j, ++i) {
            encodeTable[i] = (char) (97 + j);
        }
        j = 0;
        for (i = 52; i <= 61; ++j, ++i) {
            encodeTable[i] = (char) (48 + j);
        }
        encodeTable[62] = 43;  // '+'
        encodeTable[63] = 47;  // '/'
    }

    /**
     * 将字节数组编码为 Base64 字符串
     *
     * @param bytes 字节数组
     * @return Base64 字符串，如果 bytes 为 null 返回 null
     */
    public static String encode(byte[] bytes) {
        if (bytes == null) {
            return null;
        }

        int bitLen = bytes.length * 8;
        if (bitLen == 0) {
            return "";
        }

        // Example: 5 bytes give 40 bits, so fullBlockCount is 1 and modLen is 16. The buffer is (1
        // + 1) * 4 = 8 characters, and the last group ends with one '='.
        int modLen = bitLen % 24;
        int fullBlockCount = bitLen / 24;
        char[] outputBuf = new char[(modLen != 0) ? (fullBlockCount + 1) * 4 : fullBlockCount * 4];

        int sIdx = 0, dIdx = 0;

        // 处理完整的 3 字节块
        for (int i = 0; i < fullBlockCount; ++i) {
            byte b1 = bytes[sIdx++];
            byte b2 = bytes[sIdx++];
            byte b3 = bytes[sIdx++];

            // hhB1 holds the low 4 bits of b2 and hlB1 the low 2 bits of b1; these bits carry into
            // the next output character.
            byte hhB1 = (byte) (b2 & 0xF);
            byte hlB1 = (byte) (b1 & 3);
            // Java bytes are signed and >> sign-extends. For a negative byte, the XOR clears the
            // copied sign bits that the byte cast keeps, giving an unsigned shift. Example: b1 =
            // -1 (0xFF): -1 >> 2 is -1, -1 ^ 0xC0 keeps 0x3F in the low byte, and the result is
            // 63. The 0xF0 and 0xFC masks do the same for shifts of 4 and 6.
            byte shB1 = (byte) ((b1 & ~0x7F) == 0 ? (b1 >> 2) : ((b1 >> 2) ^ 0xC0));
            byte shB2 = (byte) ((b2 & ~0x7F) == 0 ? (b2 >> 4) : ((b2 >> 4) ^ 0xF0));
            byte shB3 = (byte) ((b3 & ~0x7F) == 0 ? (b3 >> 6) : ((b3 >> 6) ^ 0xFC));

            // Trace for "Man" (77, 97, 110): 77 >> 2 = 19 gives 'T'. 6 | (1 << 4) = 22 gives 'W'.
            // (1 << 2) | 1 = 5 gives 'F'. 110 & 0x3F = 46 gives 'u'. The result is "TWFu".
            outputBuf[dIdx++] = encodeTable[shB1];
            outputBuf[dIdx++] = encodeTable[shB2 | (hlB1 << 4)];
            outputBuf[dIdx++] = encodeTable[((hhB1) << 2) | shB3];
            outputBuf[dIdx++] = encodeTable[(b3 & 0x3F)];
        }

        // 处理剩余字节
        if (modLen == 8) {
            // 1 个剩余字节
            byte b1 = bytes[sIdx];
            byte hlB1 = (byte) (b1 & 3);
            byte shB1 = (byte) ((b1 & ~0x7F) == 0 ? (b1 >> 2) : ((b1 >> 2) ^ 0xC0));

            outputBuf[dIdx++] = encodeTable[shB1];
            // One leftover byte moves its low 2 bits to the top of the second character. Example:
            // "M" (77) gives 'T', then 1 << 4 = 16 gives 'Q', so the result is "TQ==".
            outputBuf[dIdx++] = encodeTable[(hlB1 << 4)];
            outputBuf[dIdx++] = '='; // padding
            outputBuf[dIdx++] = '='; // padding
        } else if (modLen == 16) {
            // 2 个剩余字节
            byte b1 = bytes[sIdx++];
            byte b2 = bytes[sIdx];
            byte hhB1 = (byte) (b2 & 0xF);
            byte hlB1 = (byte) (b1 & 3);
            byte shB1 = (byte) ((b1 & ~0x7F) == 0 ? (b1 >> 2) : ((b1 >> 2) ^ 0xC0));
            byte shB2 = (byte) ((b2 & ~0x7F) == 0 ? (b2 >> 4) : ((b2 >> 4) ^ 0xF0));

            outputBuf[dIdx++] = encodeTable[shB1];
            outputBuf[dIdx++] = encodeTable[shB2 | (hlB1 << 4)];
            // With two leftover bytes, the low 4 bits of the second byte fill the top of the third
            // character.
            outputBuf[dIdx++] = encodeTable[(hhB1) << 2];
            outputBuf[dIdx++] = '='; // padding
        }

        return new String(outputBuf);
    }

    /**
     * 将 Base64 字符串解码为字节数组
     *
     * @param input Base64 字符串
     * @return 字节数组，如果输入无效则返回 null
     */
    public static byte[] decode(String input) {
        if (input == null) {
            return null;
        }

        // 提取有效的 Base64 字符（去除空白字符）
        char[] data = input.toCharArray();
        // Whitespace is removed by compacting the char array in place. Only the first iLen entries
        // are meaningful afterwards, and nothing past them is read.
        int iLen = 0;
        if (data != null) {
            int len = data.length;
            int i = 0;
            for (int idx = 0; idx < len; ++idx) {
                char ch = data[idx];
                boolean skip = (ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t');
                if (!skip) {
                    data[i] = data[idx];
                    ++i;
                }
            }
            iLen = i;
        }

        // Example: "TWE" has 3 significant characters and returns null.
        if (iLen % 4 != 0) {
            return null;
        }

        int iOutLen = iLen / 4;
        // Empty or whitespace-only input yields an empty array, not null.
        if (iOutLen == 0) {
            return new byte[0];
        }

        // The array is sized for full 3-byte blocks; the padding branches copy it into a shorter
        // array.
        byte[] oData = new byte[iOutLen * 3];
        int dIdx = 0, sIdx = 0;

        // 处理完整的 4 字符块
        for (int i = 0; i < iOutLen - 1; ++i) {
            char in0 = data[sIdx++];
            if (!isBase64Char(in0))
                return null;
            char in1 = data[sIdx++];
            if (!isBase64Char(in1))
                return null;
            char in2 = data[sIdx++];
            if (!isBase64Char(in2))
                return null;
            char in3 = data[sIdx++];
            if (!isBase64Char(in3))
                return null;

            byte sB1 = decodeTable[in0];
            byte sB2 = decodeTable[in1];
            byte sB3 = decodeTable[in2];
            byte sB4 = decodeTable[in3];

            // The four 6-bit values are joined back into 24 bits and split into three bytes; this
            // is the inverse of encode.
            oData[dIdx++] = (byte) ((sB1 << 2) | (sB2 >> 4));
            oData[dIdx++] = (byte) (((sB2 & 0xF) << 4) | ((sB3 >> 2) & 0xF));
            oData[dIdx++] = (byte) ((sB3 << 6) | sB4);
        }

        // 处理最后一个块（可能包含 padding）
        char nb1 = data[sIdx++];
        if (!isBase64Char(nb1))
            return null;
        char nb2 = data[sIdx++];
        if (!isBase64Char(nb2))
            return null;

        byte nsB1 = decodeTable[nb1];
        byte nsB2 = decodeTable[nb2];

        char nb3 = data[sIdx++];
        char nb4 = data[sIdx++];

        byte nsB3, nsB4;
        // The final block has no padding, so it decodes to a full 3 bytes and oData is returned as
        // is.
        if (isBase64Char(nb3) && isBase64Char(nb4)) {
            nsB3 = decodeTable[nb3];
            nsB4 = decodeTable[nb4];
            oData[dIdx++] = (byte) ((nsB1 << 2) | (nsB2 >> 4));
            oData[dIdx++] = (byte) (((nsB2 & 0xF) << 4) | ((nsB3 >> 2) & 0xF));
            oData[dIdx++] = (byte) ((nsB3 << 6) | nsB4);
            return oData;
        }

        // 处理 padding 情况
        if (!isPadding(nb3) || !isPadding(nb4)) {
            // 只接受最后一位为 padding 的情况
            if (!isBase64Char(nb3) || !isPadding(nb4)) {
                return null;
            }
            // 一个 padding
            nsB3 = decodeTable[nb3];
            // The unused low 2 bits must be zero. Example: "TWE=" has 'E' = 4, and 4 & 3 = 0,
            // giving 77, 97 ("Ma"). "TWF=" has 'F' = 5 and returns null.
            if ((nsB3 & 0x3) != 0) {
                return null;
            }

            byte[] finalData = new byte[(iOutLen - 1) * 3 + 2];
            System.arraycopy(oData, 0, finalData, 0, (iOutLen - 1) * 3);
            finalData[dIdx++] = (byte) ((nsB1 << 2) | (nsB2 >> 4));
            finalData[dIdx++] = (byte) (((nsB2 & 0xF) << 4) | ((nsB3 >> 2) & 0xF));
            return finalData;
        }

        // 两个 padding
        if ((nsB2 & 0xF) != 0) {
            return null;
        }

        byte[] finalData = new byte[iOutLen * 3 - 2];
        System.arraycopy(oData, 0, finalData, 0, (iOutLen - 1) * 3);
        finalData[dIdx++] = (byte) ((nsB1 << 2) | (nsB2 >> 4));

        return finalData;
    }

    /**
     * 检查字符是否是有效的 Base64 字符
     */
    public static boolean isBase64Char(char c) {
        // Checking the range first keeps non-ASCII characters from indexing past the 128-entry
        // table.
        if (c >= 128) {
            return false;
        }
        return decodeTable[c] != -1;
    }

    /**
     * 检查字符是否是 Base64 padding 字符
     */
    public static boolean isPadding(char c) {
        return c == '=';
    }
}
