/*
 * Shares web pages, mini-program cards and images to WeChat through the SDK API object created in
 * the constructor. Public share methods queue their work on TaskManager; each first checks that
 * WeChat is installed and new enough, then builds a WXMediaMessage with a thumbnail and sends it.
 * Text, links and mini-program details come from ShareManager.getInstance()'s current share info,
 * which must be set before sharing a web page. Error text is posted to a Handler so the toast is
 * shown on the thread that built this object.
 */
package com.bralera.intl.yyn.manager;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.CloseableImage;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.task.NameRunnable;
import com.bralera.intl.yyn.task.TaskManager;
import com.bralera.intl.yyn.ui.view.TipsToast;
import com.bralera.intl.yyn.utils.BitmapUtils;

import logging.core.Logger;

/**
 * 分享到微信管理类
 */

public class WXShareMgr {
    private IWXAPI api;
    /**
     * Handler(Callback) binds to the Looper of the constructing thread, so this object must be
     * created on a thread that has a Looper, and toasts requested from background tasks are
     * delivered on that thread.
     */
    private Handler handler = new Handler(new ToastHandler());
    Context context;

    public WXShareMgr(Context context) {
        this.context = context;
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
    }


    /**
     * Uses the share URL as the link. A bitmap whose width or height is exactly 120 is compressed
     * as is; others are scaled to 120 by 120 first and the scaled copy is recycled after
     * compression. A null or recycled bitmap leaves the message without a thumbnail.
     */
    private void fillWebpageMessage(Bitmap bitmap, WXMediaMessage message) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = ShareManager.getInstance().getShareInfo().getShare_url();
        message.mediaObject = webpage;

        if (bitmap != null && !bitmap.isRecycled()) {
            if (bitmap.getWidth() == 120 || bitmap.getHeight() == 120) {
                message.thumbData = BitmapUtils.compressToBytes(bitmap, false, 100);
            } else {
                Bitmap bm120 = BitmapUtils.scaleBitmap(bitmap, 120, 120);
                if (bm120 != null) {
                    message.thumbData = BitmapUtils.compressToBytes(bm120, true, 100);
                    if (!bm120.isRecycled()) {
                        bm120.recycle();
                    }
                }
            }
        }
    }


    /**
     * 检测微信版本
     *
     * @return false：版本过低或者没有安装微信
     */
    final boolean checkWeChatAvailable(int scene) {
        // Returns false and queues a toast when WeChat is missing or its supported API level is
        // below the required minimum; the toast wording depends on whether scene 2 was requested.
        if (!api.isWXAppInstalled()) {
            String msg = "Sorry, you have not installed WeChat App.";
            handler.obtainMessage(0, msg).sendToTarget();
            return false;
        } else if (api.getWXAppSupportAPI() < 0x21020001) {
            // 2: 朋友圈
            if (2 == scene) {
                handler.obtainMessage(0, "WeChat version is too low\nDoes not support sharing to the circle of friends").sendToTarget();
            } else {
                handler.obtainMessage(0, "WeChat version is too low\nDoes not support sharing to WeChat friends").sendToTarget();
            }
            return false;
        }
        return true;
    }

    /**
     * Sends only when the share info has a picture URL: the image is downloaded and sent, and on
     * download error or a non-static result the share image resource, or the launcher icon when
     * that id is 0, is decoded and sent instead.
     */
    public void shareWebpage(final Context context, final int scene) {
        TaskManager.INSTANCE.enqueueRunnable(new NameRunnable() {

            @Override
            public String name() {
                return null;
            }

            @Override
            public void execute() {
                if (!checkWeChatAvailable(scene)) {
                    return;
                }

                String image_url = "";
                int imgResId = 0;
                if (ShareManager.getInstance().getShareInfo() != null) {
                    image_url = ShareManager.getInstance().getShareInfo().getShare_pic();
                    imgResId = ShareManager.getInstance().getShareInfo().getShareImgResId();
                }
                // Copied into a final local so the anonymous download callback can read it.
                final int resId = imgResId;

                if (!TextUtils.isEmpty(image_url)) {
                    BitmapUtils.loadImage(image_url, new BitmapUtils.DownloadCallback() {

                        @Override
                        public void onError() {
                            Resources resource = context.getResources();
                            Bitmap data = BitmapUtils.decodeResource(resource, resId != 0 ? resId : R.mipmap.ic_launcher);
                            sendToWeChat(data, scene);
                        }


                        @Override
                        public void onResponse(CloseableReference<CloseableImage> imageRef) {
                            Bitmap bm = null;
                            // Only static bitmaps are used; animated or other image types take the
                            // fallback resource path below.
                            if (imageRef != null && imageRef.get() instanceof com.facebook.imagepipeline.image.CloseableStaticBitmap) {
                                bm = ((com.facebook.imagepipeline.image.CloseableStaticBitmap) imageRef.get()).getUnderlyingBitmap();
                            }

                            if (bm == null) {
                                Resources resource = context.getResources();
                                Bitmap data = BitmapUtils.decodeResource(resource, resId != 0 ? resId : R.mipmap.ic_launcher);
                                sendToWeChat(data, scene);
                            } else {
                                sendToWeChat(bm, scene);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * The passed bitmap is recycled once the thumbnail has been scaled from it, so callers must
     * not use it after this call. The thumbnail is scaled to 150 by 150 and compressed with a
     * limit of 32; any exception is logged and nothing is sent.
     */
    public void shareImage(final Context context, final Bitmap bitmap, final int scene) {
        TaskManager.INSTANCE.enqueueRunnable(new NameRunnable() {

            @Override
            public String name() {
                return "shareImageToWX";
            }

            @Override
            public void execute() {
                try {
                    if (!checkWeChatAvailable(scene)) {
                        return;
                    }

                    if (bitmap == null || bitmap.isRecycled()) {
                        return;
                    }
                    WXImageObject imgObj = new WXImageObject(bitmap);
                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = imgObj;
                    Bitmap thumBmp = BitmapUtils.scaleBitmap(bitmap, 150, 150);
                    bitmap.recycle();
                    if (thumBmp == null || thumBmp.isRecycled()) {
                        return;
                    }
                    msg.thumbData = BitmapUtils.compressBitmapToSize(thumBmp, 32L);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransactionId(scene);
                    req.message = msg;
                    req.scene = toSceneCode(scene);
                    api.sendReq(req);
                } catch (Exception e) {
                    Logger.error(e);
                }
            }
        });
    }


    /**
     * Does nothing without share info. The mini-program card is used only when the share info asks
     * for it and scene is 1; every other case, including scene 2, sends a web page. Title and
     * description are set after the media object, and the send result is only logged.
     */
    private void sendToWeChat(Bitmap bmp, int scene) {
        Logger.debug("WXShareMrg sendToWinXin");
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        WXMediaMessage msg = new WXMediaMessage();
        if (ShareManager.getInstance().getShareInfo() == null) {
            return;
        }

        if (ShareManager.getInstance().getShareInfo().isMiniProgram() && scene == 1) {
            // 微信小程序分享
            fillMiniProgramMessage(bmp, msg);
        } else {
            // 普通微信分享
            fillWebpageMessage(bmp, msg);
        }

        msg.description = ShareManager.getInstance().getShareInfo().getShare_content();
        msg.title = ShareManager.getInstance().getShareInfo().getShare_title();
        Logger.debug("WXShareMrg msg:%s", msg);
        req.message = msg;
        req.scene = toSceneCode(scene);
        req.transaction = buildTransactionId(scene);
        boolean res = api.sendReq(req);
        Logger.debug("WXShareMrg shareResult:%s", res);
    }

    /**
     * Fills the card from share info and sets the release type. Thumbnails under 128 KB, as
     * measured by getBitmapSizeKb, are used directly; larger ones are scaled to 420 by 336, and if
     * still at least 128 KB are compressed with a 128 limit. For example, a 300 KB source that
     * scales down to 90 KB takes the direct compression path rather than compressBitmapToSize.
     */
    private void fillMiniProgramMessage(Bitmap bmp, WXMediaMessage msg) {
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = ShareManager.getInstance().getShareInfo().getShare_url();
        // 小程序原始id
        miniProgramObj.userName = ShareManager.getInstance().getShareInfo().getMiniProgramId();
        Logger.debug("WXShareMrg userName: %s", ShareManager.getInstance().getShareInfo().getMiniProgramId());
        //小程序页面路径
        miniProgramObj.path = ShareManager.getInstance().getShareInfo().getMiniProgramPath();

        msg.mediaObject = miniProgramObj;
        setMiniProgramType(miniProgramObj);

        if (bmp != null && !bmp.isRecycled()) {
            double size = BitmapUtils.getBitmapSizeKb(bmp);
            Logger.debug("WXShareMrg source image size: " + size + "kb");
            if (size < 128) {
                msg.thumbData = BitmapUtils.compressToBytes(bmp, false, 100);
            } else {
                Bitmap resizePic = BitmapUtils.scaleBitmap(bmp, 420, 336);
                double secondSize = BitmapUtils.getBitmapSizeKb(resizePic);
                Logger.debug("WXShareMrg resize image size: " + secondSize + "kb");
                if (secondSize < 128) {
                    msg.thumbData = BitmapUtils.compressToBytes(resizePic, true, 100);
                } else {
                    msg.thumbData = BitmapUtils.compressBitmapToSize(resizePic, 128L);

                    if (msg.thumbData != null) {
                        Logger.debug("WXShareMrg final image size: " + msg.thumbData.length / 1024 + "kb");
                    }
                }
            }
        }
    }

    private void setMiniProgramType(WXMiniProgramObject miniProgramObj) {
        miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
    }

    /**
     * Appends the current time in milliseconds to a scene-based prefix, e.g. scene 2 at 1000 ms
     * gives "wx_friend_zone_1000" and any other scene "wx_friend_1000".
     */
    private String buildTransactionId(int scene) {
        String transaction;
        switch (scene) {
            case 2:
                transaction = "wx_friend_zone_" + String.valueOf(System.currentTimeMillis());
                break;
            case 1:
                transaction = "wx_friend_" + String.valueOf(System.currentTimeMillis());
                break;
            default:
                transaction = "wx_friend_" + String.valueOf(System.currentTimeMillis());
        }
        return transaction;
    }

    /**
     * Shows the string payload as a toast only while context is set; non-string messages are
     * ignored, and every message is reported as handled.
     */
    private class ToastHandler implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            try {
                if (context != null && msg.obj != null && msg.obj instanceof String)
                    TipsToast.INSTANCE.show(String.valueOf(msg.obj));
            } catch (Exception e) {
                Logger.error(e);
            }
            return true;
        }
    }

    /**
     * Scene 1 and any unknown value map to a chat session, and scene 2 maps to the timeline.
     */
    private int toSceneCode(int scene) {
        switch (scene) {
            case 1:
                return SendMessageToWX.Req.WXSceneSession;
            case 2:
                return SendMessageToWX.Req.WXSceneTimeline;//朋友圈
            default:
                return SendMessageToWX.Req.WXSceneSession;
        }
    }
}
