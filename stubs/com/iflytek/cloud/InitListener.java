// Stand-in for the iFlytek speech SDK (com.iflytek.cloud): no speech engine is present.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
