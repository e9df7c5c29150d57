package app.core.func;

import cn.hutool.core.lang.func.Func0;

/**
 * The default method of hutool's {@link Func0} for classes that spell it out: runs call() and
 * hands a checked exception on wrapped in a RuntimeException.
 */
public final class Func0Defaults {

    public static Object callWithRuntimeException(Func0 func) {
        try {
            return func.call();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
