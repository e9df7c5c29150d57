// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), a vendor jar with native libraries that no registry serves: the result codes the app compares with.
package com.iflytek.cloud;

public class ErrorCode {

    public static final int SUCCESS = 0;

    /** Reported by this stand-in: there is no speech engine. */
    public static final int ERROR_ENGINE_INIT_FAIL = 21001;
}
