/*
 * Shows one group file passed in the intent as a MucFileBean and lets the user download, pause,
 * resume, open, preview or forward it. DownManager is a shared singleton: this screen asks it for
 * the current state on start, registers as its observer in onResume and unregisters in onDestroy.
 * Each onDownLoadInfoChange copies the reported state into data. The download button's handler
 * switches on that stored state, so what a click does depends on the latest callback. Types 1 to 3
 * get a preview hint; tapping the hint opens a video screen for types 2 and 3, a toast for 4, 5, 6
 * and 10, and the document preview otherwise.
 */
package com.edu.eduapp.function.chat.details;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.edu.eduapp.R;
import com.edu.eduapp.base.BaseActivity;
import com.edu.eduapp.function.chat.forward.ForwardActivity;
import com.edu.eduapp.xmpp.xmpp.mucfile.DownManager;
import com.edu.eduapp.xmpp.xmpp.mucfile.FileOpenWays;
import com.edu.eduapp.xmpp.xmpp.mucfile.bean.DownBean;
import com.edu.eduapp.xmpp.xmpp.mucfile.bean.MucFileBean;

import app.util3.CommonUtils;
import app.util.AppUtils;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatFileDetailsActivity extends BaseActivity implements DownManager.DownLoadObserver, View.OnClickListener {

    //返回按钮
    public ImageView backImage;
    // 转发按钮
    public TextView rightButton;
    // 文档类型图标
    public ImageView itemIcon;
    // 文档名称
    public TextView itemName;
    // 提示文字
    public TextView txtTip;
    // 文档大小
    public TextView txtSize;
    // 下载按钮
    public TextView btnDown;
    // 下载进度条
    public NumberProgressBar mNumberProgressBar;
    // 进度布局
    public RelativeLayout mDownLl;
    // 停止
    public ImageView btnStopDown;
    // 标题
    public TextView titleText;

    // 下载所需的参数
    public MucFileBean data;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_file_details;

    }

    /**
     * Binds views and reads the file from the "data" extra; with no extra, the views keep their
     * layout defaults and no download state is shown.
     */
    @Override
    public void onAfterInit() {
        backImage = findViewById(R.id.img_back);
        rightButton = findViewById(R.id.right_btn);

        itemIcon = findViewById(R.id.item_file_inco);
        itemName = findViewById(R.id.item_file_name);
        txtTip = findViewById(R.id.item_file_type);
        txtSize = findViewById(R.id.muc_dateils_size);
        mNumberProgressBar = findViewById(R.id.number_progress_bar);
        btnDown = findViewById(R.id.btn_muc_down);
        mDownLl = findViewById(R.id.muc_dateils_rl_pro);
        btnStopDown = findViewById(R.id.muc_dateils_stop);
        titleText = findViewById(R.id.title);
        data = (MucFileBean) getIntent().getSerializableExtra("data");

        if (data != null) {
            CommonUtils.setFileTypeIcon(data.getType(), itemIcon);

            itemName.setText(data.getName());
            //根据文件类型设置提示文字
            if (data.getType() == 1 || data.getType() == 2 || data.getType() == 3) {
                // The hint is the before_download text with every case-insensitive match of
                // online_preview colored in the theme's button color.
                int color = AppUtils.getThemeColor(context, R.attr.theme_button_background);
                String text = getString(R.string.before_download);
                String key = getString(R.string.online_preview);
                String lLowerText = text.toLowerCase();
                //"在线浏览"的位置
                Matcher lMatcher = Pattern.compile((key != null ? key.toLowerCase() : "")).matcher(lLowerText);
                SpannableString lSpannableString = new SpannableString(text);
                while (lMatcher.find()) {
                    int lStart = lMatcher.start();
                    int lEnd = lMatcher.end();
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps the color from spreading to text inserted at
                    // either edge of the match.
                    lSpannableString.setSpan(new ForegroundColorSpan(color), lStart, lEnd,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                txtTip.setText(lSpannableString);
            } else {
                txtTip.setText(R.string.not_support_file_type);
            }

            itemName.setText(data.getName());
            // Renders the state DownManager already holds for this file, so a download begun
            // earlier shows its progress right away.
            DownBean state = DownManager.instance().getDownloadState(data);
            onDownLoadInfoChange(state);
        }
    }

    @Override
    public void initContent() {
        backImage.setOnClickListener(v -> finish());
        titleText.setText(R.string.file_details);
        rightButton.setText(R.string.forward);
        // Forwarding needs only the message id and sender id from data.
        rightButton.setOnClickListener(v -> {
            Intent intent = new Intent(ChatFileDetailsActivity.this, ForwardActivity.class);
            if (data == null) {
                AppUtils.onNullData();
                return;
            }
            intent.putExtra("messageId", data.getMessageId());
            intent.putExtra("fromUserId", data.getUserId());
            startActivity(intent);
        });
        btnDown.setOnClickListener(this);
        btnStopDown.setOnClickListener(this);
        // This second listener replaces the one set just above, so the stop button only pauses and
        // never runs the state switch in onClick.
        btnStopDown.setOnClickListener(v -> pauseDownload());

        txtTip.setOnClickListener(v -> {
            if (data == null) {
                AppUtils.onNullData();
                return;
            }
            // A running download is paused before the preview screen opens.
            if (data.getState() == 1) {
                // 暂停下载
                DownManager.instance().pause(data);
            }
            // Video and audio both open ChatVideoPreviewActivity with the remote URL, not a
            // downloaded file.
            if (data.getType() == 2) {
                // 视频类型
                Intent intent = new Intent(ChatFileDetailsActivity.this, ChatVideoPreviewActivity.class);
                intent.putExtra("video_file_path", data.getUrl());
                intent.putExtra("messageId", data.getMessageId());
                intent.putExtra("fromUserId", data.getUserId());
                startActivity(intent);
            } else if (data.getType() == 3) {
                // 音频类型
                Intent intent = new Intent(ChatFileDetailsActivity.this, ChatVideoPreviewActivity.class);
                intent.putExtra("video_file_path", data.getUrl());
                intent.putExtra("messageId", data.getMessageId());
                intent.putExtra("fromUserId", data.getUserId());
                startActivity(intent);
            } else if (data.getType() == 4
                    || data.getType() == 5
                    || data.getType() == 6
                    || data.getType() == 10) {
                // These types have no preview, so only a toast is shown.
                showToastRes(R.string.not_support_file_type);
            } else {
                // 文档类型
                Intent intent = new Intent(this, FilePreviewActivity.class);
                // Documents go to FilePreviewActivity with the whole bean.
                intent.putExtra("data", data);
                startActivity(intent);
            }
        });

    }

    /**
     * Pauses through DownManager; this screen changes its views only when onDownLoadInfoChange is
     * called.
     */
    public final void pauseDownload() {
        // 暂停下载
        DownManager.instance().pause(data);
    }

    /**
     * Download button: acts on data's stored state, which onDownLoadInfoChange keeps current.
     * States 0 and 4 start a download, 1 pauses, 2 resumes, 3 cancels and 5 opens the file; any
     * other value does nothing.
     */
    @Override
    public void onClick(View view) {
        if (data == null) {
            AppUtils.onNullData();
            return;
        }
        switch (data.getState()) {
            case 0:// 未下载状态
            case 4:// 下载失败状态
                // 进行下载
                DownManager.instance().download(data);
                break;
            case 1:// 下载中
                // 暂停下载
                DownManager.instance().pause(data);
                break;
            case 2:// 暂停
                // 继续下载
                DownManager.instance().download(data);
                break;
            case 5:
                // 点击打开文档
                FileOpenWays fileOpenWays = new FileOpenWays(this);
                // Without a recorded local path, the file is looked for in DownManager's directory
                // under the base name of data.getName(), so a name like "docs/a.pdf" becomes
                // "a.pdf".
                if (TextUtils.isEmpty(data.getLocationFilePath())) {
                    File file = new File(DownManager.instance().getFileDir(), new File(data.getName()).getName());
                    fileOpenWays.openFiles(file.getAbsolutePath());
                } else {
                    fileOpenWays.openFiles(data.getLocationFilePath());
                }
                break;
            case 3:
                // 取消下载
                DownManager.instance().cancel(data);
                break;
        }
    }

    /**
     * Registered here and removed in onDestroy, so state callbacks keep arriving while the
     * activity is paused in the background.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 注册下载状态监听
        DownManager.instance().addObserver(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 反注册下载状态监听
        DownManager.instance().deleteObserver(this);

    }


    /**
     * Stores the new state in data first, so the next button click acts on it.
     */
    @Override
    public void onDownLoadInfoChange(DownBean info) {
        this.data.setState(info.state);
        // 计算出当前下载进度
        int progress = (int) ((float) info.cur / info.max * 100);
        mNumberProgressBar.setProgress(progress);
        // Shown by default. Each handled state sets its own visibility, while state 3 or any
        // unlisted state leaves it visible with the texts unchanged.
        mDownLl.setVisibility(View.VISIBLE);

        switch (info.state) {
            case 0:// 未下载状态
                txtSize.setText(R.string.not_download);
                // Not downloaded: the button label carries the total file size.
                btnDown.setText(getString(R.string.downloading_tag, CommonUtils.formatFileSize(info.max)));
                mDownLl.setVisibility(View.GONE);
                btnDown.setVisibility(View.VISIBLE);
                break;
            case 1:// 下载中
                String str = getString(R.string.edu_downloading) + "…(" + CommonUtils.formatFileSize(info.cur)
                        + "/" + CommonUtils.formatFileSize(info.max) + ")";
                txtSize.setText(str);
                btnDown.setVisibility(View.GONE);
                mDownLl.setVisibility(View.VISIBLE);
                break;
            case 2:// 暂停
                mDownLl.setVisibility(View.GONE);
                btnDown.setVisibility(View.VISIBLE);
                String tvSize = getString(R.string.stoping) + "…(" + CommonUtils.formatFileSize(info.cur)
                        + "/" + CommonUtils.formatFileSize(info.max) + ")";
                // The resume label shows what is left, max minus cur, so with 4 MB of 10 MB done
                // it shows the size of 6 MB.
                String tvDown = getString(R.string.continue_download) + "("
                        + CommonUtils.formatFileSize(info.max - info.cur) + ")";

                txtSize.setText(tvSize);
                btnDown.setText(tvDown);
                break;
            // Completed: the hint shows the completion text, and the button opens the file through
            // case 5 of onClick.
            case 5:// 下载完成
                txtTip.setText(R.string.edu_download_complete);
                btnDown.setText(R.string.open);
                mDownLl.setVisibility(View.GONE);
                btnDown.setVisibility(View.VISIBLE);
                break;
            // Failed: the size line asks for a redownload, and the button, handled as state 4,
            // starts a fresh download.
            case 4:// 下载失败状态
                txtTip.setText(R.string.edu_download_fail);
                mDownLl.setVisibility(View.GONE);
                txtSize.setText(R.string.redownload);
                btnDown.setVisibility(View.VISIBLE);
                break;
        }
    }
}
