/*
 * Two process-wide mutable flags for face and fingerprint verifying, both false until assigned.
 */
package app.util;

public class AuthStatusFlags {
    public static boolean faceVerifying;
    public static boolean fingerprintVerifying;
}
