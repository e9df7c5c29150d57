/*
 * Hosts a swipeable preview of the chat images and videos passed in the intent, with one fragment
 * per message supplied by ChatPreviewAdapter. Views report back through two broadcast actions
 * caught by ActionReceiver: a single tap closes the preview, and a long press opens a
 * PictureDialog for the current page. DownloadStateListener instances, created by the fragments,
 * write finished downloads to ChatMessageDao and post a PreviewItem on EventBus so the matching
 * fragment reloads. QR scanning first captures the pager into the shared bitmap field, then hands
 * it to handler for decoding.
 */
package com.edu.eduapp.function.chat.preview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.viewpager2.widget.ViewPager2;

import com.edu.eduapp.R;
import com.edu.eduapp.base.BaseActivity;
import com.edu.eduapp.dialog.PictureDialog;
import com.edu.eduapp.function.chat.forward.ForwardActivity;
import com.edu.eduapp.xmpp.bean.message.ChatMessage;
import com.edu.eduapp.xmpp.db.dao.ChatMessageDao;
import com.edu.eduapp.xmpp.downloader.DownloadListener;
import com.edu.eduapp.xmpp.downloader.FailReason;
import com.edu.eduapp.xmpp.util.FileUtil;
import com.hjq.permissions.Permission;

import app.util.AppUtils;
import app.chat.preview2.PreviewPictureListener;
import app.chat.preview2.PreviewItem;

import java.util.List;

import me.devilsen.czxing.code.BarcodeReader;
import me.devilsen.czxing.code.CodeResult;

import org.greenrobot.eventbus.EventBus;

/**
 * 图片/视频预览
 */
public class ChatPreviewActivity extends BaseActivity {

    public ViewPager2 viewPager;
    public List<ChatMessage> chatMessages;
    public String fromUserId;
    public ActionReceiver receiver;
    public Bitmap bitmap;
    /**
     * Decodes the bitmap that captureViewInThread stored just before sending message 0; the
     * message itself is ignored and the callback always returns false. A null read result shows
     * the scan-failed toast; otherwise the decoded text goes to AppUtils.handleQrScanResult.
     * Exceptions and Errors are both swallowed here.
     */
    public final Handler handler = new Handler((Handler.Callback) msg -> {
        try {
            if (bitmap == null) {
                showToastRes(R.string.edu_scan_failed);
            }
            CodeResult result = BarcodeReader.getInstance().read(bitmap);
            if (result == null) {
                showToastRes(R.string.edu_scan_failed);
            } else {
                AppUtils.handleQrScanResult(context, result.getText());
            }
        } catch (Exception | Error e) {
            e.getMessage();
        }
        return false;
    });

    // 图片/视频保存
    public static void requestSaveWithPermission(ChatPreviewActivity activity, ChatMessage message) {
        AppUtils.requestPermissionsForActivity(activity, Permission.Group.STORAGE, "\u8bfb\u53d6\u624b\u673a\u5b58\u50a8",
                allGranted -> {
                    if (allGranted) {
                        // 下载图片
                        if (message.getType() == 2) {
                            if (TextUtils.isEmpty(message.getFilePath())) {
                                FileUtil.downImageToGallery(activity.context, message.getContent());
                            } else {
                                FileUtil.downImageToGallery(activity.context, message.getFilePath());
                            }
                        } else {// 视频
                            if (TextUtils.isEmpty(message.getFilePath())) {
                                FileUtil.downVideo(activity.context, message.getContent());
                            } else {
                                FileUtil.downVideo(activity.context, message.getFilePath());
                            }
                        }
                    }
                    return null;
                });
    }

    /**
     * Despite the name, the capture is posted to the UI thread, where view drawing happens. It
     * then queues message 0, so handler decodes afterwards instead of inside the capture. Capture
     * failures show the same scan-failed toast.
     */
    public static void captureViewInThread(final ChatPreviewActivity previewActivity) {
        previewActivity.runOnUiThread(() -> {
            try {
                // 截取 ViewPager2 当前内容用于识别二维码
                previewActivity.bitmap = previewActivity.createBitmapFromView(previewActivity.viewPager);
                previewActivity.handler.sendEmptyMessage(0);
            } catch (Exception | Error e) {
                previewActivity.showToastRes(R.string.edu_scan_failed);
            }
        });
    }

    /**
     * Registered in initContent with the "com.edu.eduapp.REGISTER_INFO" broadcast permission, so
     * only senders holding it are delivered here. It is unregistered in onDestroy. Null intents
     * and null actions are ignored.
     */
    public class ActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (intent.getAction() == null) {
                return;
            }
            if (intent.getAction().equals("com.edu.eduappsingledown")) {
                // 单击关闭预览
                finish();
            } else if (intent.getAction().equals("com.edu.eduapplongpress")) {
                // 列出几个选项 对图片判断 保存图片/转发
                showPictureDialog(ChatPreviewActivity.this);
            }
        }
    }

    /**
     * Reads the message under the pager's current item, so the dialog always acts on the page
     * being viewed. useType is fixed at 1; saveType is 0 for type 2 (image) and 1 for every other
     * type.
     */
    private void showPictureDialog(ChatPreviewActivity previewActivity) {
        Bundle bundle = new Bundle();

        bundle.putInt("useType", 1);
        int currentItem = previewActivity.viewPager.getCurrentItem();
        ChatMessage message = chatMessages.get(currentItem);
        // 图片与视频使用不同的保存类型
        if (message.getType() == 2) {
            bundle.putInt("saveType", 0);
        } else {
            bundle.putInt("saveType", 1);
        }
        PictureDialog dialog = new PictureDialog();
        dialog.setArguments(bundle);

        // Each listener captures this specific message, so an action still applies to it even if
        // the pager moves before the user picks an option.
        dialog.actionListener = new PreviewPictureListener(previewActivity, message);
        dialog.forwardListener = () -> previewActivity.forwardMessage(message);
        dialog.show(previewActivity        .        getSupportFragmentManager(), "showDialog");
    }

    /**
     * ForwardActivity receives only the message's packet id, together with the fromUserId that
     * came in the launching intent.
     */
    public final void openForward(ChatMessage message) {
        Intent intent = new Intent(this, ForwardActivity.class);
        intent.putExtra("messageId", message.getPacketId());
        intent.putExtra("fromUserId", this.fromUserId);
        startActivity(intent);
    }

    /**
     * createBitmap copies the cache so the returned bitmap stays usable after destroyDrawingCache
     * releases the cached one. If the view yields no cache, createBitmap throws, and
     * captureViewInThread turns that into the scan-failed toast.
     */
    public Bitmap createBitmapFromView(View v) {
        //设置开启cache
        v.setDrawingCacheEnabled(true);
        //生成cache
        v.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false); //关闭cache
        v.destroyDrawingCache();
        return bitmap;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_preview;
    }

    @Override
    public void initContent() {

        //进入activity的动画
        overridePendingTransition(R.anim.alumni_enter_anim, 0);
        viewPager = findViewById(R.id.viewPager);

        // chatList is the list shared with the adapter and with showPictureDialog, so pager
        // positions index both the same way.
        chatMessages = getIntent().getParcelableArrayListExtra("chatList");
        fromUserId = getIntent().getStringExtra("fromUserId");

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        ChatPreviewAdapter adapter = new ChatPreviewAdapter(this, chatMessages);
        viewPager.setAdapter(adapter);
        // position defaults to 0. It is applied without smooth scrolling so the preview opens
        // directly on the tapped item.
        int position = getIntent().getIntExtra("position", 0);
        viewPager.setCurrentItem(position, false);

        // 动态注册
        receiver = new ActionReceiver();
        IntentFilter filter = new IntentFilter();
        // 单击图片
        filter.addAction("com.edu.eduappsingledown");
        // 长按图片
        filter.addAction("com.edu.eduapplongpress");

        //注册广播
        registerReceiver(receiver, filter, "com.edu.eduapp.REGISTER_INFO", null);
    }

    public void forwardMessage(ChatMessage message) {
        // 转发
        openForward(message);
    }

    /**
     * Overriding finish applies the exit animation on every close path, including the single-tap
     * broadcast.
     */
    @Override
    public void finish() {
        super.finish();
        //销毁activity,退出动画
        overridePendingTransition(0, R.anim.alumni_exit_anim);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销广播
        unregisterReceiver(receiver);
    }

    /**
     * One instance is created per download started by a fragment. As an inner class it reads
     * fromUserId and the IM account from this activity. The view argument may be null, so each
     * callback checks it before toggling visibility.
     */
    public class DownloadStateListener implements DownloadListener {

        public final ChatMessage chatMessage;

        public DownloadStateListener(ChatMessage chatMessage) {
            this.chatMessage = chatMessage;
        }

        @Override
        public void onStarted(String imageUri, View view) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onComplete(String imageUri, String filePath, View view) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            // 下载完成更新数据库图片地址 进行界面刷新
            chatMessage.setFilePath(filePath);
            ChatMessageDao.getInstance().updateMessageDownloadState(
                    getImAccount(),
                    fromUserId,
                    chatMessage.get_id(),
                    true,
                    filePath
            );
            // 2 is the code that both fragments' updataUI methods treat as a finished download.
            PreviewItem previewItem = new PreviewItem(chatMessage, 2);
            // 设置完成 通过 EventBus 通知
            EventBus.getDefault().post(previewItem);

            // 重新设置大图的分辨率
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inJustDecodeBounds reads only the header without allocating pixels. A file that
            // cannot be decoded as an image, such as a video, leaves the sizes non-positive, so
            // only images get new dimensions. For example, a 1080×1920 JPEG stores "1080" and
            // "1920".
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            if (options.outWidth > 0 && options.outHeight > 0) {
                chatMessage.setLocation_x(String.valueOf(options.outWidth));
                chatMessage.setLocation_y(String.valueOf(options.outHeight));

                // 更新位置信息
                ChatMessageDao.getInstance().updateMessageLocationXY(chatMessage, getImAccount());
            }
        }

        @Override
        public void onFailed(String imageUri, FailReason failReason, View view) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }

        @Override
        public void onCancelled(String imageUri, View view) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }
}
