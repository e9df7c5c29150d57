/*
 * Shows one chat image full-screen inside the preview pager. It loads the image from the local
 * file when that file exists; otherwise it starts a download through the host ChatPreviewActivity.
 * When the download finishes, that activity's DownloadStateListener posts a PreviewItem on
 * EventBus. updataUI receives it on the main thread, matches it by message id, stores the new path
 * and calls loadImage again. The fragment registers with EventBus in onCreateView and unregisters
 * in onDestroy, so it only hears completions while it is alive.
 */
package com.edu.eduapp.function.chat.preview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.edu.eduapp.R;
import com.edu.eduapp.widget.XuanProgressPar;
import com.edu.eduapp.xmpp.bean.message.ChatMessage;
import com.edu.eduapp.xmpp.downloader.Downloader;
import com.edu.eduapp.xmpp.util.FileUtil;

import app.util.AppUtils;
import app.chat.preview2.PreviewItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.senab.photoview.PhotoView;

/**
 * 大图展示
 */
public class ChatImageFragment extends Fragment {

    public PhotoView photoView;
    public XuanProgressPar progressBar;
    public ChatMessage chatMessage;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.item_chat_preview_image, container, false);

        photoView = rootView.findViewById(R.id.image);
        progressBar = rootView.findViewById(R.id.img_progress);
        photoView.setOnLongClickListener(ChatVideoFragment::onVideoLongPress); // save / forward / QR, as for videos

        // 注册 EventBus (在 Fragment 销毁时取消注册)
        EventBus.getDefault().register(this);

        Bundle bundle = getArguments();
        // The "chatMessage" argument is put there by ChatPreviewAdapter.createFragment, and
        // getArguments is not null-checked, so the fragment expects to be created through that
        // adapter.
        chatMessage = (ChatMessage) bundle.getParcelable("chatMessage");
        if (FileUtil.isExist(chatMessage.getFilePath())) {
            loadImage();
        } else {
            // The cast assumes the host is ChatPreviewActivity, because DownloadStateListener is
            // an inner class and needs that activity instance. If the activity is already gone, no
            // download starts.
            ChatPreviewActivity activity = (ChatPreviewActivity) getActivity();
            if (activity != null) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.updateProgress(0);
                // 本地不存在则开始下载
                Downloader.getInstance().addDownload(
                        chatMessage.getContent(),
                        activity.new DownloadStateListener(chatMessage)
                );
            }
        }

        return rootView;
    }

    public final void loadImage() {
        // GIF 与静态图分别加载
        RequestOptions options = new RequestOptions().error(R.drawable.fez);
        // GIFs go through asGif so the animation plays, and every other file decodes to a single
        // bitmap. Both paths fall back to R.drawable.fez on error.
        if (AppUtils.isGifFile(chatMessage.getFilePath())) {
            Glide.with(this)
                    .asGif()
                    .load(chatMessage.getFilePath())
                    .apply(options)
                    .into(photoView);
        } else {
            Glide.with(this)
                    .asBitmap()
                    .load(chatMessage.getFilePath())
                    .apply(options)
                    .into(photoView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 下载完成后刷新图片
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updataUI(PreviewItem previewItem) {
        ChatMessage message = previewItem.message;
        // 如果条目不相同 return
        if (message.get_id() != chatMessage.get_id()) {
            return;
        }
        // 2 is the value DownloadStateListener.onComplete posts, so only finished downloads
        // trigger a reload.
        if (previewItem.position == 2) {
            chatMessage.setFilePath(message.getFilePath());
            // 加载图片
            loadImage();
        }
    }
}
