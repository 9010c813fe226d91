/*
 * Shows a bottom-anchored dialog with three cascading wheels, province, city and district, and
 * hands the chosen three to a listener on confirm. A province scroll rebuilds the city wheel
 * through loadCities, which in turn rebuilds the district wheel through loadDistricts; a city
 * scroll rebuilds only the districts, and a district scroll only updates selectedDistrict. Each
 * rebuild from a scroll starts the lower wheels at their first item, while view creation restores
 * the indices saved at the last confirm. selectedProvince, selectedCity and selectedDistrict are
 * written by these paths and read on confirm, where city and district may be null.
 */
package com.bralera.intl.yyn.ui.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.fragment.SafeDialogFragment;
import com.bralera.intl.yyn.network.model.Address;
import com.bralera.intl.yyn.system.TravelApplication;
import com.bralera.intl.yyn.ui.view.wheelview.ListWheelAdapter;
import com.bralera.intl.yyn.ui.view.wheelview.OnWheelChangedListener;
import com.bralera.intl.yyn.ui.view.wheelview.WheelAdapter;
import com.bralera.intl.yyn.ui.view.wheelview.WheelView;
import com.bralera.intl.yyn.utils.DimensionUtil;
import com.bralera.intl.yyn.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 省、市、区选择
 * 
 */
public class AddressSelectWheel extends SafeDialogFragment
                                implements OnWheelChangedListener {

    /**
     * Receives the confirmed province, city and district; city and district can be null when that
     * level has no entries.
     */
    public interface OnDistrictSelectedListener {
        void onAddressSelected(Address province, Address city, Address district);
    }


    @BindView(R.id.wheel_province)
    protected WheelView mProvinceWheelView;
    @BindView(R.id.wheel_city)
    protected WheelView mCityWheelView;
    @BindView(R.id.wheel_district)
    protected WheelView mDistrictWheelView;

    /**
     * Item text size in pixels, converted once from 23dp and applied to every wheel adapter built
     * here.
     */
    private int itemTextSize = (int) DimensionUtil.dpToPxFloat(23.0f);

    /** 设置高度267dp */
    private int dialogHeight = (int) DimensionUtil.dpToPx(267.0f);

    /**
     * Three-level tree: each province's getChildren() holds its cities, and each city's
     * getChildren() holds its districts.
     */
    private List<Address> provinces = new ArrayList<>();
    private Address selectedProvince;
    private Address selectedCity;
    private Address selectedDistrict;

    /**
     * Saved wheel positions, written only on confirm and read in onCreateView, where each is reset
     * to 0 when out of range for its list.
     */
    private int provinceIndex = 0;
    private int cityIndex = 0;
    private int districtIndex = 0;

    private OnDistrictSelectedListener selectionListener;


    @Override
    public void onWheelScrollFinished(WheelView wheel) {

    }

    @Override
    public void onWheelChanged(WheelView wheel) {
        try {
            if (wheel == mProvinceWheelView) {
                if (provinces != null && provinces.size() > 0) {
                    int index = mProvinceWheelView.getCurrentItem();
                    selectedProvince = ListUtils.safeGet(provinces, index);
                    // Lower wheels restart at 0 for the new province, and loadCities also
                    // refreshes the district wheel.
                    loadCities(selectedProvince, 0, 0);
                }
            } else if (wheel == mCityWheelView) {
                if (selectedProvince != null && selectedProvince.getChildren().size() > 0) {
                    int index = mCityWheelView.getCurrentItem();
                    selectedCity = ListUtils.safeGet(selectedProvince.getChildren(), index);
                    // Districts restart at index 0 for the newly selected city.
                    loadDistricts(selectedCity, 0);
                } else {
                    // A province without cities has no city to select; selectedDistrict is not
                    // changed by this branch.
                    selectedCity = null;
                }
            } else {
                if (selectedCity != null && selectedCity.getChildren().size() > 0) {
                    int index = mDistrictWheelView.getCurrentItem();
                    selectedDistrict = ListUtils.safeGet(selectedCity.getChildren(), index);
                } else {
                    selectedDistrict = null;
                }
            }
        } catch (Exception ex) {
            timber.log.Timber.e(ex);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE); // 不要边框
        getDialog().setCanceledOnTouchOutside(true); // 点击外部消失

        // 添加进入退出动画
        // 点击外边隐藏dialog,设置dialog背景为透明
        if (getDialog().getWindow()!=null){
            getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
            getDialog().getWindow().setWindowAnimations(R.style.dialog_animation_bottom);
        }
        View view = inflater.inflate(R.layout.layout_wheel_address, container, false);
        ButterKnife.bind(this, view);
        mProvinceWheelView.addOnWheelChangedListener(this);
        mCityWheelView.addOnWheelChangedListener(this);
        mDistrictWheelView.addOnWheelChangedListener(this);
        if (provinces != null && provinces.size() > 0) {
            List<String> texts = new ArrayList<>();
            for (Address p : provinces) {
                if (p != null) {
                    texts.add(p.getName());
                }
            }
            WheelAdapter adapter = new ListWheelAdapter(getContext(), texts);
            adapter.setTextSize(itemTextSize);
            mProvinceWheelView.setViewAdapter(adapter);
            if (provinceIndex < 0 || provinceIndex >= provinces.size()) {
                provinceIndex = 0;
            }
            mProvinceWheelView.setCurrentItem(provinceIndex);
            selectedProvince = ListUtils.safeGet(provinces, provinceIndex);
            // Passes the saved city and district positions so reopening restores all three wheels.
            loadCities(selectedProvince, cityIndex, districtIndex);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, dialogHeight);
            // 设置显示位置
            window.setGravity(Gravity.BOTTOM);
        }
    }

    @OnClick({R.id.tv_confirm, R.id.tv_cancel})
    @SensorsDataInstrumented
    public void onClick(View view){
        int viewId = view.getId();
        if (viewId == R.id.tv_confirm) {
            // Only a province is required; city and district are passed even when null, and the
            // dialog dismisses whether or not the listener runs.
            if (selectionListener != null && selectedProvince != null) {
                provinceIndex = mProvinceWheelView.getCurrentItem();
                cityIndex = mCityWheelView.getCurrentItem();
                districtIndex = mDistrictWheelView.getCurrentItem();
                selectionListener.onAddressSelected(selectedProvince, selectedCity, selectedDistrict);
            }
            AddressSelectWheel.this.dismiss();
        } else if (viewId == R.id.tv_cancel) {
            AddressSelectWheel.this.dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Rebuilds the city wheel for a non-null province, including an empty adapter when it has no
     * cities; with an empty list the city index is reset to 0 (0 >= 0). A null province leaves the
     * lower wheels and selections unchanged.
     */
    private void loadCities(Address selectedProvince, int cityIndex, int districtIndex) {
        if (selectedProvince != null) {
            List<String> texts = new ArrayList<>();
            if (selectedProvince.getChildren().size() > 0) {
                for (Address p : selectedProvince.getChildren()) {
                    texts.add(p.getName());
                }
            }
            WheelAdapter cityAdapter = new ListWheelAdapter(getContext() == null ? TravelApplication.getInstance() : getContext(), texts);
            cityAdapter.setTextSize(itemTextSize);
            mCityWheelView.setViewAdapter(cityAdapter);
            if (cityIndex < 0 || cityIndex >= selectedProvince.getChildren().size()) {
                cityIndex = 0;
            }
            mCityWheelView.setCurrentItem(cityIndex);
            selectedCity = ListUtils.safeGet(selectedProvince.getChildren(), cityIndex);
            // Passes districtIndex through, so the saved district position applies only when
            // called from onCreateView; scroll callers pass 0.
            loadDistricts(selectedCity, districtIndex);
        }
    }

    /**
     * Rebuilds the district wheel for the given city and sets selectedDistrict; for a null city or
     * one without districts it installs an empty adapter and clears selectedDistrict.
     */
    private void loadDistricts(Address selectedCity, int districtIndex) {
        if (selectedCity != null && selectedCity.getChildren().size() > 0) {
            List<String> texts = new ArrayList<>();
            for (Address p : selectedCity.getChildren()) {
                texts.add(p.getName());
            }
            WheelAdapter districtAdapter = new ListWheelAdapter(getContext() == null ? TravelApplication.getInstance() : getContext(), texts);
            districtAdapter.setTextSize(itemTextSize);
            mDistrictWheelView.setViewAdapter(districtAdapter);
            // Example: districtIndex 3 with 3 districts becomes 0, because 3 >= 3.
            if (districtIndex < 0 || districtIndex >= selectedCity.getChildren().size()) {
                districtIndex = 0;
            }
            mDistrictWheelView.setCurrentItem(districtIndex);
            selectedDistrict = ListUtils.safeGet(selectedCity.getChildren(), districtIndex);
        } else {
            List<String> texts = new ArrayList<>();
            WheelAdapter districtAdapter = new ListWheelAdapter(getContext()==null?TravelApplication.getInstance():getContext(), texts);
            districtAdapter.setTextSize(itemTextSize);
            mDistrictWheelView.setViewAdapter(districtAdapter);
            mDistrictWheelView.setCurrentItem(0);
            selectedDistrict = null;
        }
    }
}
