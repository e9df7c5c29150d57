/*
 * Lets an activity or a fragment pick one photo, crops it through CameraUtil and hands the cropped
 * file to a registered listener. selectPicture asks for storage and camera permission, then opens
 * the single-choice picker with REQUEST_CODE_PICK_PHOTO. The host must pass its onActivityResult
 * arguments to one of the onResult methods. On the pick result, those methods take the first
 * chosen path, store a new cache URI in mNewPhotoUri and start a crop with REQUEST_CROP_PHOTO. On
 * the crop result, they deliver a File for that same URI. The three onResult variants differ only
 * in the crop size and in which CameraUtil crop method they call.
 */
package com.edu.eduapp.utils.picture;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.edu.eduapp.R;
import com.edu.eduapp.widget.photopicker.SelectModel;
import com.edu.eduapp.widget.photopicker.intent.PhotoPickerIntent;
import com.edu.eduapp.xmpp.util.CameraUtil;
import com.hjq.permissions.Permission;
import com.hjq.toast.Toaster;

import app.util.AppUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 根据指定宽高裁剪图片
 */
@Deprecated
public class PictureSelectUtil {


    /**
     * The host must forward this code unchanged, or the switch in the onResult methods will not
     * match it.
     */
    public final static int REQUEST_CODE_PICK_PHOTO = 9999;

    // request code for cropping photo
    public final static int REQUEST_CROP_PHOTO = 3;

    // uri of the cropped photo
    public Uri mNewPhotoUri;

    /**
     * Used for the permission request, the cache URI, the crop launch and the picker launch from
     * an activity. selectPicture(Fragment) still requests permission through it.
     */
    public final AppCompatActivity context;
    /**
     * When this is null, a finished crop is dropped without any notice.
     */
    public onFileListener listener;


    public PictureSelectUtil(AppCompatActivity context) {
        this.context = context;
    }

    /**
     * Same flow as onResultWH, but it passes 1 and 1 where onResultWH passes width and height.
     */
    public void onResult(int requestCode, int resultCode, @Nullable Intent data) {

        // Cancelled or failed results are ignored with no toast.
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {

                case REQUEST_CODE_PICK_PHOTO:

                    try {
                        if (data != null) {
                            // The picker puts the chosen paths under "select_result", and only the
                            // first is used because the picker runs in single mode. A null or
                            // empty list throws, the catch below swallows it, and nothing happens.
                            ArrayList<String> photoList = data.getStringArrayListExtra("select_result");
                            String s = photoList.get(0);
                            Uri uri = Uri.fromFile(new File(s));
                            // A new cache URI is made on each pick and replaces the previous one.
                            // The crop writes into it, and the crop case reads it back.
                            mNewPhotoUri = CameraUtil.getMediaFileCacheUri(this.context);
                            // Starting the crop with REQUEST_CROP_PHOTO makes its result return to
                            // this same switch.
                            CameraUtil.cropImage(context, uri, mNewPhotoUri, REQUEST_CROP_PHOTO, 1, 1);

                        } else {
                            Toaster.show(R.string.c_photo_album_failed);
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    break;


                case REQUEST_CROP_PHOTO:

                    try {
                        // The crop case reads mNewPhotoUri from this instance and ignores data.
                        // The pick and the crop results must therefore reach the same
                        // PictureSelectUtil, or the field is null and the failure toast shows.
                        if (mNewPhotoUri != null) {
                            if (listener != null) {
                                // The File is built from the URI path, and the listener receives
                                // it synchronously on the calling thread.
                                listener.getFilePath(new File(mNewPhotoUri.getPath()));
                            }

                        } else {
                            Toaster.show(R.string.c_crop_failed);
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Same flow as onResult, but the caller's width and height are passed to cropImage.
     */
    public void onResultWH(int requestCode, int resultCode, @Nullable Intent data, int width, int height) {

        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {

                case REQUEST_CODE_PICK_PHOTO:

                    try {
                        if (data != null) {
                            ArrayList<String> photoList = data.getStringArrayListExtra("select_result");
                            String s = photoList.get(0);
                            Uri uri = Uri.fromFile(new File(s));
                            mNewPhotoUri = CameraUtil.getMediaFileCacheUri(this.context);
                            CameraUtil.cropImage(context, uri, mNewPhotoUri, REQUEST_CROP_PHOTO, width, height);

                        } else {
                            Toaster.show(R.string.c_photo_album_failed);
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    break;


                case REQUEST_CROP_PHOTO:

                    try {
                        if (mNewPhotoUri != null) {
                            if (listener != null) {
                                listener.getFilePath(new File(mNewPhotoUri.getPath()));
                            }

                        } else {
                            Toaster.show(R.string.c_crop_failed);
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Same flow as onResultWH, but the crop starts through CameraUtil.cropImagePhoto.
     */
    public void onResultWHPhoto(int requestCode, int resultCode, @Nullable Intent data, int width, int height) {

        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {

                case REQUEST_CODE_PICK_PHOTO:

                    try {
                        if (data != null) {
                            ArrayList<String> photoList = data.getStringArrayListExtra("select_result");
                            String s = photoList.get(0);
                            Uri uri = Uri.fromFile(new File(s));
                            mNewPhotoUri = CameraUtil.getMediaFileCacheUri(this.context);
                            CameraUtil.cropImagePhoto(context, uri, mNewPhotoUri, REQUEST_CROP_PHOTO, width, height);

                        } else {
                            Toaster.show(R.string.c_photo_album_failed);
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    break;


                case REQUEST_CROP_PHOTO:

                    try {
                        if (mNewPhotoUri != null) {
                            if (listener != null) {
                                listener.getFilePath(new File(mNewPhotoUri.getPath()));
                            }

                        } else {
                            Toaster.show(R.string.c_crop_failed);
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Starts the picker from the activity, so the result returns to the activity's
     * onActivityResult. If permission is denied, nothing happens and no callback fires.
     */
    public void selectPicture() {
        AppUtils.requestPermissionsForActivity(context,
                new String[]{Permission.WRITE_EXTERNAL_STORAGE, Permission.CAMERA}, "读取手机存储和相机", isGranted -> {
                    if (isGranted) {
                        // An empty list makes the picker open with nothing preselected.
                        ArrayList<String> imagePaths = new ArrayList<>();

                        PhotoPickerIntent intent = new PhotoPickerIntent(context);
                        intent.setSelectModel(SelectModel.SINGLE);
                        intent.putExtra("supportGif", false);
                        intent.putExtra("show_original", false);
                        intent.setShowCarema(true);
                        intent.setSelectedPaths(imagePaths);
                        context.startActivityForResult(intent, REQUEST_CODE_PICK_PHOTO);
                    }
                    return null;
                });
    }


    /**
     * Starts the picker from the fragment, so the result arrives in the fragment's
     * onActivityResult, which must forward it to an onResult method. Permission is still requested
     * through the activity passed to the constructor.
     */
    public void selectPicture(Fragment fragment) {
        AppUtils.requestPermissionsForActivity(context,
                new String[]{Permission.WRITE_EXTERNAL_STORAGE, Permission.CAMERA}, "读取手机存储和相机", isGranted -> {
                    if (isGranted) {
                        {
                            ArrayList<String> imagePaths = new ArrayList<>();

                            PhotoPickerIntent intent = new PhotoPickerIntent(fragment.getContext());
                            intent.setSelectModel(SelectModel.SINGLE);
                            intent.putExtra("supportGif", false);
                            intent.putExtra("show_original", false);
                            intent.setShowCarema(true);
                            intent.setSelectedPaths(imagePaths);
                            fragment.startActivityForResult(intent, REQUEST_CODE_PICK_PHOTO);
                        }
                    }
                    return null;
                });
    }

    /**
     * Only one listener is kept, and each call replaces the previous one.
     */
    public void setOnFileListener(onFileListener onFileListener) {
        this.listener = onFileListener;
    }

    public interface onFileListener {
        void getFilePath(File file);
    }
}
