/*
 * A wrapping row of selectable text chips built from a list of Item, where the first item acts as
 * a default choice that excludes all the others. setData copies the list, builds one TextView per
 * non-null item tagged with its position, selects the first item and installs a listener. That
 * listener is reached through onClick, which reads each chip's tag. The listener keeps
 * selectedItems (position to Item) in step with the chips' selected state, and the getters build
 * strings or a copy from it. The first item is shown as selected but is never stored in
 * selectedItems, so an empty selection means the default is in effect.
 */
package com.bralera.intl.yyn.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralera.intl.yyn.network.model.Item;
import com.bralera.intl.yyn.utils.DimensionUtil;
import com.bralera.intl.yyn.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选类型列表
 *
 */
public class MultipleChoiceView extends AutoLinefeedLayout implements View.OnClickListener {

    protected Context context;
    /**
     * Read only when chips are created, so setItemLayoutResId must be called before setData to
     * take effect; 0 means chips are built in code.
     */
    private int itemLayoutResId = 0; // item布局资源id
    private List<Item> items = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    /**
     * Chip views keyed by their position in items; positions of null items have no entry.
     */
    private SparseArray<TextView> itemViews = new SparseArray<>();
    /**
     * Positions and items the user has picked, excluding position 0; SparseArray keeps keys
     * sorted, so every getter reports items in list order, not click order.
     */
    private SparseArray<Item> selectedItems = new SparseArray<>();

    public MultipleChoiceView(Context context) {
        this(context, null);
    }

    public MultipleChoiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleChoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * 清除item选择
     */
    private void clearItemSelection() {
        // Walks positions up to items.size() and looks each one up by key, so gaps left by null
        // items are skipped by the null check.
        if (itemViews.size() <= 0) {
            return;
        }
        int size = items.size();
        for (int i = 0; i < size; ++i) {
            TextView textView = itemViews.get(i);
            if (textView != null) {
                textView.setSelected(false);
            }
        }
    }

    /**
     * 清除第一项选择
     */
    private void clearFirstItemSelection() {
        TextView textView = itemViews.get(0);
        if (textView != null) {
            textView.setSelected(false);
        }
    }

    /**
     * 选择第一项
     */
    private void selectDefaultItem() {
        // Resets to the default state: forgets every stored pick, unselects all chips, then marks
        // only chip 0, without adding it to selectedItems. Nothing happens if there is no chip at
        // position 0.
        TextView textView = itemViews.get(0);
        if (textView != null) {
            selectedItems.clear();
            clearItemSelection();
            textView.setSelected(true);
        }
    }

    /**
     * 获取所选项目名称字符串
     *
     * @return 所选项目名称字符串
     */
    public String getSelectedItemNames() {
        // Joins names with "、" in position order, then drops the one trailing separator; picks 2
        // and 3 named "A" and "B" give "A、B", and the default state gives "".
        StringBuilder names = new StringBuilder();

        if (selectedItems.size() > 0) {
            int size = selectedItems.size();
            for (int i = 0; i < size; ++i) {
                Item item = selectedItems.valueAt(i);
                if (item != null) {
                    names.append(item.getName());
                    names.append("、");
                }
            }

            if (names.length() > 0) {
                names.deleteCharAt(names.length() - 1);
            }
        }

        return names.toString();
    }

    /**
     * 获取所选项目value字符串
     *
     * @return 所选项目value字符串
     */
    public String getSelectedItemValues() {
        // Same as the name string but joins getValue() with ","; values "5" and "7" give "5,7".
        StringBuilder values = new StringBuilder();

        if (selectedItems.size() > 0) {
            int size = selectedItems.size();
            for (int i = 0; i < size; ++i) {
                Item item = selectedItems.valueAt(i);
                if (item != null) {
                    values.append(item.getValue());
                    values.append(",");
                }
            }

            if (values.length() > 0) {
                values.deleteCharAt(values.length() - 1);
            }
        }

        return values.toString();
    }

    /**
     * 获取所选择列表
     *
     * @return 所选项列表
     */
    public SparseArray<Item> getSelectedItems() {
        // Returns a new SparseArray holding the same Item objects, or null rather than an empty
        // array when only the default is in effect.
        if (selectedItems.size() > 0) {
            SparseArray<Item> array = new SparseArray<>();
            int size = selectedItems.size();
            for (int i = 0; i < size; ++i) {
                array.put(selectedItems.keyAt(i), selectedItems.valueAt(i));
            }

            return array;
        }

        return null;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The tag is the Integer position set in createItemViews; views without one are ignored
        // for selection but still tracked.
        if (itemClickListener != null && v.getTag() != null) {
            if (v.getTag() instanceof Integer) {
                itemClickListener.onItemClick(v, (int) v.getTag());
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void resetSelection() {
        // 设置默认项
        selectDefaultItem();
    }

    /**
     * 设置数据
     *
     * @param items item数据
     */
    public void setData(List<Item> items) {
        ListUtils.isEmpty(items);

        // A null or empty list hides the whole view and leaves earlier chips and selections in
        // place.
        boolean isSuccess = items != null && (items.size() > 0);

        if (isSuccess) {
            setVisibility(VISIBLE);
            this.items.clear();
            this.items.addAll(items);

            createItemViews();
            selectDefaultItem();

            // 设置选项监听器
            setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(View view, int position) {
                    if (view == null || position < 0 || position >= MultipleChoiceView.this.items.size()) {
                        return;
                    }

                    // Tapping the default chip when it is already selected does nothing; tapping
                    // it otherwise resets to the default.
                    if (position == 0) {
                        // 选择第一项，如果没有选择，则选择第一项
                        if (!view.isSelected()) {
                            selectDefaultItem();
                        }
                    } else {
                        // 清除第一项选择
                        clearFirstItemSelection();

                        if (view.isSelected()) {
                            // 如果已经选择，则取消选择
                            view.setSelected(false);
                            selectedItems.delete(position);

                            // 如果没有选择，则恢复默认选择
                            if (selectedItems.size() == 0) {
                                selectDefaultItem();
                            }
                        } else {
                            // 如果未选择，则选择
                            view.setSelected(true);
                            selectedItems.put(position, ListUtils.getItem(MultipleChoiceView.this.items, position));

                            // 如果选择了全部选项,则恢复默认选择
                            if (selectedItems.size() == MultipleChoiceView.this.items.size() - 1) {
                                selectDefaultItem();
                            }
                        }
                    }
                }
            });
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * 创建item视图
     */
    private void createItemViews() {
        if (items != null && items.size() > 0) {
            itemViews.clear();
            removeAllViews();

            // One params object is shared by every code-built chip: 30dp high with 10dp left and
            // 15dp bottom margins. Inflated chips keep their layout's own params.
            MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, (int) DimensionUtil.dpToPx(30));
            lp.leftMargin = (int) DimensionUtil.dpToPx(10);
            lp.bottomMargin = (int) DimensionUtil.dpToPx(15);

            // 添加新的View
            int size = this.items.size();
            for (int i = 0; i < size; ++i) {
                Item item = items.get(i);
                if (item != null) {
                    TextView textView;
                    // Inflating with attachToRoot false makes the layout's params apply against
                    // this parent; the chip is added a few lines later.
                    if (itemLayoutResId != 0) {
                        textView = (TextView) LayoutInflater.from(context).inflate(itemLayoutResId, this, false);
                    } else {
                        textView = new TextView(context);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                        textView.setMaxLines(1);
                        textView.setMinWidth((int) DimensionUtil.dpToPx(70));
                        textView.setLayoutParams(lp);
                        textView.setGravity(Gravity.CENTER);
                        textView.setEllipsize(TextUtils.TruncateAt.END);
                        textView.setTextColor(getResources().getColorStateList(2131099881));
                        textView.setBackgroundResource(2131231562);
                    }
                    // 记录位置，点击时使用
                    textView.setTag(i);
                    textView.setText(item.getName());
                    textView.setOnClickListener(this);

                    addView(textView);
                    itemViews.put(i, textView);
                }
            }
        }
    }

    /**
     * 设置item布局
     *
     * @param itemLayoutResId item布局资源id
     */
    public void setItemLayoutResId(int itemLayoutResId) {
        this.itemLayoutResId = itemLayoutResId;
    }

    /**
     * 设置选中的选线
     *
     * @param items 选中的选项列表
     */
    public void setSelectedItems(SparseArray<Item> items) {
        // An empty or null argument means the default; otherwise keys are positions, and entries
        // with a null item or no chip at that position are dropped.
        if (items == null || items.size() <= 0) {
            selectDefaultItem();
        } else {
            // Clearing every chip, including chip 0, means the default is not shown while explicit
            // picks are applied.
            clearItemSelection();
            selectedItems.clear();

            // 添加到创建列表
            int size = items.size();
            for (int i = 0; i < size; ++i) {
                int position = items.keyAt(i);
                Item item = items.valueAt(i);
                TextView view = itemViews.get(position);
                if (item != null && view != null) {
                    view.setSelected(true);
                    selectedItems.put(position, item);
                }
            }
        }
    }

    /**
     * 设置点击监听器
     *
     * @param listener 点击监听器
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {

        /**
         * 点击监听
         *
         * @param view     view
         * @param position position
         */
        void onItemClick(View view, int position);
    }

}
