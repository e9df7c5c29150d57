/*
 * Wraps text for transport as a 10-digit zero-padded length followed by Base64 with random digits
 * inserted. encodePayload and decodePayload are inverses, and they agree on where the digits go
 * through the length prefix.
 */
package app.network;

import java.io.IOException;
import java.security.SecureRandom;

/**
 * 载荷编解码器 - 对Payload进行Base64编码/解码，并插入随机混淆数字
 * 注意：这不是真正的加密
 */
public class PayloadCodec {

    /**
     * Shared by all calls; it only supplies the throwaway digits.
     */
    public static SecureRandom random = new SecureRandom();

    /**
     * 解码方法说明
     * <p>
     * 格式：[10位原文长度][Base64串]，Base64串中位置 1、101、201…… 为混淆数字，
     * 共 原文长度/100+1 个。解码时去掉这些位置的字符后再进行Base64解码。
     */
    public static String decodePayload(String encryptedPayload) throws IOException {
        // The prefix is the character count of the original text, and it alone determines how many
        // digits to remove. A non-numeric prefix throws NumberFormatException.
        int originalLength = Integer.parseInt(encryptedPayload.substring(0, 10));
        String payload = encryptedPayload.substring(10, encryptedPayload.length());
        StringBuffer stringBuffer = new StringBuffer(payload.substring(0, 1)); // 第一位不是混淆数字
        // Each segment copies the 99 characters between two inserted digits. Example: a length of
        // 250 removes positions 1, 101 and 201 of the Base64 part.
        for (int i = 0; i < originalLength / 100; i++) {
            stringBuffer.append(payload.substring(i * 100 + 2, (i + 1) * 100 + 1));
        }
        stringBuffer.append(payload.substring((originalLength / 100) * 100 + 2, payload.length()));
        byte[] bytes = Base64Codec.decode(stringBuffer.toString());
        return new String(bytes, "UTF-8");
    }

    /**
     * 编码方法说明
     * <p>
     * 先对原文进行Base64编码，再依次在位置 i*100+1 插入一位随机数字（i 从 0 到 原文长度/100），
     * 最后在前面拼接10位补零的原文长度。
     */
    public static String encodePayload(String message) {
        byte[] bytes = message.getBytes();
        int originalLength = message.length();
        String encodeToStr = Base64Codec.encode(bytes);
        // Each insert lengthens the string, so the next index, i * 100 + 1, counts that earlier
        // digit; decoding skips exactly these positions. Example: "hello" (5 characters) gets one
        // digit, so "aGVsbG8=" becomes "a" + d + "GVsbG8=".
        for (int i = 0; i < originalLength / 100 + 1; i++) {
            String str = String.valueOf(PayloadCodec.random.nextInt(10));
            encodeToStr = encodeToStr.substring(0, i * 100 + 1) + str + encodeToStr.substring(i * 100 + 1, encodeToStr.length());
        }
        // The finished example reads "0000000005a" + d + "GVsbG8=".
        return (String.format("%010d", originalLength) + encodeToStr);
    }

    /** encodePayload under the name the QR-code screens use (the one-step payload encoding). */
    public static String oneStepEncode(String message) {
        return encodePayload(message);
    }
}
