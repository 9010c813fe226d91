/*
 * Fills the activity's nine view fields by looking up each id in the given root view and casting
 * the view to the field's type, and clears them again on unbind. Each lookup is required, so a
 * missing or wrongly typed view fails at construction with an error naming the field. unbind may
 * run only once: the target reference is dropped first, so a second call throws
 * IllegalStateException.
 */
package com.bralera.intl.yyn.transport.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.ui.view.AverageGridLayout;
import com.bralera.intl.yyn.ui.view.ClearEditText;
import com.bralera.intl.yyn.ui.view.LoadingView;

public final class TransportCitySearchActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is what marks the bindings as cleared.
   */
  private TransportCitySearchActivity target;

  @UiThread
  public TransportCitySearchActivity_ViewBinding(TransportCitySearchActivity target, View source) {
    this.target = target;

    // The quoted text only names the field in the error raised when this id is absent or has
    // another type.
    target.mHistoryView = Utils.findRequiredViewAsType(source, R.id.activity_hotel_city_search_history_view, "field 'mHistoryView'"
        , ViewGroup.class);
    target.mHotView = Utils.findRequiredViewAsType(source, R.id.activity_hotel_city_search_hot_view, "field 'mHotView'"
        , LinearLayout.class);
    target.mHistoryListAgl = Utils.findRequiredViewAsType(source, R.id.activity_hotel_city_search_history_city_list, "field 'mHistoryListAgl'"
        , AverageGridLayout.class);
    target.mHotCityListAgl = Utils.findRequiredViewAsType(source, R.id.activity_hotel_city_search_hot_city_list, "field 'mHotCityListAgl'"
        , AverageGridLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.activity_hotel_city_search_list_view, "field 'mListView'"
        , ListView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.activity_hotel_city_search_loading_view, "field 'mLoadingView'"
        , LoadingView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.activity_hotel_city_search_edit_text, "field 'mEditText'"
        , ClearEditText.class);
    target.mCancelTv = Utils.findRequiredViewAsType(source, R.id.activity_hotel_city_search_cancel, "field 'mCancelTv'"
        , TextView.class);
    target.mHistoryClearIv = Utils.findRequiredViewAsType(source, R.id.activity_hotel_city_search_history_clear_img, "field 'mHistoryClearIv'"
        , ImageView.class);
  }

  @Override
  public void unbind() {
    TransportCitySearchActivity target = this.target;
    if(null == target) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropping the reference before nulling the fields makes any later unbind call fail fast
    // instead of repeating the work.
    this.target = null;

    target.mHistoryView = null;
    target.mHotView = null;
    target.mHistoryListAgl = null;
    target.mHotCityListAgl = null;
    target.mListView = null;
    target.mLoadingView = null;
    target.mEditText = null;
    target.mCancelTv = null;
    target.mHistoryClearIv = null;
  }
}
