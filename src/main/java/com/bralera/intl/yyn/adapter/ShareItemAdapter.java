/*
 * Feeds share targets to an AdapterView, one icon and label per ShareItem. The text color is
 * chosen once in the constructor from the night flag. Rows are recycled through a view holder
 * stored in each view's tag. The item with id 5 shows a collected or uncollected icon based on its
 * CollectInfo; every other item shows its own logo resource.
 */
package com.bralera.intl.yyn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.model.CollectInfo;
import com.bralera.intl.yyn.model.ShareItem;
import com.bralera.intl.yyn.utils.ListUtils;

import java.util.ArrayList;

public class ShareItemAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ShareItem> shareItems;
    /**
     * Resolved once in the constructor and never changed afterwards, so switching the flag needs a
     * new adapter.
     */
    private int textColor;

    public ShareItemAdapter(Context context, ArrayList<ShareItem> shareItems, boolean isNigth) {
        this.context = context;
        this.shareItems = shareItems;
        if (!isNigth) {
            textColor = context.getResources().getColor(R.color.color_9B9B9B);
        } else {
            textColor = context.getResources().getColor(R.color.color_4F4F4F);
        }
    }

    @Override
    public int getCount() {
        return ListUtils.getSize(shareItems);
    }

    @Override
    public Object getItem(int position) {
        return ListUtils.get(shareItems, position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift whenever the list changes order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShareItemViewHolder holder;
        View view = convertView;
        // Without a recycled view, inflate the row and keep its icon and title in a holder stored
        // as the tag; a recycled view returns that holder and skips findViewById.
        if (null == convertView) {
            holder = new ShareItemViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.layout_share_ite, null);
            holder.icon = view.findViewById(R.id.icon);
            holder.title = view.findViewById(R.id.title);
            view.setTag(holder);
        } else {
            holder = (ShareItemViewHolder) convertView.getTag();
        }

        // The lookup goes through ListUtils.get; a null result leaves a recycled row showing its
        // previous content.
        ShareItem item = (ShareItem) getItem(position);
        if (item != null) {
            holder.title.setTextColor(textColor);
            holder.title.setText(item.getShareName());
            // the collect item shows its favourite state
            if (5 == item.getId()) {
                // A missing CollectInfo and a false isCurrentFavor both fall back to the
                // uncollected icon.
                CollectInfo collectInfo = item.getCollectInfo();
                if (collectInfo != null) {
                    if (collectInfo != null && collectInfo.isCurrentFavor()) {
                        holder.icon.setImageResource(R.drawable.ic_share_collected);
                    } else {
                        holder.icon.setImageResource(R.drawable.ic_share_uncollect);
                    }
                } else {
                    holder.icon.setImageResource(R.drawable.ic_share_uncollect);
                }
            } else {
                holder.icon.setImageResource(item.getLogo());
            }
        }
        return view;
    }

    /**
     * Keeps the row's child views so that rebinding a recycled row needs no lookups.
     */
    protected static class ShareItemViewHolder {
        ImageView icon;
        TextView title;
    }
}
