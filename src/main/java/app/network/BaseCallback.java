package app.network;

/**
 * The same observer as BaseCallback2 under the name older screens use.
 */
public abstract class BaseCallback<T> extends BaseCallback2<T> {
}
