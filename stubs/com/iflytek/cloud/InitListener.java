// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), a vendor jar with native libraries that no registry serves: told the result code of an engine start.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
