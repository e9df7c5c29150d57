/*
 * Empty marker type; bridge handlers cast it to webViewActivity before using it.
 */
package app.webview;

public interface ActivityHost {
}
