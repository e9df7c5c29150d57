/*
 * Pairs a result code with its message in mutable public fields.
 */
package app.fingerprint;

public class CodeMessage {
    public int code;
    public String message;

    public CodeMessage(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
