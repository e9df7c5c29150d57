package app.script;

import app.core.func.Func0Defaults;

import cn.hutool.core.lang.func.Func0;
import cn.hutool.script.ScriptUtil;

import java.io.Serializable;

/**
 * Holds one script string; every call passes that same string to ScriptUtil.eval and returns its
 * result.
 */
public final class ScriptFunc implements Func0, Serializable {
    public final String script;
    public ScriptFunc(String script) {
        this.script = script;
    }
    @Override
    public final Object call() throws Exception {
        return ScriptUtil.eval(script);
    }

    @Override
    public Object callWithRuntimeException() {
        return Func0Defaults.callWithRuntimeException(this);
    }
}
