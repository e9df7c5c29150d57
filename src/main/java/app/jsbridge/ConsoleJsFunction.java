/*
 * Supplies a JavaScript function named d that passes its argument to console.error.
 */
package app.jsbridge;

public class ConsoleJsFunction extends JsFunction {

    @Override
    public String getBody() {
        return "(s){console.error(s)}";
    }

    @Override
    public String getName() {
        return "d";
    }
}
