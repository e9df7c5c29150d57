// Stand-in for IDCardCamera (com.wildma.idcardcamera, a fork with openCameraLaunch), not served by any registry: builds the Intent of the ID-card camera screen and reads the picture path from its result.
package com.wildma.idcardcamera.camera;

import android.app.Activity;
import android.content.Intent;

import java.lang.ref.WeakReference;

public final class IDCardCamera {

    /** Front (portrait) side of the card. */
    public static final int TYPE_IDCARD_FRONT = 1;
    /** Back (national emblem) side of the card. */
    public static final int TYPE_IDCARD_BACK = 2;
    /** Result code of a taken picture; its path is in the result under IMAGE_PATH. */
    public static final int RESULT_CODE = 0x11;
    /** Result code when the user asks to pick the picture from the album instead. */
    public static final int RESULT_CHOOSE = -1001;
    /** Result code when the user leaves without a picture. */
    public static final int RESULT_CANCEL = -1000;
    public static final String TAKE_TYPE = "take_type";
    public static final String ALLOW_CHOOSE = "allow_choose";
    public static final String IMAGE_PATH = "image_path";

    private final WeakReference<Activity> activity;

    private IDCardCamera(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public static IDCardCamera create(Activity activity) {
        return new IDCardCamera(activity);
    }

    /** The Intent that opens the camera screen for the given side; {@code allowChoose} offers the album too. */
    public Intent openCameraLaunch(int type, boolean allowChoose) {
        Activity context = activity.get();
        if (context == null) {
            throw new IllegalStateException("The activity is gone");
        }
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra(TAKE_TYPE, type);
        intent.putExtra(ALLOW_CHOOSE, allowChoose);
        return intent;
    }

    public static String getImagePath(Intent data) {
        return data != null ? data.getStringExtra(IMAGE_PATH) : "";
    }
}
