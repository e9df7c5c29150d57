/*
 * Previews a group-chat file described by a MucFileBean passed in the "data" extra. onAfterInit
 * binds the views and reads the bean, and initContent depends on both. By the bean's type code,
 * initContent shows an image (a local download if present, otherwise the remote URL), opens
 * document types in an online viewer, or shows a fallback layout.
 */
package com.edu.eduapp.function.chat.details;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.edu.eduapp.R;
import com.edu.eduapp.base.BaseActivity;
import com.edu.eduapp.function.other.WebViewActivity;
import com.edu.eduapp.xmpp.xmpp.mucfile.DownManager;
import com.edu.eduapp.xmpp.xmpp.mucfile.bean.MucFileBean;
import com.tencent.smtt.sdk.WebView;

import java.io.File;

public class FilePreviewActivity extends BaseActivity {
    public RelativeLayout imgTypeLayout, officeTypeLayout, otherTypeLayout;
    public ImageView typeImageView;
    public WebView officeWebView;
    public TextView titleView;
    public MucFileBean fileBean;
    public ImageView backButton;

    @Override
    public void onAfterInit() {
        imgTypeLayout = findViewById(R.id.rl_file_type_img);
        otherTypeLayout = findViewById(R.id.rl_file_type_other);
        officeTypeLayout = findViewById(R.id.rl_file_type_office);
        typeImageView = findViewById(R.id.iv_type_img);
        officeWebView = findViewById(R.id.web_file_office);
        titleView = findViewById(R.id.title);

        backButton = findViewById(R.id.img_back);

        // initContent reads the bean's type, name and URL, so this extra must be present.
        fileBean = (MucFileBean) getIntent().getSerializableExtra("data");
    }

    @Override
    public void initContent() {
        titleView.setText(R.string.file_preview);

        backButton.setOnClickListener(v -> finish());

        if (fileBean.getType() == 1) {
            imgTypeLayout.setVisibility(View.VISIBLE);

            // Only the last path component of the name is used. A name like "a/b.png" is looked up
            // as "b.png" inside the download directory.
            File downloadFile = new File(DownManager.instance().getFileDir(), new File(fileBean.getName()).getName());
            if (downloadFile.exists()) {
                // The local copy is decoded at full size.
                Bitmap bitmap = BitmapFactory.decodeFile(downloadFile.getAbsolutePath());
                typeImageView.setImageBitmap(bitmap);
            } else {
                // With no local copy, Glide loads the image from the file's URL.
                Glide.with(this).load(fileBean.getUrl()).into(typeImageView);
            }
        } else if (fileBean.getType() == 4 || fileBean.getType() == 5 || fileBean.getType() == 6 || fileBean.getType() == 10) {
            officeTypeLayout.setVisibility(View.VISIBLE);
            // The file URL is percent-encoded and appended as the viewer's src parameter. The same page is
            // then opened in WebViewActivity and also loaded into the embedded view.
            String url = "https://view.officeapps.live.com/op/view.aspx?src=" + Uri.encode(fileBean.getUrl());
            // The viewer page is opened in WebViewActivity while the embedded view below loads the
            // same URL.
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
            // JavaScript and a wide viewport are enabled for the viewer page.
            officeWebView.getSettings().setJavaScriptEnabled(true);
            officeWebView.getSettings().setUseWideViewPort(true);
            officeWebView.loadUrl(url);
        } else {
            // Any other type code only reveals this layout and loads no content.
            otherTypeLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_file_preview;
    }
}
