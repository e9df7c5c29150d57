/*
 * Applies the stored GARY_THEME flag to a view as a saturation filter, and declares the Retrofit
 * call whose DictResponse ThemeFetchCallback handles.
 */
package app.util3;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

import io.reactivex.Observable;

import app.pay.wx.ConfigStore;
import app.bean.DictResponse;

import retrofit2.http.GET;

/**
 * 主题滤镜工具类 — 灰度置灰效果
 */
public class ThemeFilter {

    /**
     * 对视图应用置灰滤镜
     */
    public static void applyGrayscale(View view) {
        // Saturation 1 keeps the colors and 0 turns them gray. A hardware layer with this paint
        // draws the view and its children through the filter, and the layer is set even when the
        // view is not gray.
        int sat = 1;
        boolean is_Gray = ConfigStore.instance.readBool("GARY_THEME", false);
        if (is_Gray) {
            sat = 0;
        }

        Paint grayPaint = new Paint();
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(sat);
        ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
        grayPaint.setColorFilter(colorFilter);
        view.setLayerType(View.LAYER_TYPE_HARDWARE, grayPaint);
    }

    /**
     * 获取置灰主题配置的接口
     */
    public interface ThemeService {
        @GET("client/get-by-id?id=980002")
        Observable<DictResponse> fetchThemeConfig();
    }

}
