// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk); written from the app's calls, not the
// vendor's code. WeChat is never installed here: nothing is sent to or received from it.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class SendMessageToWX {

    private SendMessageToWX() {
    }

    public static class Req extends BaseReq {
        /** A chat session. */
        public static final int WXSceneSession = 0;
        /** The friend circle (timeline). */
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;

        @Override
        public int getType() {
            return 2;
        }
    }

    public static class Resp extends BaseResp {
    }
}
