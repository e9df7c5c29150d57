/*
 * Declares a no-argument callback pair for a confirmed or cancelled choice.
 */
package ui.listener;

public interface ConfirmCallback {
    void confirm();

    void cancel();
}
