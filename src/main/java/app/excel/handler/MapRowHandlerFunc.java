/*
 * Adapts a MapRowHandler to a serializable hutool Func1. call casts its argument to List and
 * passes it to the handler's a method, returning its result, so a non-List argument throws
 * ClassCastException. callWithRuntimeException delegates to Func1Defaults with this object.
 */
package app.excel.handler;

import app.core.func.Func1Defaults;

import cn.hutool.core.lang.func.Func1;
import cn.hutool.poi.excel.sax.handler.MapRowHandler;

import java.io.Serializable;
import java.util.List;

public final class MapRowHandlerFunc implements Func1, Serializable {
   public final  MapRowHandler mapRowHandler;

    public MapRowHandlerFunc(MapRowHandler mapRowHandler) {
        this.mapRowHandler = mapRowHandler;
    }

    @Override
    public final Object call(Object rowValues) throws Exception {
        return mapRowHandler.a((List) rowValues);
    }

    @Override
    public Object callWithRuntimeException(Object rowValues) {
        return Func1Defaults.callWithRuntimeException(this, rowValues);
    }
}
