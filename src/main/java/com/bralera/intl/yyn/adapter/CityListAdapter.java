/*
 * Shows a list of area code entries as rows, each with a country name and a first-letter header.
 * setAreaCodes copies the given entries into the adapter's own list. getView reuses recycled rows
 * through a holder stored in the view tag, and shows the letter header only where the letter
 * changes from the previous row.
 */
package com.bralera.intl.yyn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.network.model.AreaCodeEntry;
import com.bralera.intl.yyn.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class CityListAdapter extends BaseAdapter {

  private List<AreaCodeEntry> areaCodes = new ArrayList<>();
  private Context             context;

  public CityListAdapter(Context context) {
    this.context = context;
  }

  public void setAreaCodes(List<AreaCodeEntry> areaCodes) {
    // Clearing first means a null or empty input leaves the list empty. No observer is notified
    // here, so the view redraws only when the caller asks for it.
    this.areaCodes.clear();

    if (areaCodes == null || areaCodes.size() <= 0) {
      return;
    }

    this.areaCodes.addAll(areaCodes);
  }

  @Override
  public int getCount() {
    return ListUtils.getSize(areaCodes);
  }

  @Override
  public AreaCodeEntry getItem(int position) {
    return ListUtils.getItem(areaCodes, position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder = null;
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.item_city, parent, false);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder)convertView.getTag();
    }

    AreaCodeEntry entry = ListUtils.getItem(areaCodes, position);
    if (entry != null) {
      holder.name.setText(entry.getCountry());
      holder.group.setText(entry.getFirstLetter());
      // 仅显示不同的组的分组
      AreaCodeEntry preEntry = ListUtils.getItem(areaCodes, position - 1);
      // Example: for Angola, Argentina and Brazil, with letters A, A and B, the header shows on
      // rows 0 and 2 and is hidden on row 1. The list must already be ordered by letter for the
      // headers to group. Both visibility branches are set because a recycled row keeps its
      // previous state.
      if (preEntry != null && preEntry.getFirstLetter().equals(entry.getFirstLetter())) {
        holder.group.setVisibility(View.GONE);
      } else {
        holder.group.setVisibility(View.VISIBLE);
      }
    }

    return convertView;
  }

  static class ViewHolder {

    @BindView(R.id.tv_city_letter) TextView group;
    @BindView(R.id.tv_city_name) TextView   name;

    public ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }

}
