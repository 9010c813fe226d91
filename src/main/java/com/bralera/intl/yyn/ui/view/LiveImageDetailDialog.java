/*
 * Shows a full-screen pager of cover images in a dialog, with a page counter and back and forward
 * arrows. Callers pass the list through setImages before showing. onCreateView styles the window,
 * binds the views and calls loadImages, which copies the list from the arguments into a pager
 * adapter, or dismisses the dialog when the list is missing or empty. Page callbacks from the
 * ViewPager then keep the counter and the arrow visibility in step with the current page. Taps on
 * the arrows page the pager, and taps on the close icon or the root view dismiss the dialog.
 */
package com.bralera.intl.yyn.ui.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.adapter.AsyncImagePagerAdapter;
import com.bralera.intl.yyn.fragment.SafeDialogFragment;
import com.bralera.intl.yyn.model.Image;
import com.bralera.intl.yyn.utils.IntentUtils;
import com.bralera.intl.yyn.utils.ListUtils;

import java.util.ArrayList;

/**
 * 直播间封面图片集（图集）界面
 *
 */
public class LiveImageDetailDialog extends SafeDialogFragment implements ViewPager.OnPageChangeListener {

    @BindView(R.id.imageDetailVp)
    ViewPager mViewPager;
    @BindView(R.id.imageDetailTv)
    TextView mPageNumberTv;
    @BindView(R.id.imageDetailLeftAci)
    AppCompatImageView mAppCompatImageViewLeft;
    @BindView(R.id.imageDetailRightAci)
    AppCompatImageView mAppCompatImageViewRight;

    /**
     * Copy of the argument list, replaced on each loadImages; it supplies the counter total and
     * the last-page check.
     */
    private ArrayList<Image> images = new ArrayList<>();


    /**
     * Converts the zero-based position to a one-based number: position 0 passes 1 and the
     * ListUtils.count result as the image_index format arguments; the null check covers calls made
     * before binding.
     */
    private void updatePageNumber(int currentPosition) {
        if (mPageNumberTv != null) {
            mPageNumberTv.setText(getString(R.string.image_index, (currentPosition + 1), ListUtils.count(images)));
        }
    }

    private void loadImages() {
        // Reading the arguments here means the pager shows the list set most recently before the
        // view was created.
        ArrayList<Image> argImages = IntentUtils
                .getParcelableArrayListValue(getArguments(), "images");
        if (argImages != null && argImages.size() > 0) {
            images.clear();
            images.addAll(argImages);

            AsyncImagePagerAdapter pagerAdapter = new AsyncImagePagerAdapter(getActivity());
            pagerAdapter.setImages(images);
            mViewPager.setAdapter(pagerAdapter);

            // Only the forward arrow is set here, and it is hidden for a single image because
            // there is no next page; the back arrow keeps its layout visibility until the first
            // onPageSelected.
            mAppCompatImageViewRight.setVisibility(argImages.size() > 1 ? View.VISIBLE : View.GONE);

            mViewPager.addOnPageChangeListener(this);
        } else {
            // With no images the dialog dismisses itself during onCreateView instead of showing an
            // empty pager.
            dismiss();
        }
    }

    /**
     * Returns a dialog with no arguments; if setImages is not called before it is shown,
     * loadImages finds nothing and dismisses it.
     */
    public static LiveImageDetailDialog newInstance() {
        LiveImageDetailDialog fragment = new LiveImageDetailDialog();
        return fragment;
    }

    /**
     * Replaces the whole arguments bundle with one that holds the list under the key "images",
     * which loadImages reads back.
     */
    public void setImages(ArrayList<Image> images) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("images", images);
        setArguments(bundle);
    }

    /**
     * Arrow taps move the pager one page through arrowScroll, closeIv and rootView dismiss, and
     * any other bound id falls to the default branch.
     */
    @OnClick
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageDetailLeftAci:
                mViewPager.arrowScroll(View.FOCUS_BACKWARD);
                break;
            case R.id.imageDetailRightAci:
                mViewPager.arrowScroll(View.FOCUS_FORWARD);
                break;
            case R.id.closeIv:
            case R.id.rootView:
                dismiss();
                break;
            default:
                break;
        }
        // The analytics click is recorded for every id, including ids that take no action.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Prepares the window before inflating: no title bar, a translucent background, a fade
     * animation and full-screen flags; the window calls are skipped when getWindow returns null.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawableResource(R.color.translucent);
            getDialog().getWindow().setWindowAnimations(R.style.dialog_animation_fade);
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        View view = inflater.inflate(R.layout.fragment_live_image_detail, container, false);
        ButterKnife.bind(this, view);
        // loadImages needs the bound pager and arrows, so it runs after ButterKnife.bind.
        loadImages();
        return view;
    }

    /**
     * The counter follows the first visible page: when swiping forward from page 1 it still shows
     * 1 until page 2 settles, but when swiping back it changes as soon as the previous page
     * appears.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        updatePageNumber(position);
    }

    /**
     * The arrows hide at the ends; for five images, page 0 hides the back arrow, page 4 hides the
     * forward arrow, and pages 1 to 3 show both.
     */
    @Override
    public void onPageSelected(int i) {
        if (i == 0) {
            mAppCompatImageViewLeft.setVisibility(View.GONE);
        } else {
            mAppCompatImageViewLeft.setVisibility(View.VISIBLE);
        }

        if (i == ListUtils.count(images) - 1) {
            mAppCompatImageViewRight.setVisibility(View.GONE);
        } else {
            mAppCompatImageViewRight.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Sizing runs on every resume, after the dialog window exists, so the window fills the screen
     * and is anchored to the bottom.
     */
    @Override
    public void onResume() {
        super.onResume();

        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }
}
