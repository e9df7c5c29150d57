package app.core.func;

import cn.hutool.core.lang.func.Func1;

/**
 * The default method of hutool's {@link Func1} for classes that spell it out: runs call(p) and
 * hands a checked exception on wrapped in a RuntimeException.
 */
public final class Func1Defaults {

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Object callWithRuntimeException(Func1 func, Object parameter) {
        try {
            return func.call(parameter);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
