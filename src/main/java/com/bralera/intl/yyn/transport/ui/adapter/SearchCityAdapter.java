/*
 * Backs a ListView of city search results, with each row showing a name and its city. setCities
 * copies the given list into the adapter's own list. getView recycles rows through a ViewHolder
 * stored in the view tag and fills the two labels from the city at that position.
 */
package com.bralera.intl.yyn.transport.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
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

public class SearchCityAdapter extends BaseAdapter {
    private Context context;
    private List<CommonCity> cities = new ArrayList<>();

    public SearchCityAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null or empty input just clears the list. Calling notifyDataSetChanged afterwards is left to
     * the caller.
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

    protected static class ViewHolder {
        @BindView(R.id.item_s2_search_name)
        TextView name;
        @BindView(R.id.item_s2_search_city)
        TextView city;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_s2_search, null);
            // The holder is created only for a freshly inflated row and kept in its tag. Recycled
            // rows reuse it without a new lookup.
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CommonCity city = ListUtils.get(cities, position);
        // Returns the row without touching its labels when no city exists for the position.
        if (city == null) return convertView;
        // 设置名字和城市
        if (!TextUtils.isEmpty(city.getCity())) {
            holder.city.setText(city.getCity());
        } else {
            holder.city.setText("");
        }
        holder.name.setText(city.getName());
        return convertView;
    }
}
