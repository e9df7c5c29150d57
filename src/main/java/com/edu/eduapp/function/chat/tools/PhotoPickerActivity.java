/*
 * Lets the user pick photos from the device, either a single photo or up to a set cap, and
 * optionally take a new one with the camera, then returns the chosen paths to the caller.
 * onAfterInit binds the views and reads the launch extras. initContent configures the grid adapter
 * and calls loadPhotos, which queries media on a worker thread and hands the result to
 * loadHandler; the handler fills the grid and groups the photos into folders once. The folder
 * popup switches the grid between all photos and a single folder. Preview and camera round-trips
 * come back through onActivityResult, which edits adapter.selectedPaths; that list is what
 * returnResult sends back.
 */
package com.edu.eduapp.function.chat.tools;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.edu.eduapp.R;
import com.edu.eduapp.base.BaseActivity;
import com.edu.eduapp.widget.photopicker.AlbumAdapter;
import com.edu.eduapp.widget.photopicker.PhotoPagerAdapter;
import com.edu.eduapp.widget.photopicker.intent.PhotoPreviewIntent;
import com.hjq.toast.Toaster;

import app.config.ApiUrls;
import app.util3.MediaQuery;
import j.b.b.e0.folder.CameraIntentHelper;
import j.b.b.e0.folder.FolderAdapter;
import j.b.b.e0.folder.ImageFolder;
import j.b.b.e0.folder.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * 图相选择  - 支持单选多选  支持拍照
 */

public class PhotoPickerActivity extends BaseActivity implements AlbumAdapter.AlbumCallback {
    public Button albumButton;
    public Button previewButton;
    public TextView doneView;
    public TextView titleView;
    public RecyclerView recyclerView;
    public CheckBox originalCheckBox;
    public View footerView;

    public ArrayList<ImageFolder> albums = new ArrayList<>();
    public List<ImageItem> photos;
    public FolderAdapter albumListAdapter;
    public AlbumAdapter adapter;
    public ListPopupWindow albumPopup;

    public CameraIntentHelper cameraTool;
    public boolean isGifSupported;
    /**
     * Changed only by the checkbox listener set in initContent and returned as
     * "select_result_Original".
     */
    public boolean isOriginal;//选择的原图是否是原图 true-原图 false-和屏幕适配的图
    public boolean showCamera = false;

    /**
     * Read from "max_select_count" (default 9) but forced to 1 in single mode; it is the second
     * number in the done label.
     */
    public int maxSelectCount;
    /**
     * Only the value 1 turns on multi-select; any other value falls into the single-select branch
     * of initContent.
     */
    public int selectCountMode;

    /**
     * When true, loadPhotos asks for all media files and ignores isGifSupported.
     */
    public boolean isFromChat = false;


    @Override
    public void onAfterInit() {
        footerView = findViewById(R.id.photo_picker_footer);
        albumButton = findViewById(R.id.btnAlbum);
        previewButton = findViewById(R.id.btnPreview);
        titleView = findViewById(R.id.title);
        doneView = findViewById(R.id.right_btn);
        recyclerView = findViewById(R.id.recyclerView);
        originalCheckBox = findViewById(R.id.original_cb);


        findViewById(R.id.img_back).setOnClickListener(this::onClick);
        findViewById(R.id.right_btn).setOnClickListener(this::onClick);
        findViewById(R.id.btnPreview).setOnClickListener(this::onClick);
        findViewById(R.id.btnAlbum).setOnClickListener(this::onClick);

        // Missing extras fall back to: GIFs allowed, not from chat, no camera tile.
        isGifSupported = getIntent().getBooleanExtra("supportGif", true);
        isFromChat = getIntent().getBooleanExtra("isFromChat", false);
        showCamera = getIntent().getBooleanExtra("show_camera", false);
        albumListAdapter = new FolderAdapter(this);

        cameraTool = new CameraIntentHelper(this);


        //设置选择模式
        maxSelectCount = getIntent().getIntExtra("max_select_count", 9);
        // maxSelectCount is provisional here because initContent overwrites it in single mode.
        selectCountMode = getIntent().getIntExtra("select_count_mode", 0);//0.默认单选模式 1.多选模式
    }


    @Override
    public void initContent() {

        //是否显示原图
        boolean showOriginal = getIntent().getBooleanExtra("show_original", true);
        // INVISIBLE keeps the checkbox's layout space, and a hidden box cannot be toggled, so
        // isOriginal stays false.
        if (!showOriginal) {
            originalCheckBox.setVisibility(View.INVISIBLE);
        }

        titleView.setText(R.string.choose_photo);
        adapter = new AlbumAdapter(this);
        adapter.showCamera = showCamera;
        // In multi mode the adapter cap is maxSelectCount, which is also shown in the done
        // label.
        if (selectCountMode == 1) {
            adapter.maxSelect = maxSelectCount;
            // Preselected paths go straight into the adapter's selection, and the footer is
            // refreshed only when there is at least one path.
            ArrayList<String> defaultPaths = getIntent().getStringArrayListExtra("default_result");
            if (defaultPaths != null && defaultPaths.size() > 0) {
                adapter.selectedPaths.clear();
                adapter.selectedPaths.addAll(defaultPaths);
                updateBottomBar();
            }
        } else {
            // Both caps are set to 1 so that the adapter's limit and the done label agree, e.g. a
            // label built from (0, 1).
            adapter.maxSelect = 1;
            maxSelectCount = 1;
        }
        adapter.callback = this;
        // Width in pixels divided by dpi gives the width in whole inches, e.g. 1080 px at 440 dpi
        // gives 2, which the next line raises to 3; 1440 px at 320 dpi gives 4.
        int spanCount = getResources().getDisplayMetrics().widthPixels / getResources().getDisplayMetrics().densityDpi;
        spanCount = spanCount < 3 ? 3 : spanCount;
        recyclerView.setLayoutManager(new GridLayoutManager(this, spanCount));
        recyclerView.setAdapter(adapter);
        originalCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> isOriginal = isChecked);


        loadPhotos();
    }

    /**
     * Shows the loading view and clears albums on the calling thread, then runs the media query on
     * a new thread; the result returns through loadHandler.
     */
    public final void loadPhotos() {

        showLoading();
        albums.clear();
        new Thread(()->{

            // Chat callers get all media files; other callers get images, with GIFs included or
            // excluded according to isGifSupported.
            if(isFromChat) {
                photos = MediaQuery.loadMediaFiles(context);
            }else {

                if(isGifSupported) {
                    photos = MediaQuery.loadImages(context);
                }else {
                    photos = MediaQuery.loadImagesExcludingGif(context);
                }
            }

            // photos is assigned on the worker thread before this message is sent, so the handler
            // reads the finished list; the message content itself is not used.
            loadHandler.sendEmptyMessage(0);

        }).start();

    }


    /**
     * Set after the first handler run, so later loads refresh the grid without regrouping photos
     * into folders.
     */
    public boolean albumsBuilt = false;


    /**
     * Built during field initialisation, so it is bound to the thread that constructs the activity
     * and runs handleMessage there; returning false marks the message as not consumed by the
     * callback.
     */
    public Handler loadHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {


            adapter.setItems(photos);
            if (!albumsBuilt) {
                // Each photo's parent directory becomes a folder, and contains/indexOf depend on
                // ImageFolder's equals. For example, /a/1.jpg, /a/2.jpg and /b/3.jpg give folder a
                // with two images and cover 1.jpg, plus folder b; the cover of a repeated folder
                // keeps the first photo found.
                for (ImageItem photo : photos) {
                    File photoFile = new File(photo.path);
                    File folderFile = photoFile.getParentFile();
                    // A path with no parent directory stays in the grid but belongs to no folder.
                    if (folderFile == null)
                        continue;
                    ImageFolder folder = new ImageFolder();
                    folder.name = folderFile.getName();
                    folder.path = folderFile.getAbsolutePath();
                    folder.cover = photo;
                    if (!albums.contains(folder)) {
                        ArrayList<ImageItem> imageList = new ArrayList<>();
                        imageList.add(photo);
                        folder.images = imageList;
                        albums.add(folder);
                    } else {
                        // 更新
                        ImageFolder f = albums.get(albums.indexOf(folder));
                        f.images.add(photo);
                    }
                }
            }


            // Assigning albums makes the adapter share this same list; when there are no folders,
            // the adapter's own list is cleared instead.
            if (albums != null && albums.size() > 0) {
                albumListAdapter.folders = albums;
            } else {
                albumListAdapter.folders.clear();
            }
            albumListAdapter.notifyDataSetChanged();
            albumsBuilt = true;

            dismissLoading();
            return false;
        }
    });

    /**
     * Position 0 stands for all photos and any other position is a folder taken from the popup
     * adapter. The selection highlight updates at once, and the 100 ms delay leaves it visible
     * briefly before the popup closes and the grid is swapped.
     */
    public void onAlbumItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
        final FolderAdapter adapter = albumListAdapter;
        if (adapter.selectedPosition != i) {
            adapter.selectedPosition = i;
            adapter.notifyDataSetChanged();
        }
        new Handler().postDelayed(() -> {
            albumPopup.dismiss();

            recyclerView.scrollToPosition(0);
            if (i == 0) {
                // Reuses the cached photos list and queries the media store again only when that
                // list is null or empty.
                if (photos != null && photos.size() > 0) {
                    this.adapter.setItems(photos);
                } else {
                    loadPhotos();
                }
                albumButton.setText(R.string.all_image);
                titleView.setText(R.string.choose_photo);
            } else {
                ImageFolder folder = (ImageFolder) adapterView.getAdapter().getItem(i);
                if (folder != null) {
                    this.adapter.setItems(folder.images);
                    albumButton.setText(folder.name);
                    titleView.setText(folder.name);
                }
            }
        }, 100);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                // -1000 differs from both RESULT_OK (-1) and RESULT_CANCELED (0), so the caller
                // can tell an explicit back from a cancelled picker; onBackPressed sends the same
                // code.
                setResult(-1000);
                finish();
                break;
            case R.id.right_btn:
                //点击选择
                returnResult();
                break;
            case R.id.btnAlbum:
                // The popup is built once on first use, with its height estimated at 92 px per
                // folder. For example, 25 folders give 2300 px, which on a 1920 px screen is cut
                // to 1152 (60%), while 20 folders (1840) use wrap-content. The folder count is
                // read only at this first build.
                if (albumPopup == null) {
                    albumPopup = new ListPopupWindow(this);
                    albumPopup.setBackgroundDrawable(new ColorDrawable(0));
                    albumPopup.setAdapter(albumListAdapter);
                    albumPopup.setContentWidth(ListPopupWindow.MATCH_PARENT);
                    albumPopup.setWidth(ListPopupWindow.MATCH_PARENT);
                    int height = albumListAdapter.getCount() * 92;
                    int maxHeight = getResources().getDisplayMetrics().heightPixels;
                    if (height >= maxHeight) {
                        height = Math.round(maxHeight * 0.6f);
                        albumPopup.setHeight(height);
                    } else {
                        albumPopup.setHeight(ListPopupWindow.WRAP_CONTENT);
                    }
                    albumPopup.setAnchorView(footerView);
                    albumPopup.setModal(true);
                    albumPopup.setAnimationStyle(R.style.Animation_AppCompat_DropDownUp);
                    albumPopup.setOnItemClickListener(this::onAlbumItemClick);
                }
                if (albumPopup.isShowing()) {
                    albumPopup.dismiss();
                } else {
                    albumPopup.show();
                    // Scrolls to one row above the selected folder so the row before it also
                    // shows; row 0 stays at 0.
                    int index = albumListAdapter.selectedPosition;
                    index = index == 0 ? index : index - 1;
                    ListView lv = albumPopup.getListView();
                    if (lv != null)
                        lv.setSelection(index);
                }
                break;
            case R.id.btnPreview:
                PhotoPreviewIntent intent = new PhotoPreviewIntent(this);
                intent.setCurrentItem(0);
                // The cast requires selectedPaths to be an ArrayList; the preview's answer comes
                // back as request 99.
                intent.setPhotoPaths((ArrayList<String>) adapter.selectedPaths);
                startActivityForResult(intent, 99);
                break;
        }
    }


    //点击了确定按钮，会把结果返回给上一个Activity
    public final void returnResult() {
        ApiUrls.mockEnabled = false;
        // The result carries the adapter's current selection, which can include a camera photo
        // added in onActivityResult.
        Intent intent = new Intent();
        intent.putStringArrayListExtra("select_result",
                (ArrayList<String>) adapter.selectedPaths);
        intent.putExtra("select_result_Original", isOriginal);
        setResult(RESULT_OK, intent);
        finish();
    }

    //点击相机按钮，会打开相机拍照，拍照返回后立即返回拍照结果
    public Unit onCameraPermissionResult(Boolean isGranted) {

        // Starts the capture only when permission is granted; if building or launching the intent
        // throws, for example when no camera app exists, the user sees a toast instead.
        if (isGranted) {
                try {
                    ApiUrls.mockEnabled = false;
                    Intent intent = cameraTool.createCaptureIntent();
                    // Request code 1 is the camera branch of onActivityResult.
                    startActivityForResult(intent, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                    this.showToastRes(R.string.msg_no_camera);
                }
        } else {
            Toaster.show("权限不足，无法启动相机");

        }

        return null;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or preview leaves the current selection untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                // photoPath may have been restored by onRestoreInstanceState. The scan broadcast
                // makes the new file visible to the media store, and the path is added only if it
                // is not already selected. returnResult runs even when the path is null, so the
                // existing selection is returned.
                if (cameraTool.photoPath != null) {
                    // 通知媒体库扫描新拍的照片
                    Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    scanIntent.setData(Uri.fromFile(new File(cameraTool.photoPath)));
                    cameraTool.context.sendBroadcast(scanIntent);
                    String photoPath = cameraTool.photoPath;
                    if (!adapter.selectedPaths.contains(photoPath)) {
                        adapter.selectedPaths.add(photoPath);
                    }
                }
                returnResult();
                break;
            case 99:
                // The preview answers with a JSON array of PagerItem; if parsing yields null, a
                // toast is shown and the selection is left as it was.
                String json = data.getStringExtra("preview_result");
                List<PhotoPagerAdapter.PagerItem> list = JSON.parseArray(json, PhotoPagerAdapter.PagerItem.class);
                if (list == null) {
                    Toaster.show(R.string.data_exception);
                    return;
                }
                // The selection is rebuilt in the order of the preview list. For an alternate
                // item, the first grid item with the old path is renamed to alternatePath so that
                // the grid and the selection still match, but only items in the list currently
                // shown are searched.
                adapter.selectedPaths.clear();
                for (PhotoPagerAdapter.PagerItem item : list) {
                    if (item.useAlternate) {

                        for (ImageItem photo : adapter.items) {
                            if (item.path.equals(photo.path)) {
                                photo.path = item.alternatePath;
                                break;
                            }
                        }
                        adapter.selectedPaths.add(item.alternatePath);
                    } else {
                        adapter.selectedPaths.add(item.path);
                    }
                }
                adapter.notifyDataSetChanged();
                updateBottomBar();
                break;
        }
    }

    /**
     * Example: 3 selected with a cap of 9 fills the done label from (3, 9) and shows the preview
     * button as the preview text plus "(3)". With 0 selected, the done view is hidden and preview
     * is disabled.
     */
    public final void updateBottomBar() {
        int count = adapter.selectedPaths.size();
        String text = getString(R.string.done_with_count, count,
                maxSelectCount);
        doneView.setText(text);
        boolean enabled = count > 0;
        previewButton.setEnabled(enabled);
        if (enabled) {
            doneView.setVisibility(View.VISIBLE);
            String preview = getResources().getString(R.string.preview)
                    + "(" + adapter.selectedPaths.size() + ")";
            previewButton.setText(preview);
        } else {

            doneView.setVisibility(View.INVISIBLE);
            String preview = getResources().getString(R.string.preview);
            previewButton.setText(preview);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photopicker;
    }

    @Override
    public void onBackPressed() {
        setResult(-1000);
        super.onBackPressed();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the pending camera file path so that a result arriving after the activity is
        // recreated can still find the photo; onRestoreInstanceState writes it back into
        // cameraTool.
        if (outState != null) {
            String photoPath = cameraTool.photoPath;
            if (photoPath != null) {
                outState.putString("mCurrentPhotoPath", photoPath);
            }
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("mCurrentPhotoPath")) {
            cameraTool.photoPath = savedInstanceState.getString("mCurrentPhotoPath");
        }
        super.onRestoreInstanceState(savedInstanceState);
    }
}
