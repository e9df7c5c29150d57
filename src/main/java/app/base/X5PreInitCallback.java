/*
 * A QbSdk pre-init callback whose two completion methods are empty, so the X5 core and view init
 * results, success or not, are not acted on here.
 */
package app.base;

import com.edu.eduapp.base.MyApplication;
import com.tencent.smtt.sdk.QbSdk;

public class X5PreInitCallback implements QbSdk.PreInitCallback {

    public X5PreInitCallback(MyApplication application) {
    }

    @Override
    public void onCoreInitFinished() {
    }

    @Override
    public void onViewInitFinished(boolean isX5Success) {
    }
}
