/*
 * Shows a postcard built from a local image, a title, a sentence, the signed-in user's avatar and
 * a QR code, then lets the user share or save a snapshot of it. startIntent packs the four inputs
 * into extras, and onCreate reads them in initView, which either finishes at once or starts
 * loadImages on a TaskManager worker. The worker decodes the postcard and QR bitmaps into fields
 * and signals handler, whose callback runs initData to fill the views, or to finish with a toast.
 * The two bitmap fields and imageReference are shared between the worker, the handler and
 * onDestroy, which frees them.
 */
package com.bralera.intl.yyn.ui.live;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.badoo.mobile.util.WeakHandler;
import com.facebook.common.references.CloseableReference;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.imagepipeline.image.CloseableImage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.cos.e.b;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.manager.ShareManager;
import com.bralera.intl.yyn.manager.login.LoginManager;
import com.bralera.intl.yyn.system.TravelApplication;
import com.bralera.intl.yyn.task.NameRunnable;
import com.bralera.intl.yyn.task.TaskManager;
import com.bralera.intl.yyn.ui.BaseActivity;
import com.bralera.intl.yyn.ui.view.AsyncImageView;
import com.bralera.intl.yyn.ui.view.TipsToast;
import com.bralera.intl.yyn.utils.BitmapUtils;
import com.bralera.intl.yyn.utils.IntentUtils;

import logging.core.Logger;

import java.io.File;
import java.util.UUID;

public class LivePostcardShareActivity extends BaseActivity {

    /**
     * Defaults to empty so initData never sets null text; initView replaces both values from the
     * intent extras "title" and "text".
     */
    private String title = "";
    private String sentence = "";

    @BindView(R.id.sv_post_card_root_view)
    ScrollView mScrollView;

    @BindView(R.id.icl_share_post_card_root_view)
    ConstraintLayout mPostCardView;

    @BindView(R.id.aiv_post_card_share_img)
    AsyncImageView mPostCardIv;

    @BindView(R.id.tv_post_card_share_title)
    TextView mTvPostCardTitle;

    @BindView(R.id.tv_post_card_share_one_sentence)
    TextView mTvPostCardOneSentence;

    @BindView(R.id.aiv_activity_account_head_portrait)
    AsyncImageView mActivityAccountHeadPotrait;

    @BindView(R.id.aiv_live_post_card_share_qrcode)
    AsyncImageView mQrCodeIv;

    /**
     * Decoded on the worker thread in loadImages and recycled in onDestroy; a null or recycled
     * value makes initData close the screen.
     */
    private Bitmap postcardBitmap;
    /**
     * Comes either from the bundled default drawable or from a downloaded image; in the second
     * case imageReference holds the pixels.
     */
    private Bitmap qrCodeBitmap;

    /**
     * Set only when the QR download returns a static bitmap; onDestroy then closes it instead of
     * recycling qrCodeBitmap.
     */
    private CloseableReference<CloseableImage> imageReference;

    /**
     * Created during activity construction, so messages posted from the worker or download
     * callbacks run on the main thread, where views may be touched; the isFinishing check skips
     * binding when the screen is already closing.
     */
    private WeakHandler handler = new WeakHandler(msg -> {
        if (!isFinishing()) {
            initData();
        }
        return true;
    });

    /**
     * Runs after each handler message from loadImages; the bitmaps become placeholder drawables of
     * the image hierarchies, cropped for the postcard and fitted for the QR code.
     */
    private void initData() {
        if (postcardBitmap != null && !postcardBitmap.isRecycled()) {
            // initView made the scroll view invisible so a half-filled card is not seen before the
            // images arrive.
            mScrollView.setVisibility(View.VISIBLE);
            mTvPostCardTitle.setText(title);
            mTvPostCardOneSentence.setText(sentence);
            mPostCardIv.getHierarchy().setPlaceholderImage(new BitmapDrawable(getResources(), postcardBitmap), ScalingUtils.ScaleType.CENTER_CROP);
            // A missing QR bitmap only hides the QR view and does not fail the screen; for
            // example, a download whose result is not a static bitmap leaves qrCodeBitmap null and
            // lands in the else branch.
            if (qrCodeBitmap != null && !qrCodeBitmap.isRecycled()) {
                mQrCodeIv.setVisibility(View.VISIBLE);
                mQrCodeIv.getHierarchy().setPlaceholderImage(new BitmapDrawable(getResources(), qrCodeBitmap), ScalingUtils.ScaleType.FIT_CENTER);
            } else {
                mQrCodeIv.setVisibility(View.GONE);
            }
        } else {
            // Without a postcard bitmap there is nothing to share, so the user is told and the
            // screen closes.
            TipsToast.INSTANCE.show(R.string.common_update_failed);
            finish();
        }

    }


    private void initView() {
        // Must run after setContentView, because binding looks up the fields' views in the
        // inflated layout.
        ButterKnife.bind(this);
        mScrollView.setVisibility(View.INVISIBLE);
        title = IntentUtils.getStringExtra(getIntent(), "title", "");
        sentence = IntentUtils.getStringExtra(getIntent(), "text", "");
        String imagePath = IntentUtils.getStringExtra(getIntent(), "imagePath", "");
        String qrCodeUrl = IntentUtils.getStringExtra(getIntent(), "qrCodeUrl", "");

        // Falls back to the default avatar drawable when no user is signed in or the user object
        // is missing.
        if (LoginManager.getInstance().isLoggedIn() && LoginManager.getInstance().getUser() != null) {
            mActivityAccountHeadPotrait.setUrl(LoginManager.getInstance().getUser().getHead_img_url(), R.drawable.icon_account_default);
        } else {
            mActivityAccountHeadPotrait.setUrl(null, R.drawable.icon_account_default);
        }

        // The screen needs an image path that also passes b.c, plus a non-empty title and
        // sentence; otherwise it closes silently before any work is queued. startIntent checks
        // only the image path and title, so an empty "text" extra ends here.
        if (TextUtils.isEmpty(imagePath) || !b.c(imagePath)
                || TextUtils.isEmpty(title) || TextUtils.isEmpty(sentence)) {
            finish();
        } else {
            loadImages(imagePath, qrCodeUrl);
        }
    }


    /**
     * Renders the view's current content into a new RGB_565 bitmap sized to the view, so the view
     * must already be laid out; translating by the negative scroll offsets draws the visible area
     * at the bitmap's origin. Returns null only for a null view.
     */
    public static Bitmap loadBitmapFromView(View v) {
        if (null != v) {
            int w = v.getWidth();
            int h = v.getHeight();
            Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
            Canvas c = new Canvas(bmp);
            c.translate(-v.getScrollX(), -v.getScrollY());
            v.draw(c);
            return bmp;
        }
        return null;
    }

    /**
     * Each share or save action snapshots mPostCardView afresh, so the image contains the title,
     * sentence, avatar and QR code as they are drawn at that moment.
     */
    @OnClick({R.id.iv_post_card_share_close,
            R.id.tv_post_card_share_to_wechat_friend, R.id.tv_post_card_share_to_wechat_zone, R.id.tv_post_card_share_save_image})
    @SensorsDataInstrumented
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_post_card_share_close:
                finish();
                break;
            case R.id.tv_post_card_share_to_wechat_friend:
                Bitmap bitmap = loadBitmapFromView(mPostCardView);
                if (bitmap != null) {
                    ShareManager.getInstance().shareImage(TravelApplication.getInstance(), bitmap, ShareManager.SHARE_IMAGE_TYPE.SHARE_IMAGE_TYPE_WEIXIN_FRIEND);
                }
                break;
            case R.id.tv_post_card_share_to_wechat_zone:
                bitmap = loadBitmapFromView(mPostCardView);
                if (bitmap != null) {
                    ShareManager.getInstance().shareImage(TravelApplication.getInstance(), bitmap, ShareManager.SHARE_IMAGE_TYPE.SHARE_IMAGE_TYPE_WEIXIN_FRIEND_ZONE);
                }
                break;
            case R.id.tv_post_card_share_save_image:
                bitmap = loadBitmapFromView(mPostCardView);
                if (bitmap != null) {
                    // The target directory is a "DCIM" subfolder of the public Pictures directory.
                    File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "/DCIM/");
                    // A random UUID with its dashes removed, giving 32 hex characters, plus
                    // ".jpg", so separate saves get separate files.
                    String randomFileName = UUID.randomUUID().toString().replaceAll("-", "") + ".jpg";

                    try {
                        // The toast appears only when saveBitmap reports success; a false result
                        // or an exception shows the user nothing.
                        if (BitmapUtils.saveBitmap(bitmap, new File(file, randomFileName).getAbsolutePath())) {
                            TipsToast.INSTANCE.show(R.string.save_success);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
        // Reports the click to the analytics SDK after every branch, including close.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_post_card_share);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any failure while freeing is logged rather than thrown out of teardown.
        try {
            // The postcard bitmap was decoded by this screen itself, so it is recycled directly.
            if (postcardBitmap != null && !postcardBitmap.isRecycled())
                postcardBitmap.recycle();

            // A held image reference owns the QR code bitmap, so it is released instead of recycled
            if (imageReference != null)
                imageReference.close();
            else if (qrCodeBitmap != null && !qrCodeBitmap.isRecycled()) {
                qrCodeBitmap.recycle();
            }
        } catch (Throwable tr) {
            Logger.error(tr);
        }
    }

    /**
     * Queues one named task that always decodes the postcard on the worker; each QR path in the
     * shown code (default drawable, download error, download response) then sends one empty
     * message to handler.
     */
    private void loadImages(final String imagePath, final String qrCodeUrl) {
        TaskManager.INSTANCE.enqueueRunnable(new NameRunnable() {
            @Override
            public void execute() {
                postcardBitmap = BitmapUtils.decodeFileSafely(imagePath);

                // Without a QR URL the bundled default drawable is used and initData is triggered
                // right away.
                if (TextUtils.isEmpty(qrCodeUrl)) {
                    qrCodeBitmap = BitmapUtils.decodeResource(getResources(), R.drawable.qr_code_default);
                    handler.sendEmptyMessage(0);
                } else {
                    BitmapUtils.loadImage(qrCodeUrl, new BitmapUtils.DownloadCallback() {
                        @Override
                        public void onError() {
                            // A failed download falls back to the default drawable, so the QR view
                            // still shows an image.
                            qrCodeBitmap = BitmapUtils.decodeResource(getResources(), R.drawable.qr_code_default);
                            handler.sendEmptyMessage(0);
                        }

                        @Override
                        public void onResponse(CloseableReference<CloseableImage> response) {
                            // Only a static image yields a single underlying bitmap; for any other
                            // result qrCodeBitmap stays null and initData hides the QR view. The
                            // reference is kept open because the bitmap stays valid only while it
                            // is held.
                            if (response != null && response.get() instanceof com.facebook.imagepipeline.image.CloseableStaticBitmap) {
                                imageReference = response;
                                qrCodeBitmap = ((com.facebook.imagepipeline.image.CloseableStaticBitmap) response.get()).getUnderlyingBitmap();
                            }
                            handler.sendEmptyMessage(0);
                        }
                    });
                }
            }

            @Override
            public String name() {
                // Name under which TaskManager knows this task.
                return "PostcardInitBitmap";
            }
        });
    }

    /**
     * Starts the screen only with a context, an image path and a title; qrCodeUrl may be empty to
     * get the default QR code, while an empty text makes initView finish at once.
     */
    public static void startIntent(Context context, final String title, final String qrCodeUrl,
                                   final String imagePath, final String text) {

        if (context == null) return;

        if (TextUtils.isEmpty(imagePath) || TextUtils.isEmpty(title)) return;

        Intent intent = new Intent(context, LivePostcardShareActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("qrCodeUrl", qrCodeUrl);
        intent.putExtra("imagePath", imagePath);
        intent.putExtra("text", text);
        context.startActivity(intent);
    }

}
