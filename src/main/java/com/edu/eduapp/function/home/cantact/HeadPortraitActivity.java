/*
 * Single-image viewer for the "picture" string extra, reusing the pager layout of the
 * multi-picture screen with exactly one page. Glide downloads the file without decoding it and
 * passes the result to a GlideImageLoadListener along with the page's container, progress bar and
 * SubsamplingScaleImageView. A long press opens a PictureDialog with a HeadPortraitDialogListener.
 * The static helpers request storage permission or start DownloadService to save the image.
 */
package com.edu.eduapp.function.home.cantact;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.edu.eduapp.R;
import com.edu.eduapp.adapter.SeePictureAdapter;
import com.edu.eduapp.base.MyApplication;
import com.edu.eduapp.dialog.PictureDialog;
import com.edu.eduapp.download.DownloadService;
import com.edu.eduapp.widget.SlideViewPager;
import com.hjq.permissions.Permission;

import app.util.AppUtils;
import app.report.dialog.ThemeUtils;
import app.cantact.data.HeadPortraitCallback;
import app.cantact.data.HeadPortraitDialogListener;
import app.cantact.data.GlideImageLoadListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * 查看大头像
 */
public class HeadPortraitActivity extends AppCompatActivity {
    public TextView pageIndicator;
    /**
     * After onCreate, this list holds exactly one page.
     */
    public final List<View> pictureViews = new ArrayList<>();

    // Asks for storage permission before saving the picture
    public static void requestSavePicture(HeadPortraitActivity activity, String url) {
        AppUtils.requestPermission(activity, Permission.Group.STORAGE, "\u8bfb\u53d6\u624b\u673a\u5b58\u50a8", new HeadPortraitCallback(url));
    }

    /**
     * granted must not be null, since the if unboxes it. The method returns null as Kotlin Unit.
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
            MyApplication.instance.startService(intent);
        }
        return null;
    }

    @Override
    public void finish() {
        super.finish();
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

        String picture = getIntent().getStringExtra("picture");
        View picView = LayoutInflater.from(this).inflate(R.layout.alumni_phone_see_picture, null);

        FrameLayout viewGroup = picView.findViewById(R.id.viewGroup);
        ProgressBar loadingAnim = picView.findViewById(R.id.loadingAnim);
        // The layout's picture view must be a SubsamplingScaleImageView, or this assignment throws
        // ClassCastException.
        SubsamplingScaleImageView im = picView.findViewById(R.id.picture);

        im.setOnLongClickListener(v -> showPictureDialog(picture, v));

        RequestBuilder<File> builder = Glide.with(HeadPortraitActivity.this).downloadOnly();
        builder.load(picture);
        builder.listener(new GlideImageLoadListener(HeadPortraitActivity.this, viewGroup, loadingAnim, im));
        builder.preload();

        pictureViews.add(picView);

        pageIndicator = findViewById(R.id.page);
        SlideViewPager viewPager = findViewById(R.id.viewPager);

        SeePictureAdapter adapter = new SeePictureAdapter(this, pictureViews);
        viewPager.setAdapter(adapter);
        // Index 0 is the only page.
        viewPager.setCurrentItem(0);

        // Tapping the page closes the viewer with the exit animation.
        adapter.clickListener = this::finish;
    }

    /**
     * Unlike the multi-picture viewer, this method does not catch an exception from show. It
     * returns true so the long press is consumed.
     */
    public boolean showPictureDialog(String url, View view) {
        PictureDialog dialog = new PictureDialog();
        dialog.actionListener = new HeadPortraitDialogListener(HeadPortraitActivity.this, url);
        dialog.show(getSupportFragmentManager(), "pic");
        return true;
    }
}
