// Stand-in for the WeChat SDK's SendMessageToWX: a share to a chat (scene 0) or to Moments (scene 1),
// and WeChat's answer to it.
package com.tencent.mm.sdk.openapi;

public final class SendMessageToWX {
    private SendMessageToWX() {
    }

    public static class Req extends BaseReq {
        public WXMediaMessage message;
        public int scene;
    }

    public static class Resp extends BaseResp {
    }
}
