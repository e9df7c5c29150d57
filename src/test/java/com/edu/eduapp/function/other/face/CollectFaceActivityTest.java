package com.edu.eduapp.function.other.face;

import static com.edu.eduapp.testing.MyBioUi.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.edu.eduapp.R;
import com.edu.eduapp.testing.Lens;
import com.edu.eduapp.testing.MyBioUi;
import com.edu.eduapp.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Face verification of a batch: an upload the certification service refuses ends in the failure dialog with its message. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollectFaceActivityTest {

    @Test
    public void aRefusedUploadShowsTheFailureDialog() {
        Session.login("20210001", "Zxm@2021cs");
        Lens.phoneCameras();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // as TakePhoneActivity opens it for a batch check, for a person whose face was never collected
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollectFaceActivity.class)
                .putExtra("USER_NAME", "张晓明").putExtra("USER_CARD", "110105200303151213").putExtra("USER_TYPE", "STUDENT")
                .putExtra("USER_ID", "1001").putExtra("USER_KEY_ID", "20210001").putExtra("USER_BATCH_ID", "RX2026-01");
        CollectFaceActivity collect = start(CollectFaceActivity.class, intent).get();
        TakePhoneActivityTest.collectFace(collect);
        AuthFailedDialog failed = MyBioUi.dialog(collect, AuthFailedDialog.class);
        assertEquals("该人员未采集人脸照片", ((TextView) failed.getView().findViewById(R.id.error_info)).getText().toString());
    }
}
