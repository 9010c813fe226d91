/*
 * Shows a swipeable full-screen gallery of Image items passed in an intent, with a "current /
 * total" page label and a button that saves the current image to external storage. The launchers
 * put the list, start position and an optional hide-title flag into the extras. onCreate binds the
 * views, and initImageList builds the pager from them. A download first checks free storage and
 * the write permission. It then either reports an already-saved file or asks BitmapUtils to fetch
 * the bitmap, which arrives in onResponse and is written to the path from getImageFile; each
 * outcome reaches the user as message 1 or -1 on the handler.
 */
package com.bralera.intl.yyn.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.badoo.mobile.util.WeakHandler;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralera.android.typermission.APermissions;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.adapter.PhotoPagerAdapter;
import com.bralera.intl.yyn.manager.EventTrackManager;
import com.bralera.intl.yyn.model.Image;
import com.bralera.intl.yyn.ui.view.TipsToast;
import com.bralera.intl.yyn.utils.BitmapUtils;
import com.bralera.intl.yyn.utils.ListUtils;
import com.bralera.intl.yyn.utils.SpanUtils;
import com.bralera.intl.yyn.utils.StorageUtils;
import com.bralera.intl.yyn.utils.StringUtils;
import com.bralera.intl.yyn.utils.permissions.YYNPermissions;

import logging.core.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener, BitmapUtils.DownloadCallback {

    /**
     * Copy of the intent's list that backs the adapter, the page label and the lookups by pager
     * index in onClick and onPause.
     */
    private ArrayList<Image> images = new ArrayList<>();

    @BindView(R.id.view_pager)
    protected ViewPager mViewPager;

    @BindView(R.id.page_number_tv)
    protected TextView mPageNumberTv;

    @BindView(R.id.download_aciv)
    protected AppCompatImageView mDownloadAciv;

    @ColorInt
    private int dimColor;

    @ColorInt
    private int highlightColor;

    private boolean hideTitle = false;

    /**
     * Denominator of the page label; it is set from the "total" extra but overwritten with the
     * list size whenever the list is non-empty.
     */
    private int totalCount;

    /**
     * Set in onResume so onPause can compute the viewing time.
     */
    private long startTime;

    /**
     * Holds the latest image reference received in onResponse; onDestroy closes it.
     */
    private CloseableReference<CloseableImage> imageRef;

    /**
     * Image chosen when a download started, read back in onResponse so a swipe during the download
     * does not change which image is saved.
     */
    private Image downloadingImage;

    /**
     * Turns download outcomes into toasts: what 1 shows the success text, -1 the failure text, and
     * other values do nothing; returning true marks every message as handled.
     */
    private WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @SuppressLint("SetTextI18n")
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    TipsToast.INSTANCE.show(R.string.image_download_success);
                    break;
                case -1:
                    TipsToast.INSTANCE.show(R.string.image_download_failed);
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    /**
     * Returns false to BaseActivity; view binding and list setup run in onCreate below.
     */
    @Override
    protected boolean shouldInitOnCreate() {
        return false;
    }

    /**
     * Reads the colors and extras, then either installs the adapter and jumps to the requested
     * page, or finishes the activity when the list is missing or empty.
     */
    private void initImageList() {
        dimColor = ContextCompat.getColor(this, R.color.color_0x99FFFFFF);
        highlightColor = ContextCompat.getColor(this, R.color.color_0xFFFFFFFF);
        ArrayList<Image> images = getIntent().getParcelableArrayListExtra("images");
        totalCount = getIntent().getIntExtra("total", 0);
        hideTitle = getIntent().getBooleanExtra("ishidetitle",false);
        if (images != null && images.size() > 0) {
            this.images.addAll(images);
            PhotoPagerAdapter adapter = new PhotoPagerAdapter(this);
            adapter.setImages(this.images);
            mViewPager.setAdapter(adapter);
            mViewPager.addOnPageChangeListener(this);
            int position = getIntent().getIntExtra("position", 0);

            // Example: 3 images with a "total" extra of 10 give a label of "1 / 3".
            totalCount = this.images.size();
            // Out-of-range start positions fall back to the first page, e.g. position 5 with 3
            // images becomes 0.
            if (position < 0 || position > this.images.size() - 1) {
                position = 0;
            }
            updatePageNumber(position);
            mViewPager.setCurrentItem(position, false);
        } else {
            finish();
        }

    }

    /**
     * Starts the gallery only for a non-null context and a non-empty list; other input is ignored
     * silently. No title flag is put, so the page label is shown.
     */
    public static void startIntent(Context context, ArrayList<Image> images, int position, int total) {
        if (context != null && images != null && images.size() > 0) {
            Intent intent = new Intent(context, ImageDetailActivity.class);
            intent.putExtra("images", images);
            intent.putExtra("total", total);
            intent.putExtra("position", position);
            context.startActivity(intent);
        }
    }

    /**
     * @param ishidetitle 标题是否隐藏
     */
    public static void startIntent(Context context, ArrayList<Image> images, int position, int total,boolean ishidetitle) {
        // Same as the other launcher, but also passes the flag that hides the page label.
        if (context != null && images != null && images.size() > 0) {
            Intent intent = new Intent(context, ImageDetailActivity.class);
            intent.putExtra("images", images);
            intent.putExtra("total", total);
            intent.putExtra("position", position);
            intent.putExtra("ishidetitle",ishidetitle);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.back_aciv, R.id.download_aciv})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_aciv:
                finish();
                break;
            case R.id.download_aciv:
                // When storage is reported low, the failure toast is shown directly, with no
                // permission prompt and no download.
                if (StorageUtils.isExternalStorageLow()){
                    handler.sendEmptyMessage(-1);
                } else {
                    YYNPermissions.Builder request = YYNPermissions.from(this);
                    request.permissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                    request.setScene(getString(R.string.storage_permission));
                    request.setListener(new APermissions.Callback() {
                        @Override
                        public void onGranted() {
                            // The page is looked up when permission is granted, not when the
                            // button was tapped; a URL is required because the target file name is
                            // derived from it.
                            Image imageModel = ListUtils.getItem(images,mViewPager.getCurrentItem());
                            if (imageModel != null && !TextUtils.isEmpty(imageModel.getUrl())) {
                                // An image already saved under its URL's file name is reported as
                                // a success without downloading again.
                                if (BitmapUtils.fileExists(getImageFile(imageModel))) {
                                    handler.sendEmptyMessage(1);
                                } else {
                                    downloadingImage = imageModel;
                                    // The result comes back to this activity through onResponse or
                                    // onError.
                                    BitmapUtils.loadImage(imageModel.getUrl(),ImageDetailActivity.this);
                                }
                            }
                        }

                        @Override
                        public void onResultGranted() {
                            // A grant that arrives after the system prompt follows the same path
                            // as an immediate grant; denials leave the screen unchanged.
                            onGranted();
                        }

                        @Override
                        public void onDenied(List<String> deniedPermissions) {}

                        @Override
                        public void onResultDenied(List<String> deniedPermissions) {}
                    });

                    request.build().request();
                }
                break;
            default:
                break;
        }
        // Runs for every clicked view, after the click's own handling.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail);
        ButterKnife.bind(this);
        initImageList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (imageRef != null) {
            imageRef.close();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        updatePageNumber(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Shows the 1-based position highlighted and " / total" dimmed, e.g. page 0 of 3 becomes "1 /
     * 3"; does nothing when the label is hidden or unbound.
     */
    private void updatePageNumber(int pageNumber) {
        if (mPageNumberTv != null && !hideTitle) {
            mPageNumberTv.setText(SpanUtils.createColoredConcatSpan(String.valueOf(pageNumber + 1), highlightColor, " / " + String.valueOf(totalCount), dimColor));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis();
    }

    /**
     * Reports a READ event with the id and viewing time of the image on screen; an image without
     * an id is not reported, and any error is only logged.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            Image data = ListUtils.getItem(images,mViewPager.getCurrentItem());
            if(data != null && !TextUtils.isEmpty(data.getId())){
                EventTrackManager.ReportItem reportItem = new EventTrackManager.ReportItem();
                reportItem.setAction(EventTrackManager.ReportAction.READ.getValue());
                reportItem.setItem_id(data.getId());
                reportItem.setItem_type(EventTrackManager.ReportItemType.IMAGE.toString());
                HashMap<String, String> attr = new HashMap<>();
                // Integer division truncates, e.g. 2,500 ms since onResume gives "2".
                attr.put("duration", "" + ((System.currentTimeMillis() - startTime) / 1000L));
                reportItem.setAttr_map(attr);
                EventTrackManager.INSTANCE.trackEvent(reportItem);
            }

        } catch (Throwable e) {
            Logger.error(e);
        }
    }

    @Override
    public void onResponse(CloseableReference<CloseableImage> result) {
        boolean isSaveSuccess = false;
        try {
            // Saves the image whose download was requested, whichever page is current now.
            Image imageModel = downloadingImage;
            File imageFile = getImageFile(imageModel);
            if (imageModel != null && imageFile != null && result != null && result.get() instanceof CloseableStaticBitmap) {
                // The reference stays open until onDestroy closes it, so the underlying bitmap is
                // still usable while it is saved.
                imageRef = result;
                Bitmap bitmap = ((CloseableStaticBitmap) result.get()).getUnderlyingBitmap();
                if (bitmap != null) {
                    isSaveSuccess = BitmapUtils.saveBitmap(bitmap, imageFile.getAbsolutePath());
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }

        if (isSaveSuccess) {
            handler.sendEmptyMessage(1);
        } else {
            handler.sendEmptyMessage(-1);
        }
    }

    /**
     * Builds the save path from a "DCIM" folder inside the public Pictures directory and the MD5
     * of the URL plus ".jpg", so the same URL always maps to the same file. This keeps the
     * existence check in onClick and the write in onResponse on the same path; a null image or
     * empty URL gives null.
     */
    private File getImageFile(Image data) {
        if (data != null && !TextUtils.isEmpty(data.getUrl())) {
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "/DCIM/");
            String fileName = StringUtils.md5(data.getUrl()) + ".jpg";
            return new File(file, fileName);
        }

        return null;
    }

    @Override
    public void onError() {
    }
}
