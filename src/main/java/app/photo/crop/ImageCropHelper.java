/*
 * Runs a pick-then-crop flow. Once permission is granted, launchPickerIfGranted opens a
 * single-photo picker with the camera shown. Its result comes back through CropFromResultCallback
 * to startCroppingFromResult, which opens CroppingActivity on the chosen file with the
 * CroppingBean. saveBitmapToCache writes a bitmap as a JPEG into the external cache directory. The
 * static callback field is shared state, and the denied path clears it.
 */
package app.photo.crop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import com.edu.eduapp.pub.cropping.CroppingActivity;
import com.edu.eduapp.pub.cropping.CroppingBean;
import com.edu.eduapp.widget.photopicker.SelectModel;
import com.edu.eduapp.widget.photopicker.intent.PhotoPickerIntent;

import app.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import kotlin.Unit;

public class ImageCropHelper {

    /**
     * Static, so all callers share it; within this class only the denied permission path writes
     * it, setting it to null.
     */
    public static ImageCropHelper.ImageResultCallback callback;

    public static Unit launchPickerIfGranted(AppCompatActivity appCompatActivity, CroppingBean bean, Boolean allGranted) {
        if (allGranted) {
            // The list is empty, so the picker opens with nothing preselected.
            ArrayList<String> selectedPhotos = new ArrayList<>();
            PhotoPickerIntent photoPickerIntent = new PhotoPickerIntent(appCompatActivity);
            photoPickerIntent.setSelectModel(SelectModel.SINGLE);
            photoPickerIntent.putExtra("supportGif", false);
            photoPickerIntent.putExtra("show_original", false);
            photoPickerIntent.setShowCarema(true);
            photoPickerIntent.setSelectedPaths(selectedPhotos);
            AppUtils.startActivityForResultCallback(appCompatActivity, photoPickerIntent, new CropFromResultCallback(appCompatActivity, bean));
        } else {
            callback = null;
        }
        return null;
    }

    public static Unit startCroppingFromResult(AppCompatActivity appCompatActivity, CroppingBean bean, Integer result, Intent intent) {
        // Result is unboxed for the comparison, and any code other than RESULT_OK starts no
        // cropping.
        if (result == Activity.RESULT_OK) {
            ArrayList<String> photos = intent.getStringArrayListExtra("select_result");
            // Single-select mode was requested, so only the first returned path is used.
            String path = photos.get(0);
            Uri uri = Uri.fromFile(new File(path));
            Intent intentCroppingActivity = new Intent(appCompatActivity, CroppingActivity.class);
            // The bean is carried under the extra key CROP, and the image travels as the intent's
            // data URI.
            intentCroppingActivity.putExtra("CROP", bean);
            intentCroppingActivity.setData(uri);
            appCompatActivity.startActivity(intentCroppingActivity);
        }
        return null;
    }

    public static File saveBitmapToCache(Context context, Bitmap bitmap) {
        // The directory is created if absent so that the output stream has somewhere to write.
        File file = context.getExternalCacheDir();
        if (!file.exists())
            file.mkdirs();
        // The name is the current time in milliseconds, so a time of 123456 ms gives 123456.jpg.
        String name = System.currentTimeMillis() + ".jpg";
        File imageFile = new File(file, name);
        try (FileOutputStream fos = new FileOutputStream(imageFile)) {
            // Quality 50 on the 0 to 100 JPEG scale trades image detail for file size.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageFile;
    }


    /**
     * Offers two ways to deliver a result: as a path string or as a File.
     */
    public interface ImageResultCallback {
        void onPath(String path);

        void onFile(File file);
    }


}
