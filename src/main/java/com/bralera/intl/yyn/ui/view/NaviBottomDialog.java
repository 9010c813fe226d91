/*
 * A bottom-sheet style dialog that offers walking or route navigation in whichever of four map
 * apps are installed, plus a cancel row. The caller first passes the start and target coordinates
 * and the destination name and address. When the dialog is shown, onCreateView inflates the sheet,
 * binds it through ButterKnife and hides rows for map apps that are not installed. onResume pins
 * the window to the bottom at full width. A tap on a map row opens that app through MapUtils and
 * closes the dialog.
 */
package com.bralera.intl.yyn.ui.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.fragment.SafeDialogFragment;
import com.bralera.intl.yyn.map.MapUtils;
import com.bralera.intl.yyn.utils.PackageUtils;

/**
 * 地图导航底部弹框
 *
 */
public class NaviBottomDialog extends SafeDialogFragment {

    /**
     * Start position; until setLocation is called these and the target fields hold 0.0, which is
     * what a map option would send.
     */
    private double latitude;
    private double longitude;
    private double targetLatitude;
    private double targetLongitude;
    /**
     * Used only by the Tencent map option.
     */
    private String destinationName;
    private String destinationAddress;

    /**
     * Must be called before the user taps a map row, as the click handler reads these fields
     * directly.
     */
    public void setLocation(double startLat, double startLon, double targetLat, double targetLon) {
        this.latitude = startLat;
        this.longitude = startLon;
        this.targetLatitude = targetLat;
        this.targetLongitude = targetLon;
    }

    public void setDestinationInfo(String destinationName, String destinationAddress) {
        this.destinationName = destinationName;
        this.destinationAddress = destinationAddress;
    }

    @BindView(R.id.view_find_wc_botton_dialog_tencent_map)
    TextView mViewFindWcBottonDialogTencentMap;
    @BindView(R.id.view_find_wc_botton_dialog_tencent_map_divider)
    View mViewFindWcBottonDialogTencentMapDivider;
    @BindView(R.id.view_find_wc_botton_dialog_google_map)
    TextView mViewFindWcBottonDialogGoogleMap;
    @BindView(R.id.view_find_wc_botton_dialog_google_map_divider)
    View mViewFindWcBottonDialogGoogleMapDivider;
    @BindView(R.id.view_find_wc_botton_dialog_gaode_map)
    TextView mViewFindWcBottonDialogGaodeMap;
    @BindView(R.id.view_find_wc_botton_dialog_gaode_map_divider)
    View mViewFindWcBottonDialogGaodeMapDivider;
    @BindView(R.id.view_find_wc_botton_dialog_baidu_map)
    TextView mViewFindWcBottonDialogBaiduMap;
    @BindView(R.id.view_find_wc_botton_dialog_baidu_map_divider)
    View mViewFindWcBottonDialogBaiduMapDivider;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Removes the dialog's title area; this request has to happen before the dialog's content
        // view is set, which occurs after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawableResource(2131100140);
            getDialog().getWindow().setWindowAnimations(2131821156);
        }

        // 允许外部点击dismiss
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(2131493106, container, false);
        // Fills the @BindView fields and click handlers; the returned Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        // 只显示已安装的地图应用
        int tencentVisibility = PackageUtils.isPackageInstalled("com.tencent.map") ? View.VISIBLE : View.GONE;
        mViewFindWcBottonDialogTencentMap.setVisibility(tencentVisibility);
        mViewFindWcBottonDialogTencentMapDivider.setVisibility(tencentVisibility);

        int googleVisibility = PackageUtils.isPackageInstalled("com.google.android.apps.maps") ? View.VISIBLE : View.GONE;
        mViewFindWcBottonDialogGoogleMap.setVisibility(googleVisibility);
        mViewFindWcBottonDialogGoogleMapDivider.setVisibility(googleVisibility);

        int gaodeVisibility = PackageUtils.isPackageInstalled("com.autonavi.minimap") ? View.VISIBLE : View.GONE;
        mViewFindWcBottonDialogGaodeMap.setVisibility(gaodeVisibility);
        mViewFindWcBottonDialogGaodeMapDivider.setVisibility(gaodeVisibility);

        int baiduVisibility = PackageUtils.isPackageInstalled("com.baidu.BaiduMap") ? View.VISIBLE : View.GONE;
        mViewFindWcBottonDialogBaiduMap.setVisibility(baiduVisibility);
        mViewFindWcBottonDialogBaiduMapDivider.setVisibility(baiduVisibility);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Drops the bound view references and click listeners once the view hierarchy is gone;
        // relies on onCreateView having set unbinder.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the window is set to full width, wrap-content height and bottom
        // gravity each time the dialog comes back to the foreground.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    @OnClick({R.id.view_find_wc_botton_dialog_tencent_map,
            R.id.view_find_wc_botton_dialog_google_map,
            R.id.view_find_wc_botton_dialog_gaode_map,
            R.id.view_find_wc_botton_dialog_baidu_map,
            R.id.view_find_wc_botton_dialog_cancel})
    public void onViewClicked(View view) {

        // Each map case sends the stored start and target to MapUtils and then dismisses, so one
        // tap launches at most one app; only the Tencent call also receives the destination name
        // and address.
        switch (view.getId()) {
            case R.id.view_find_wc_botton_dialog_tencent_map:
                MapUtils.openQqMapWalkRoute(getActivity(), latitude, longitude, destinationName, targetLatitude, targetLongitude, destinationAddress);
                dismiss();
                break;
            case R.id.view_find_wc_botton_dialog_google_map:
                MapUtils.openGoogleNavigation(getActivity(), latitude, longitude, targetLatitude, targetLongitude);
                dismiss();
                break;
            case R.id.view_find_wc_botton_dialog_gaode_map:
                MapUtils.openAmapRoute(getActivity(), latitude, longitude, targetLatitude, targetLongitude);
                dismiss();
                break;
            case R.id.view_find_wc_botton_dialog_baidu_map:
                MapUtils.openBaiduWalkRoute(getActivity(), latitude, longitude, targetLatitude, targetLongitude);
                dismiss();
                break;
            case R.id.view_find_wc_botton_dialog_cancel:
                dismiss();
                break;
        }
    }
}
