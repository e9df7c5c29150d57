package callback;

import alumni.feed.AlumniPresenter;

/**
 * Told when a chat request of the alumni feed fails.
 */
public interface MessageCallback extends AlumniPresenter.ActionCallback {

    void onFailed(String reason);
}
