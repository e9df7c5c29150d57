/*
 * Wraps a BeanRowHandler and a bean class as a serializable hutool Func1. call casts its argument
 * to List and hands the stored class and that list to the handler's a method, returning whatever
 * it returns. A non-List argument fails with ClassCastException. callWithRuntimeException passes
 * this object to Func1Defaults.
 */
package app.excel.handler;

import app.core.func.Func1Defaults;

import cn.hutool.core.lang.func.Func1;
import cn.hutool.poi.excel.sax.handler.BeanRowHandler;

import java.io.Serializable;
import java.util.List;

public final class BeanRowHandlerFunc implements Func1, Serializable {
   public final  BeanRowHandler beanRowHandler;
   public final  Class beanClass;

    public BeanRowHandlerFunc(BeanRowHandler beanRowHandler, Class beanClass) {
        this.beanRowHandler = beanRowHandler;
        this.beanClass = beanClass;
    }

    @Override
    public final Object call(Object rowValues) throws Exception {
        return beanRowHandler.a(beanClass,(List) rowValues);
    }

    @Override
    public Object callWithRuntimeException(Object rowValues) {
        return Func1Defaults.callWithRuntimeException(this, rowValues);
    }

}
