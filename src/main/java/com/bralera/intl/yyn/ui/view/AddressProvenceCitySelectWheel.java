/*
 * Shows a bottom-anchored dialog with two wheels, province and city, and hands the chosen pair to
 * a listener on confirm. onCreateView fills the province wheel from provinces and restores the
 * saved positions, then loadCities rebuilds the city wheel for that province. Each later province
 * scroll calls loadCities again with city index 0, while a city scroll only updates selectedCity.
 * selectedProvince and selectedCity are the shared state that both paths write and onClick reads.
 * The indices stored on confirm are read again the next time this instance creates its view, so
 * the wheels reopen on the last confirmed pair.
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
 * 只有省、市选择
 * 
 */
public class AddressProvenceCitySelectWheel extends SafeDialogFragment
        implements OnWheelChangedListener {

    /**
     * Receives the confirmed province and one of its cities; onClick calls it only when both are
     * non-null.
     */
    public interface OnAddressSelectedListener {
        void onAddressSelected(Address province, Address city);
    }

    @BindView(R.id.wheel_provence_city_province)
    protected WheelView mProvinceWheelView;
    @BindView(R.id.wheel_provence_city_city)
    protected WheelView mCityWheelView;

    /**
     * Item text size in pixels, converted once from 23dp when the instance is built and applied to
     * every adapter this dialog creates.
     */
    private int itemTextSize = (int) DimensionUtil.dpToPxFloat(23.0f);
    /**
     * Window height in pixels (267dp), applied in onResume together with full width.
     */
    private int dialogHeight = (int) DimensionUtil.dpToPx(267.0f);

    /**
     * Top-level entries, where each province's getChildren() holds its cities; while the list is
     * empty, onCreateView sets no adapters on either wheel.
     */
    private List<Address> provinces = new ArrayList<>();
    private Address selectedProvince;
    private Address selectedCity;

    /**
     * Wheel positions read in onCreateView and overwritten only on confirm; an out-of-range value
     * falls back to 0, e.g. provinceIndex 5 with 3 provinces shows item 0.
     */
    private int provinceIndex = 0;
    private int cityIndex = 0;

    private int savedDistrictIndex = 0;

    private OnAddressSelectedListener selectionListener;

    @Override
    public void onWheelScrollFinished(WheelView wheel) {

    }

    @Override
    public void onWheelChanged(WheelView wheel) {
        // An exception from any lookup, such as a province whose children list is null, is logged
        // instead of propagating out of the scroll callback.
        try {
            if (wheel == mProvinceWheelView) {
                if (provinces != null && provinces.size() > 0) {
                    int index = mProvinceWheelView.getCurrentItem();
                    selectedProvince = ListUtils.safeGet(provinces, index);
                    // The city wheel restarts at its first entry on each province change, and
                    // loadCities sets selectedCity to that city.
                    loadCities(selectedProvince, 0, 0);
                }
            } else {
                if (selectedProvince != null) {
                    // With no cities, selectedCity is left as loadCities set it for this province,
                    // which is null.
                    if (selectedProvince.getChildren().size() > 0) {
                        int index = mCityWheelView.getCurrentItem();
                        selectedCity = ListUtils.safeGet(selectedProvince.getChildren(), index);
                    }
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
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
            getDialog().getWindow().setWindowAnimations(R.style.dialog_animation_bottom);
        }

        View view = inflater.inflate(R.layout.layout_wheel_address_provence_city, container, false);
        ButterKnife.bind(this, view);
        mProvinceWheelView.addOnWheelChangedListener(this);
        mCityWheelView.addOnWheelChangedListener(this);
        if (provinces != null && provinces.size() > 0) {
            List<String> texts = new ArrayList<>();
            for (Address p : provinces) {
                // Null provinces get no label on the wheel.
                if (p != null) {
                    texts.add(p.getName());
                }
            }
            WheelAdapter adapter = new ListWheelAdapter(getContext(), texts);
            adapter.setTextSize(itemTextSize);
            mProvinceWheelView.setViewAdapter(adapter);
            // Guards against a saved index left over from a longer list.
            if (provinceIndex < 0 || provinceIndex >= provinces.size()) {
                provinceIndex = 0;
            }
            mProvinceWheelView.setCurrentItem(provinceIndex);
            selectedProvince = ListUtils.safeGet(provinces, provinceIndex);
            // Restores the saved city position, whereas the scroll path always starts the city
            // wheel at 0.
            loadCities(selectedProvince, cityIndex, savedDistrictIndex);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        if (window != null) {
            // Layout is set on each resume: full width, fixed dialogHeight, with bottom gravity
            // pinning the sheet to the lower screen edge.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, dialogHeight);
            // 设置显示位置
            window.setGravity(Gravity.BOTTOM);
        }
    }

    @OnClick({R.id.tv_provence_city_confirm, R.id.tv_provence_city_cancel})
    @SensorsDataInstrumented
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_provence_city_confirm) {
            // The listener runs only with both levels chosen, and the current positions are stored
            // only then; the dialog dismisses in either case.
            if (selectionListener != null && selectedProvince != null && selectedCity != null) {
                provinceIndex = mProvinceWheelView.getCurrentItem();
                cityIndex = mCityWheelView.getCurrentItem();
                selectionListener.onAddressSelected(selectedProvince, selectedCity);
            }
            AddressProvenceCitySelectWheel.this.dismiss();
        } else if (viewId == R.id.tv_provence_city_cancel) {
            AddressProvenceCitySelectWheel.this.dismiss();
        }
        // Reports the click to the Sensors Data analytics helper after handling, for both buttons.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * If the province is null or has no cities, the city wheel is emptied and selectedCity is
     * cleared. The districtIndex parameter is ignored.
     */
    private void loadCities(Address selectedProvince, int cityIndex, int districtIndex) {
        if (selectedProvince != null && selectedProvince.getChildren().size() > 0) {
            List<String> texts = new ArrayList<>();
            for (Address p : selectedProvince.getChildren()) {
                texts.add(p.getName());
            }
            // Uses the application context when getContext() returns null, so an adapter can still
            // be built while the fragment is detached.
            WheelAdapter cityAdapter = new ListWheelAdapter(getContext() == null ? TravelApplication.getInstance() : getContext(), texts);
            cityAdapter.setTextSize(itemTextSize);
            mCityWheelView.setViewAdapter(cityAdapter);
            // Example: cityIndex 4 for a province with 2 cities becomes 0, because 4 >= 2.
            if (cityIndex < 0 || cityIndex >= selectedProvince.getChildren().size()) {
                cityIndex = 0;
            }
            mCityWheelView.setCurrentItem(cityIndex);
            selectedCity = ListUtils.safeGet(selectedProvince.getChildren(), cityIndex);
        } else {
            WheelAdapter cityAdapter = new ListWheelAdapter(getContext() == null ? TravelApplication.getInstance() : getContext(), new ArrayList<String>());
            cityAdapter.setTextSize(itemTextSize);
            mCityWheelView.setViewAdapter(cityAdapter);
            selectedCity = null;
        }
    }

}
