/*
 * Feeds a ListView with cities grouped under their first letter. setCities replaces the backing
 * list, and getView fills each row from it. Each row shows the letter header only on the first
 * city of a letter run, and hides the bottom divider on the last city before the letter changes.
 * Rows are recycled through a ViewHolder stored in the view's tag.
 */
package com.bralera.intl.yyn.transport.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.network.model.CommonCity;
import com.bralera.intl.yyn.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class CityListAdapter extends BaseAdapter {
    private List<CommonCity> cities = new ArrayList<>();
    private Context context;

    public CityListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the given list into the adapter's own list rather than keeping it, so null or empty
     * input leaves the adapter empty. This method does not call notifyDataSetChanged; the caller
     * must.
     */
    public void setCities(List<CommonCity> list) {
        cities.clear();
        if (list != null && list.size() > 0) {
            cities.addAll(list);
        }
    }

    @Override
    public int getCount() {
        return ListUtils.size(cities);
    }

    @Override
    public CommonCity getItem(int position) {
        return ListUtils.get(cities, position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        @BindView(R.id.item_col_letter_group)
        TextView group;
        @BindView(R.id.item_col_letter_name)
        TextView name;
        @BindView(R.id.item_very_bottom_line)
        View baseline;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated only when no recycled view is passed in. The holder is stored in the
        // tag so later calls reuse its looked-up views.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_letter, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CommonCity serviceCity = ListUtils.get(cities, position);
        // When no city comes back for this position, the row is returned untouched and keeps
        // whatever text a recycled view held.
        if (serviceCity == null) {
            return convertView;
        }
        holder.name.setText(serviceCity.getName());
        holder.group.setText(serviceCity.getFirst_letter());
        // The checks below treat a null neighbour as no neighbour.
        CommonCity previousCity = ListUtils.get(cities, position - 1);
        CommonCity nextCity = ListUtils.get(cities, position + 1);
        // The header shows only when there is no city above or the one above has a different first
        // letter. Example: letters A, A, B give headers on rows 0 and 2.
        if (previousCity != null && previousCity.getFirst_letter().equals(serviceCity.getFirst_letter())) {
            holder.group.setVisibility(View.GONE);
        } else {
            holder.group.setVisibility(View.VISIBLE);
        }

        // The divider hides only when a next city exists with another letter, so the last row
        // keeps it. With A, A, B it is hidden on row 1 only.
        if (nextCity != null && !nextCity.getFirst_letter().equals(serviceCity.getFirst_letter())) {
            holder.baseline.setVisibility(View.INVISIBLE);
        } else {
            holder.baseline.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
