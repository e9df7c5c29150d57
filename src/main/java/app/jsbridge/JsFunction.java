/*
 * Names one JavaScript function and gives its text from the parameter list onward.
 */
package app.jsbridge;

public abstract class JsFunction {

    public abstract String getBody();

    public abstract String getName();
}
