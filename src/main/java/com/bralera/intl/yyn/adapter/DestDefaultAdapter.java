/*
 * Feeds a ViewPager with destination pages that wrap around the data endlessly. getCount reports
 * Integer.MAX_VALUE whenever there is data, and both instantiateItem and getDest map each pager
 * position to an entry by position modulo the entry count. Each page is inflated fresh, bound to
 * its entry, added to the container and cached by pager position. destroyItem then removes the
 * page and blanks its cache slot. Tapping a page opens the city detail screen for that entry.
 */
package com.bralera.intl.yyn.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.model.Dest;
import com.bralera.intl.yyn.ui.CityCardDetailActivity;
import com.bralera.intl.yyn.ui.view.AsyncImageView;
import com.bralera.intl.yyn.utils.ListUtils;

import timber.log.Timber;

import java.util.ArrayList;

public class DestDefaultAdapter extends PagerAdapter {

  /**
   * Keyed by pager position, not data position, so getCachedView returns null for pages not
   * currently instantiated.
   */
  private SparseArray<View> viewCache = new SparseArray<>();
  private int dataCount;
  private LayoutInflater inflater;
  private Context context;
  private ArrayList<Dest> dests;

  public DestDefaultAdapter(Context context) {
    this.context = context;
    inflater = LayoutInflater.from(context);
  }

  public void setDests(ArrayList<Dest> dests) {
    this.dests = dests;
    // The caller's list is stored as given and its size is taken now, so later changes to that
    // list are not counted until setDests is called again.
    dataCount = ListUtils.getSize(dests);
    notifyDataSetChanged();
  }

  public Dest getDest(int position) {
    try {
      if (dataCount > 0) {
        // Example: with 3 entries, pager position 7 gives 7 % 3 = 1, the second entry.
        int dataPos = position % dataCount;
        return ListUtils.getItem(dests, dataPos);
      }
    } catch (Exception e) {
      Timber.e(e);
    }
    return null;
  }

  public View getCachedView(int position) {
    return viewCache.get(position);
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
    Timber.d("DestDefaultAdapter destroyItem position: " + position);
    viewCache.put(position, null);
  }

  @Override
  public int getCount() {
    return dataCount > 0 ? Integer.MAX_VALUE : 0;
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    // instantiateItem returns the page view itself as the key, so an identity comparison is
    // enough.
    return view == object;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    Timber.d("DestDefaultAdapter instantiateItem position: " + position);
    View view = inflater.inflate(R.layout.item_dest_vertical, container, false);
    container.addView(view);

    int dataPos = position;
    if (dataCount > 0) {
      dataPos = position % dataCount;
    }
    DefaultViewHolder holder = new DefaultViewHolder(view);

    bindDest(holder, dataPos);

    viewCache.put(position, view);
    return view;
  }

  private void bindDest(DefaultViewHolder holder, int dataPos) {
    final Dest dest = ListUtils.getItem(dests, dataPos);
    // The listener is set before the null check, so a page with no entry still records the click,
    // just without opening a screen.
    holder.root.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        if (dest != null) {
          CityCardDetailActivity.startIntent(context, dest.getCityId());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
    if (dest == null) {
      return;
    }
    holder.mImageView.setUrl(dest.getBannerOrigin(), 0);
    holder.mNameIv.setText(dest.getAbbr());
    holder.mPinyiIv.setText(dest.getEname());
  }

  public static class DefaultViewHolder {

    private View root;
    @BindView(R.id.img) AsyncImageView mImageView;
    @BindView(R.id.tv_name_ch) TextView mNameIv;
    @BindView(R.id.tv_name_en) TextView mPinyiIv;

    public DefaultViewHolder(View itemView) {
      this.root = itemView;
      ButterKnife.bind(this, itemView);
    }
  }
}
