/*
 * Receives the user's collected emoji list and stores it in CommonPersist.emojis with a type 7
 * entry placed first. It then asks the face view to show the collection grid; failures become
 * toasts.
 */
package app.chat.ui;

import android.widget.Toast;

import com.edu.eduapp.R;
import com.edu.eduapp.base.MyApplication;
import com.edu.eduapp.widget.ChatFaceView;
import com.edu.eduapp.xmpp.bean.collection.Collectiion;
import com.edu.eduapp.xmpp.common.CommonPersist;
import com.edu.eduapp.xmpp.okhttp.callback.ListCallback;
import com.edu.eduapp.xmpp.okhttp.result.ArrayResult;

import okhttp3.Call;

public class EmojiListCallback extends ListCallback<Collectiion> {

    public final ChatFaceView faceView;

    public EmojiListCallback(ChatFaceView faceView, Class<Collectiion> clazz) {
        super(clazz);
        this.faceView = faceView;
    }

    @Override
    public void onError(Call call, Exception e) {
        Toast.makeText(MyApplication.appContext, R.string.net_exception, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(ArrayResult<Collectiion> result) {
        if (result.getResultCode() == 1 && result.getData() != null) {
            // The shared list becomes the returned data, which then gets the extra entry at index
            // 0, e.g. three emojis become four with the type 7 entry first.
            CommonPersist.emojis = result.getData();
            Collectiion collection = new Collectiion();
            collection.setType(7);
            CommonPersist.emojis.add(0, collection);
            faceView.showCollectionGrid();
        } else {
            // A result code of 1 with null data also lands here and toasts whatever message came
            // back.
            Toast.makeText(MyApplication.appContext, result.getResultMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
