/*
 * Declares one no-argument click callback for an implementer to handle.
 */
package ui.listener;

public interface ClickHandler {
    void onClick();
}
