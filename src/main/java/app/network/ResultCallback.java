package app.network;

/**
 * Observer of a portal call whose reply is read as a plain object; errors arrive in onFail as
 * BaseCallback2 words them.
 */
public abstract class ResultCallback<T> extends BaseCallback2<T> {
}
