/*
 * Returns a hutool Log for the class that CallerUtil.getCallerCaller finds on the call stack.
 */
package app.log;

import cn.hutool.core.lang.caller.CallerUtil;
import cn.hutool.log.Log;
import cn.hutool.log.LogFactory;

public final class LogHelper {
   public static Log getLog() {
        return LogFactory.get(CallerUtil.getCallerCaller());
   }
}
