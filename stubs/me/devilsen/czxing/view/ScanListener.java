// Stand-in for czxing (me.devilsen.czxing), not served by any registry: the callback of a scanning view.
package me.devilsen.czxing.view;

import me.devilsen.czxing.code.BarcodeFormat;

public interface ScanListener {

    void onScanSuccess(String result, BarcodeFormat format);

    void onOpenCameraError();
}
