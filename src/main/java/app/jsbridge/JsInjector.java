/*
 * Assembles a JavaScript script from the host's namespaceEntities and has the host evaluate it on
 * each run. The first run builds an AndroidJsBridgeUtils object from five JsFunction entries, then
 * adds one var per namespace key with method text from the host's buildNamespaceMethods. The
 * result is kept in injectedScript.
 */
package app.jsbridge;

import android.text.TextUtils;

import app.json.model.BaseEntity;
import app.util.bundle.Helpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JsInjector implements Runnable {

    public final BridgeHost bridgeJsInjector;

    public JsInjector(BridgeHost bridgeHost) {
        bridgeJsInjector = bridgeHost;
    }

    @Override
    public void run() {
        // Build the bridge script once and cache it on the host.
        if (TextUtils.isEmpty(bridgeJsInjector.injectedScript)) {
            StringBuilder stringBuilder = Helpers.newStringBuilderOf("var AndroidJsBridgeUtils={");
            for (JsFunction jsFunction : new JsFunction[] {
                    new HandlerJsFunction(), new StorageJsFunction(), new ClipboardJsFunction(), new ConsoleJsFunction(), new FallbackJsFunction() }) {
                // Each entry renders as name, then function, then body; ConsoleJsFunction yields
                // d:function(s){console.error(s)}, for example.
                stringBuilder.append(jsFunction.getName() + ":function" + jsFunction.getBody() + ",");
            }
            stringBuilder.append("};\n");
            for (String h : bridgeJsInjector.namespaceEntities.keySet()) {
                Map<BaseEntity, List<BaseEntity>> linkedHashMap = bridgeJsInjector.namespaceEntities.get(h);
                StringBuilder stringBuilder2 = Helpers.newBuilderAppendThree("var ", h, "={");
                ArrayList<String> arrayList = new ArrayList<>();
                for (BaseEntity type : linkedHashMap.keySet()) {
                    // Once this namespace's list holds axSdkPay, its remaining keys are skipped;
                    // buildNamespaceMethods receives the list and may add names to it.
                    if (!arrayList.contains("axSdkPay")) {
                        stringBuilder2.append(bridgeJsInjector.buildNamespaceMethods(h, type, arrayList));
                    }
                }
                stringBuilder2.append("};\n");
                stringBuilder.append(stringBuilder2.toString());
            }
            bridgeJsInjector.injectedScript = stringBuilder.toString();
        }
        bridgeJsInjector.evaluateScript(bridgeJsInjector.injectedScript);
    }
}
