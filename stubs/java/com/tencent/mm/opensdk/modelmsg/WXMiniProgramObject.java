// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk); written from the app's calls, not the
// vendor's code. WeChat is never installed here: nothing is sent to or received from it.
package com.tencent.mm.opensdk.modelmsg;

public class WXMiniProgramObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
    /** The mini program's original id. */
    public String userName;
    public String path;
    /** 0 release, 1 test, 2 preview. */
    public int miniprogramType;
}
