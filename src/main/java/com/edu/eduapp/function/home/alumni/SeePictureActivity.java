/*
 * Full-screen pager for a list of pictures passed as the "picture" string-list extra. For each
 * url, the code strips "-thumb", inflates a GIF or static layout, and starts a Glide download-only
 * preload whose listener receives that page's container, progress bar and image view. A long press
 * opens a PictureDialog carrying a SavePictureListener for that url. The static helpers request
 * storage permission, scan a picture for a QR code, or start DownloadService to save it. Scanning
 * is split across two threads: loadPictureFile blocks on a worker thread and sets decodedFile,
 * then a message to handler makes the main thread decode the bitmap and read the code.
 */
package com.edu.eduapp.function.home.alumni;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.edu.eduapp.R;
import com.edu.eduapp.adapter.SeePictureAdapter;
import com.edu.eduapp.base.MyApplication;
import com.edu.eduapp.dialog.PictureDialog;
import com.edu.eduapp.download.DownloadService;
import com.edu.eduapp.widget.SlideViewPager;
import com.hjq.permissions.Permission;
import com.hjq.toast.Toaster;

import app.util.AppUtils;
import app.report.dialog.ThemeUtils;
import alumni.feed.PictureLoadListener;
import alumni.feed.PictureSaveCallback;
import alumni.feed.SeePicturePageListener;
import alumni.feed.SavePictureListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import me.devilsen.czxing.code.BarcodeReader;
import me.devilsen.czxing.code.CodeResult;
import me.devilsen.czxing.util.BitmapUtil;

/**
 * 查看大图
 */
public class SeePictureActivity extends AppCompatActivity {
    public TextView pageIndicator;
    public List<View> pictureViews;
    public File decodedFile;

    // Decodes a QR code from the downloaded picture once it is available
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // arg1 == 1 is the only message handled, and it is the value loadPictureFile sends
            // after a successful download.
            if (msg.arg1 == 1) {
                Bitmap bitmap;
                try {
                    // decodedFile is still null if no download has ever completed.
                    if (decodedFile == null) {
                        Toaster.show(R.string.edu_scan_failed);
                        return false;
                    }
                    bitmap = BitmapUtil.getDecodeAbleBitmap(decodedFile.getPath());
                    // read returns null when the bitmap contains no recognizable code, and that
                    // case shows the same failure toast.
                    CodeResult result = BarcodeReader.getInstance().read(bitmap);
                    if (result == null) {
                        Toaster.show(R.string.edu_scan_failed);
                    } else {
                        AppUtils.handleQrScanResult(SeePictureActivity.this, result.getText());
                    }
                } catch (Exception | Error e) {
                    e.getMessage();
                    Toaster.show(R.string.edu_scan_failed);
                }
            }
            // Returning false lets the Handler go on to its own handleMessage, which does nothing
            // by default.
            return false;
        }
    });

    // Asks for storage permission before saving the picture
    public static void requestSavePicture(SeePictureActivity activity, String url) {
        AppUtils.requestPermission(activity, Permission.Group.STORAGE, "\u8bfb\u53d6\u624b\u673a\u5b58\u50a8", new PictureSaveCallback(url));
    }

    public static void scanPictureCode(SeePictureActivity activity, String url) {
        // Glide's submit().get() blocks, so the load runs on a new thread. That thread is never
        // cancelled if the activity finishes.
        new Thread(() -> activity.loadPictureFile(url)).start();
    }

    /**
     * Returns Unit as null to satisfy a Kotlin function type. granted must not be null, since the
     * if unboxes it.
     */
    public static Unit downloadPicture(String url, Boolean granted) {
        if (granted) {
            // Keeps the last six characters of the url as the file's ending
            String fileName = System.currentTimeMillis() + url.substring(url.length() - 6);
            Intent intent = new Intent(MyApplication.instance, DownloadService.class);
            intent.putExtra("downUrl", url);
            intent.putExtra("cookie", (String) null);
            intent.putExtra("User-Agent", (String) null);
            intent.putExtra("Referer", (String) null);
            intent.putExtra("showProgress", false);
            intent.putExtra("fileName", fileName);
            intent.putExtra("completeTip", "\u56fe\u7247\u4e0b\u8f7d\u6210\u529f\uff01");
            intent.putExtra("authOpen", false);
            // Starts the service through the application instance, so this static method needs no
            // activity reference.
            MyApplication.instance.startService(intent);
        }
        return null;
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the exit animation after closing, matching the enter animation set in onCreate.
        overridePendingTransition(0, R.anim.alumni_exit_anim);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeUtils.applyTheme(this);
        // A BitmapDrawable with no bitmap draws nothing, so the window background is cleared
        // behind the translucent bars.
        getWindow().getDecorView().setBackground(new BitmapDrawable());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        overridePendingTransition(R.anim.alumni_enter_anim, 0);

        setContentView(R.layout.activity_see_picture);

        pictureViews = new ArrayList<>();
        List<String> picture = getIntent().getStringArrayListExtra("picture");
        // Without the extra, the pager has no pages, and the indicator with the default position
        // reads "2/0".
        if (picture != null) {
            for (String p : picture) {
                View picView;
                // Removes every "-thumb" occurrence to load the full-size image; for example,
                // "a-thumb.jpg" becomes "a.jpg".
                String pictureUrl = p.replace("-thumb", "");
                // Only an all-upper or all-lower suffix selects the GIF layout, so "x.Gif" goes to
                // the static layout.
                if (pictureUrl.endsWith("GIF") || pictureUrl.endsWith("gif")) {
                    picView = LayoutInflater.from(this).inflate(R.layout.alumni_phone_see_picture_gif, null);
                } else {
                    picView = LayoutInflater.from(this).inflate(R.layout.alumni_phone_see_picture, null);
                }

                FrameLayout viewGroup = picView.findViewById(R.id.viewGroup);
                ProgressBar loadingAnim = picView.findViewById(R.id.loadingAnim);
                View loadImage = picView.findViewById(R.id.picture);

                // showPictureDialog returns true, so the long press is consumed.
                loadImage.setOnLongClickListener(v -> showPictureDialog(pictureUrl, v));

                RequestBuilder<File> builder = Glide.with(SeePictureActivity.this).downloadOnly();
                builder.load(pictureUrl);
                builder.listener(new PictureLoadListener(SeePictureActivity.this, viewGroup, loadingAnim, loadImage));
                builder.preload();

                pictureViews.add(picView);
            }
        }

        pageIndicator = findViewById(R.id.page);
        SlideViewPager viewPager = findViewById(R.id.viewPager);

        SeePictureAdapter adapter = new SeePictureAdapter(this, pictureViews);
        viewPager.setAdapter(adapter);

        // The default position of 1 opens the second picture. For example, with three pictures and
        // no extra, the indicator shows "2/3".
        int position = this.getIntent().getIntExtra("position", 1);
        viewPager.setCurrentItem(position);
        pageIndicator.setText(getPageText(position));

        viewPager.setOnPageChangeListener(new SeePicturePageListener(this));

        // Tapping a page closes the viewer through finish, so the exit animation plays.
        adapter.clickListener = this::finish;
    }

    /**
     * Converts a 0-based page to 1-based text; for example, page 0 of 3 pictures gives "1/3".
     */
    public final String getPageText(int page) {
        return (page + 1) + "/" + pictureViews.size();
    }

    /**
     * The view argument is unused. An exception from show, such as committing a fragment after
     * state is saved, is logged and swallowed.
     */
    public boolean showPictureDialog(String url, View view) {
        try {
            PictureDialog dialog = new PictureDialog();
            dialog.actionListener = new SavePictureListener(SeePictureActivity.this, url);
            dialog.show(getSupportFragmentManager(), "pic");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Must run off the main thread because get() blocks. decodedFile is written here and read on
     * the main thread, with the handler message as the handoff.
     */
    public void loadPictureFile(String url) {
        try {
            // On any Exception or Error, decodedFile keeps its old value and no message is sent;
            // a failure toast is posted to the handler instead.
            decodedFile = Glide.with(this).asFile().load(url).submit().get();
            Message message = new Message();
            message.arg1 = 1;
            handler.sendMessage(message);
        } catch (Exception | Error e) {
            e.getMessage();
            handler.post(() -> Toaster.show(R.string.edu_scan_failed));
        }
    }
}
