/*
 * A singleton AsyncUtils.Function that casts its argument to Throwable and posts it through
 * Reporter.post with a fixed group-join message. Passing anything other than a Throwable makes the
 * cast throw.
 */
package app.xmpp.callback;

import com.edu.eduapp.xmpp.Reporter;
import com.edu.eduapp.xmpp.util.AsyncUtils;

public final class GroupJoinErrorReporter implements AsyncUtils.Function {
    public static final GroupJoinErrorReporter INSTANCE = new GroupJoinErrorReporter();

    private GroupJoinErrorReporter() {}

    @Override
    public final void apply(Object error) {
        Reporter.post("加入群组出异常，", (Throwable) error);
    }
}
