/*
 * Lists filter items as single-choice checkable rows. setItems copies the items into the adapter's
 * own list, and setSelectedPosition records which row is checked. getView marks only that row when
 * it draws. Neither setter notifies observers, so the caller must trigger a redraw.
 */
package com.bralera.intl.yyn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.network.model.FilterItem;
import com.bralera.intl.yyn.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class FilterAdapter extends BaseAdapter {

  private Context context;
  private List<FilterItem> items = new ArrayList<>();
  /**
   * Starts at 0, so the first row shows checked before any selection is set. A value outside the
   * list leaves every row unchecked.
   */
  private int selectedPosition;

  public FilterAdapter(Context context) {
    this.context = context;
  }

  public void setItems(List<FilterItem> items) {
    this.items.clear();
    if (items != null && items.size() > 0) {
      this.items.addAll(items);
    }
  }

  @Override
  public int getCount() {
    return ListUtils.getSize(items);
  }

  @Override
  public FilterItem getItem(int position) {
    return ListUtils.getItem(items, position);
  }

  public void setSelectedPosition(int selectedPosition) {
    this.selectedPosition = selectedPosition;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.item_filter, parent, false);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    FilterItem item = getItem(position);
    if (item != null) {
      holder.name.setText(item.getName());
      // Set on every bind, true or false, because a recycled row keeps its last checked state. For
      // example, with selectedPosition 2 only row 2 is checked.
      holder.name.setChecked(selectedPosition == position);
    }
    return convertView;
  }

  static class ViewHolder {

    @BindView(R.id.ck_name) CheckedTextView name;

    ViewHolder(View rootView) {
      ButterKnife.bind(this, rootView);
    }
  }

}
