/*
 * Reversible text encoding: Base64 text with one random digit inserted after its first character
 * and then every encodeLength characters, prefixed by the length zero-padded to ten digits.
 * Decoding reads that prefix, strips the digits and Base64-decodes the remainder as UTF-8.
 */
package com.edu.pushlib.http;

import java.io.IOException;
import java.security.SecureRandom;

public class OneStepHttpConstant {

	public static int encodeLength = 100;
	public static SecureRandom secureRandom = new SecureRandom();


	public static String oneStepDecode(String decodeText) throws IOException {
		int realLength = Integer.parseInt(decodeText.substring(0, 10));
		decodeText = decodeText.substring(10, decodeText.length());
		StringBuffer sb = new StringBuffer(decodeText.substring(0, 1));
		// For realLength 250, sz is 2: the loop keeps the chunks after the digits at 1 and 101,
		// and the last append keeps the tail after the digit at 201.
		int sz = realLength / encodeLength;
		int i = 0;
		for (; i < sz; i++) {
			sb.append(decodeText.substring(i * encodeLength + 2, ((i + 1) * encodeLength + 1)));
		}
		sb.append(decodeText.substring(i * encodeLength + 2, decodeText.length()));
		decodeText = sb.toString();
		return new String(DevBase64.decode(decodeText), "UTF-8");
	}


	public static String oneStepEncode(byte[] encodeBytes, int length) {
		String encodeText = DevBase64.encode(encodeBytes);
		for (int i = 0; i < (length / encodeLength + 1); i++) {
			String randomStr = String.valueOf(secureRandom.nextInt(10));
			encodeText = encodeText.substring(0, encodeLength * i + 1) + randomStr + encodeText.substring(encodeLength * i + 1, encodeText.length());
		}
		return String.format("%010d", length) + encodeText;
	}

	public static String oneStepEncode(String encodeStr) {
		return oneStepEncode(encodeStr.getBytes(), encodeStr.length());
	}
}
