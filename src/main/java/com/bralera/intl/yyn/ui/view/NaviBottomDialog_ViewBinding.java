/*
 * ButterKnife binding for NaviBottomDialog: the constructor finds each required view in the
 * inflated sheet, stores it in the dialog's fields and routes clicks on the four map rows and the
 * cancel row to onViewClicked. It keeps its own references to the clickable views so unbind can
 * detach their listeners, and unbind also nulls the dialog's fields. The dialog calls the
 * constructor through ButterKnife.bind and unbind from onDestroyView.
 */
package com.bralera.intl.yyn.ui.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralera.intl.yyn.R;

public class NaviBottomDialog_ViewBinding implements Unbinder {
    private NaviBottomDialog target;

    /**
     * The clickable views are held here, not only in the dialog, because the cancel row has no
     * field on the dialog and unbind still needs to clear its listener.
     */
    private View tencentMapView;

    private View googleMapView;

    private View gaodeMapView;

    private View baiduMapView;

    private View cancelView;

    @UiThread
    public NaviBottomDialog_ViewBinding(final NaviBottomDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, naming the field and
        // method in its message so a layout mismatch is reported at bind time.
        view = Utils.findRequiredView(source, R.id.view_find_wc_botton_dialog_tencent_map, "field 'mViewFindWcBottonDialogTencentMap' and method 'onViewClicked'");
        target.mViewFindWcBottonDialogTencentMap = Utils.castView(view, R.id.view_find_wc_botton_dialog_tencent_map, "field 'mViewFindWcBottonDialogTencentMap'", TextView.class);
        tencentMapView = view;
        // The debouncing listener drops a second click that arrives before clicks are re-enabled
        // on the main thread, so a quick double tap does not launch two navigations.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mViewFindWcBottonDialogTencentMapDivider = Utils.findRequiredView(source, R.id.view_find_wc_botton_dialog_tencent_map_divider, "field 'mViewFindWcBottonDialogTencentMapDivider'");
        view = Utils.findRequiredView(source, R.id.view_find_wc_botton_dialog_google_map, "field 'mViewFindWcBottonDialogGoogleMap' and method 'onViewClicked'");
        target.mViewFindWcBottonDialogGoogleMap = Utils.castView(view, R.id.view_find_wc_botton_dialog_google_map, "field 'mViewFindWcBottonDialogGoogleMap'", TextView.class);
        googleMapView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mViewFindWcBottonDialogGoogleMapDivider = Utils.findRequiredView(source, R.id.view_find_wc_botton_dialog_google_map_divider, "field 'mViewFindWcBottonDialogGoogleMapDivider'");
        view = Utils.findRequiredView(source, R.id.view_find_wc_botton_dialog_gaode_map, "field 'mViewFindWcBottonDialogGaodeMap' and method 'onViewClicked'");
        target.mViewFindWcBottonDialogGaodeMap = Utils.castView(view, R.id.view_find_wc_botton_dialog_gaode_map, "field 'mViewFindWcBottonDialogGaodeMap'", TextView.class);
        gaodeMapView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mViewFindWcBottonDialogGaodeMapDivider = Utils.findRequiredView(source, R.id.view_find_wc_botton_dialog_gaode_map_divider, "field 'mViewFindWcBottonDialogGaodeMapDivider'");
        view = Utils.findRequiredView(source, R.id.view_find_wc_botton_dialog_baidu_map, "field 'mViewFindWcBottonDialogBaiduMap' and method 'onViewClicked'");
        target.mViewFindWcBottonDialogBaiduMap = Utils.castView(view, R.id.view_find_wc_botton_dialog_baidu_map, "field 'mViewFindWcBottonDialogBaiduMap'", TextView.class);
        baiduMapView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mViewFindWcBottonDialogBaiduMapDivider = Utils.findRequiredView(source, R.id.view_find_wc_botton_dialog_baidu_map_divider, "field 'mViewFindWcBottonDialogBaiduMapDivider'");
        // The cancel row is bound only for its click; no dialog field receives it.
        view = Utils.findRequiredView(source, R.id.view_find_wc_botton_dialog_cancel, "method 'onViewClicked'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is cleared before the fields so a second unbind call fails fast with
        // IllegalStateException instead of touching nulled views.
        NaviBottomDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mViewFindWcBottonDialogTencentMap = null;
        target.mViewFindWcBottonDialogTencentMapDivider = null;
        target.mViewFindWcBottonDialogGoogleMap = null;
        target.mViewFindWcBottonDialogGoogleMapDivider = null;
        target.mViewFindWcBottonDialogGaodeMap = null;
        target.mViewFindWcBottonDialogGaodeMapDivider = null;
        target.mViewFindWcBottonDialogBaiduMap = null;
        target.mViewFindWcBottonDialogBaiduMapDivider = null;

        // Listeners are removed from the views so the anonymous listeners, which capture the
        // dialog, no longer keep it reachable from the view tree.
        tencentMapView.setOnClickListener(null);
        tencentMapView = null;
        googleMapView.setOnClickListener(null);
        googleMapView = null;
        gaodeMapView.setOnClickListener(null);
        gaodeMapView = null;
        baiduMapView.setOnClickListener(null);
        baiduMapView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
