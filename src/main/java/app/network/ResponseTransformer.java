package app.network;

import com.edu.eduapp.http.RetrofitException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a portal call on the io scheduler, delivers on the main thread, and turns transport
 * failures into RetrofitException with a readable message. The envelope itself is passed on as
 * it came, so callers still read status and msg.
 */
public class ResponseTransformer<T> implements ObservableTransformer<T, T> {

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream
                .onErrorResumeNext((Throwable e) -> Observable.<T>error(RetrofitException.handle(e)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
