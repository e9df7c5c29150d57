package app.network;

/**
 * Observer of a portal call whose reply is read as a plain object; errors arrive in onFail as
 * BaseCallback words them.
 */
public abstract class ResultCallback<T> extends BaseCallback<T> {
}
