/*
 * Filter panel with three multiple-choice groups (live city, scenic rank, category) plus confirm
 * and reset buttons. setData fills each group, or hides the group and its title when its list is
 * null or empty. On confirm, each group's selected names are joined into one summary string and
 * each group's selected values are passed separately to the listener. The selected items are also
 * saved so restoreSelections can reapply them later. Reset only clears the three groups on screen;
 * it never calls the listener or touches the saved items. ButterKnife.bind must run right after
 * inflation so the bound fields are non-null before any listener is attached.
 */
package com.bralera.intl.yyn.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.network.model.Item;

import java.util.List;

public class LiveScenicRankView extends ConstraintLayout {
    @BindView(R.id.live_city_title_txt)
    TextView mCityTitleTxt;
    @BindView(R.id.live_city_mcv)
    MultipleChoiceView mLiveCityMcv;
    @BindView(R.id.scenic_rank_title_txt)
    TextView mScenicRankTilteTxt;
    @BindView(R.id.scenic_rank_mcv)
    MultipleChoiceView mScenicRankMcv;
    @BindView(R.id.category_title_txt)
    TextView mCategoryTilteTxt;
    @BindView(R.id.category_mcv)
    MultipleChoiceView mCategoryMcv;
    @BindView(R.id.confirm_near_by_condition)
    Button mConfirmBtn;
    @BindView(R.id.reset_near_by_condition)
    Button mResetBtn;
    /**
     * Receives the confirmed selection; while it is null, confirm still saves the selections but
     * reports nothing.
     */
    private OnConditionSelectedListener conditionListener;

    /**
     * Snapshots taken at the last confirm, one per group; they stay null until confirm is first
     * pressed.
     */
    private SparseArray<Item> cityItems;
    private SparseArray<Item> scenicItems;
    private SparseArray<Item> categoryItems;

    public LiveScenicRankView(Context context) {
        this(context, null);
    }

    public LiveScenicRankView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveScenicRankView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the layout with this view as its parent and binds the fields. The click listeners
     * must be set after binding, because the buttons are null until then.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ui_live_scenic_rank_view, this, true);
        ButterKnife.bind(this);
        mConfirmBtn.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                String cityNames = mLiveCityMcv.getSelectedItemNames();
                String scencicNames = mScenicRankMcv.getSelectedItemNames();
                String categoryNames = mCategoryMcv.getSelectedItemNames();
                // Groups with no selected names are skipped, so no leading or doubled separator
                // appears. For example, city "A", no scenic selection and category "C" give "A，C".
                StringBuilder builder = new StringBuilder(cityNames);
                if (!TextUtils.isEmpty(scencicNames)) {
                    if (builder.length() > 0) {
                        builder.append("，");
                    }
                    builder.append(scencicNames);
                }
                if (!TextUtils.isEmpty(categoryNames)) {
                    if (builder.length() > 0) {
                        builder.append("，");
                    }
                    builder.append(categoryNames);
                }

                // Saved before the listener runs, so restoreSelections can later reapply exactly
                // what was confirmed, even after a reset.
                cityItems = mLiveCityMcv.getSelectedItems();
                scenicItems = mScenicRankMcv.getSelectedItems();
                categoryItems = mCategoryMcv.getSelectedItems();

                String cityValues = mLiveCityMcv.getSelectedItemValues();
                String scenicValues = mScenicRankMcv.getSelectedItemValues();
                String categoryValues = mCategoryMcv.getSelectedItemValues();

                // Values are reported per group, while the names arrive as the single joined
                // string built above.
                if (conditionListener != null) {
                    conditionListener.onConditionSelected(cityValues, scenicValues, categoryValues,
                            builder.toString());
                }
                // Reports the click to the Sensors Data auto-track helper after the handler's own
                // work is done.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mResetBtn.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                clearSelections();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Clears what is shown in the three groups but keeps the snapshots from the last confirm, so
     * restoreSelections can still bring them back.
     */
    public void clearSelections() {
        mScenicRankMcv.resetSelection();
        mLiveCityMcv.resetSelection();
        mCategoryMcv.resetSelection();
    }

    /**
     * Reapplies the selections saved at the last confirm. Before any confirm the saved fields are
     * null, and that null is handed to each group as it is.
     */
    public void restoreSelections() {
        mLiveCityMcv.setSelectedItems(cityItems);
        mScenicRankMcv.setSelectedItems(scenicItems);
        mCategoryMcv.setSelectedItems(categoryItems);
    }

    /**
     * The parameters come in the order category, city, scenic, which differs from the listener's
     * order. A null or empty list hides that group's title and choices. A non-empty list fills the
     * group but never sets it visible again, so a group hidden by an earlier call stays hidden.
     */
    public void setData(List<Item> categoryItemList, List<Item> cityItemList,
            List<Item> scenicItemList) {
        if (cityItemList != null && cityItemList.size() > 0) {
            mLiveCityMcv.setData(cityItemList);
        } else {
            mCityTitleTxt.setVisibility(View.GONE);
            mLiveCityMcv.setVisibility(View.GONE);
        }

        if (scenicItemList != null && scenicItemList.size() > 0) {
            mScenicRankMcv.setData(scenicItemList);
        } else {
            mScenicRankTilteTxt.setVisibility(View.GONE);
            mScenicRankMcv.setVisibility(View.GONE);
        }

        if (categoryItemList != null && categoryItemList.size() > 0) {
            mCategoryMcv.setData(categoryItemList);
        } else {
            mCategoryTilteTxt.setVisibility(View.GONE);
            mCategoryMcv.setVisibility(View.GONE);
        }
    }


    public void setOnConditionSelectedListener(OnConditionSelectedListener conditionListener) {
        this.conditionListener = conditionListener;
    }

    /**
     * Called on confirm with each group's selected values and the joined names.
     */
    public interface OnConditionSelectedListener {
        void onConditionSelected(String cityValues, String scenicValues, String categoryValues,
                String names);
    }
}
