// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk); written from the app's calls, not the
// vendor's code. WeChat is never installed here: nothing is sent to or received from it.
package com.tencent.mm.opensdk.modelmsg;

public final class WXMediaMessage {

    public String title;
    public String description;
    public byte[] thumbData;
    public String messageExt;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /** The content of a message: a web page, an image, a file or a mini program. */
    public interface IMediaObject {
    }
}
