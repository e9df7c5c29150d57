package lib.gen.outline.rx;

import app.network.ResponseTransformer;
import io.reactivex.Observable;

/**
 * Runs a call the way portal calls run (io thread, result on the main thread, readable errors).
 */
public class RxOutline {

    public static <T> Observable<T> wrap(Observable<T> observable) {
        return observable.compose(new ResponseTransformer<T>());
    }
}
