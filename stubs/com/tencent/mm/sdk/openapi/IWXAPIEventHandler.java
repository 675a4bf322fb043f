// Stand-in for the WeChat SDK's IWXAPIEventHandler: what WeChat sends back to the app's
// WXEntryActivity (IWXAPI.handleIntent hands it on).
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
