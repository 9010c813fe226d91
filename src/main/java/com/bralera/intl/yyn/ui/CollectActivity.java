/*
 * Shows the signed-in user's list of collected items. On create it either loads the list at once
 * or opens login and loads only if login returns RESULT_OK, otherwise it closes. loadCollects
 * fetches the list, stamps each item with a formatted day and a month-break flag, and hands it to
 * CollectAdapter, while LoadingView shows the loading, empty or error state. A click routes each
 * item by its type to a web page, a detail screen or a deep link. An EventBus subscription removes
 * an item locally when a cancel event names its id, and onRestart refreshes without the loading
 * overlay.
 */
package com.bralera.intl.yyn.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.event.TextItem;
import com.bralera.intl.yyn.manager.DeepLinkRouter;
import com.bralera.intl.yyn.manager.login.LoginManager;
import com.bralera.intl.yyn.network.BaseNetRequest;
import com.bralera.intl.yyn.network.NetworkServices;
import com.bralera.intl.yyn.network.model.CollectList;
import com.bralera.intl.yyn.ui.WebView.BaseWebViewActivity;
import com.bralera.intl.yyn.ui.account.LoginHomeActivity;
import com.bralera.intl.yyn.ui.travelline.TravelLineDetailActivity;
import com.bralera.intl.yyn.ui.view.AsyncImageView;
import com.bralera.intl.yyn.ui.view.LoadingView;
import com.bralera.intl.yyn.ui.view.TitleBar;
import com.bralera.intl.yyn.ui.view.flexibledivider.HorizontalDividerItemDecoration;
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.CommonViewHolder;
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.PullToRefreshRecyclerView;
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.SimpleListAdapter;
import com.bralera.intl.yyn.utils.ColorRotator;
import com.bralera.intl.yyn.utils.SpanUtils;

import java.net.URLDecoder;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.threeten.bp.Instant;
import org.threeten.bp.ZoneId;
import org.threeten.bp.format.DateTimeFormatter;

import retrofit2.Call;
import retrofit2.Response;

/**
 * <p>
 * "我的"收藏列表
 */
public class CollectActivity extends BaseActivity {

    /**
     * Filled in by ButterKnife.bind in onCreate, so these views are null before that call.
     */
    @BindView(R.id.activity_collect_title_bar)
    TitleBar mActivityCollectTitleBar;
    @BindView(R.id.recycler_view)
    PullToRefreshRecyclerView recyclerView;
    /**
     * Created in initView; initListener and handleCollectCancelEvent both use it, so initView must
     * run before them.
     */
    private CollectAdapter adapter;
    @BindView(R.id.activity_collect_loading_view)
    LoadingView mActivityCollectLoadingView;
    /**
     * Turns epoch seconds into yyyy-MM-dd in the device's current time zone, so an item saved near
     * midnight can show a different day on devices in different zones.
     */
    private DateTimeFormatter dateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd").withZone(ZoneId.systemDefault());


    /**
     * Wires the back button, the retry action, item clicks and the EventBus subscription; it needs
     * adapter to exist already.
     */
    private void initListener() {
        mActivityCollectTitleBar.setBackClickListener(this);
        mActivityCollectLoadingView.setRetryListener(new Runnable() {
            @Override
            public void run() {
                // Retry shows the loading overlay again, unlike the quiet refresh in onRestart.
                loadCollects(true);
            }
        });
        adapter.setItemClickListener((view, collect, position, viewType) -> {
            // Item types not listed here fall through to default and do nothing on click.
            switch (collect.getItem_type()) {
                case "article":
                case "tips":
                case "travel_notes":
                case "guides":
                    BaseWebViewActivity.startIntent(CollectActivity.this, collect.getH5_url(), collect.getTitle());
                    break;
                case "travelline":
                    TravelLineDetailActivity.startIntent(this, collect.getH5_url());
                    break;
                case "hotel":
                    // Hotels route by getUrl, while city, scenic and live items route by
                    // getH5_url.
                    DeepLinkRouter.routeUrl(this, collect.getUrl());
                    break;
                case "district":
                    DistrictCardDetailActivity.startIntent(this, collect.getId());
                    break;
                case "city":
                case "scenic":
                case "live":
                    DeepLinkRouter.routeUrl(this, collect.getH5_url());
                    break;
                case "article_fwpt":
                    // The H5 url is URL-decoded before use, and the boolean flags go to the
                    // full-screen web view unchanged.
                    BaseWebViewActivity.startIntentNormalFullScreen(this, URLDecoder.decode(collect.getH5_url()), collect.getTitle(),
                            false, true, null, false,
                            true, false);
                    break;
                default:
            }
        });
        // Registered here and unregistered in onDestroy, so cancel events reach
        // handleCollectCancelEvent for the whole life of the activity.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        adapter = new CollectAdapter(recyclerView);
        // Adding the divider only when none is present keeps dividers from stacking if initView
        // runs again on the same list.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                    .showLastDivider()
                    .colorResId(R.color.colorDecoration)
                    .showFirstDivider()
                    .colorResId(R.color.colorDecoration)
                    .build());
        }
        recyclerView.setAdapter(adapter);
    }

    public static void startIntent(Context context) {
        Intent intent = new Intent(context, CollectActivity.class);
        context.startActivity(intent);
    }

    /**
     * Runs on the main thread because it changes adapter data. event.name carries the id of a
     * cancelled collect; the first item with that id is removed, and if the list becomes empty the
     * empty indicator is shown. An empty name or an unknown id changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleCollectCancelEvent(TextItem event) {
        if (TextUtils.isEmpty(event.name))
            return;
        String id = event.name;
        CollectList.Collect item = null;
        for (CollectList.Collect collect : adapter.getItems()) {
            if (collect.getId().equals(id)) {
                item = collect;
                break;
            }
        }
        if (item != null) {
            adapter.getItems().remove(item);
            adapter.notifyDataSetChanged();
            if (adapter.getItems().isEmpty())
                mActivityCollectLoadingView.showEmpty(getString(R.string.collect_empty_indicator));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 20002 is the request code passed to the login screen in onCreate: RESULT_OK loads the
        // list, and any other result closes this screen.
        if (requestCode == 20002) {
            if (resultCode == RESULT_OK) {
                loadCollects(true);
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        // Binding must come before initView, which uses recyclerView, and initView must come
        // before initListener, which uses adapter.
        ButterKnife.bind(this);
        initView();
        initListener();
        if (LoginManager.getInstance().isLoggedIn()) {
            loadCollects(true);
        } else {
            LoginHomeActivity.Companion.startForResult(this, 20002);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from another screen reloads the list behind the current content, without the
        // loading overlay.
        loadCollects(false);
    }

    /**
     * isShowLoadingView is a boxed Boolean and is unboxed on the first line. Every outcome of the
     * request ends by updating mActivityCollectLoadingView.
     */
    private void loadCollects(Boolean isShowLoadingView) {
        if (isShowLoadingView) mActivityCollectLoadingView.showLoading();
        NetworkServices.getApiService().fetchCollectList().enqueue(new BaseNetRequest<CollectList>() {
            @Override
            protected void onResponseFailed(@NonNull Call<CollectList> call, @Nullable Response<CollectList> response) {
                super.onResponseFailed(call, response);
                mActivityCollectLoadingView.showResponseError(response);
            }

            @Override
            protected void onTokenInvalid(@NonNull Call<CollectList> call, @NonNull Response<CollectList> response) {
                super.onTokenInvalid(call, response);
                mActivityCollectLoadingView.showNoNetwork();
            }

            @Override
            protected void onSuccess(@NonNull Call<CollectList> call, @NonNull Response<CollectList> response) {
                super.onSuccess(call, response);
                List<CollectList.Collect> list = response.body().getData().getList();
                //标记月份分割处并格式化收藏时间
                for (int i = 0; i < list.size(); i++) {
                    CollectList.Collect target = list.get(i);
                    Instant instant = Instant.ofEpochSecond(target.getTime());
                    String date = dateFormatter.format(instant);
                    target.yearMonthDay = date;
                    // An item starts a new month group when it is first, or when its first 7
                    // characters (yyyy-MM) differ from the previous item's. For example, two
                    // consecutive items formatted in the same month mark only the first with
                    // isShow. Groups are contiguous only if the server sends items sorted by time.
                    if (i == 0 || !date.substring(0, 7).equals(list.get(i - 1).yearMonthDay.substring(0, 7))) {
                        target.isShow = true;
                    }
                }
                // An empty response leaves the adapter's previous items in place and shows the
                // empty indicator.
                if (list.size() > 0) {
                    adapter.setItems(list);
                    adapter.notifyDataSetChanged();
                    mActivityCollectLoadingView.hide();
                } else {
                    mActivityCollectLoadingView.showEmpty(getString(R.string.collect_empty_indicator));
                }
            }

            @Override
            protected void onError(@NonNull Call<CollectList> call, @NonNull Throwable t) {
                super.onError(call, t);
                mActivityCollectLoadingView.showLoadFailed();
            }
        });
    }

    /**
     * Binds every collect into the same item_collect layout, whatever its type.
     */
    private static class CollectAdapter extends SimpleListAdapter<CollectList.Collect> {

        /**
         * Taken from the recycler view and used for string lookups and price spans.
         */
        private Context context;

        CollectAdapter(RecyclerView recyclerView) {
            super(recyclerView);
            context = recyclerView.getContext();
        }

        @Override
        protected int getLayoutResId(int viewType) {
            return R.layout.item_collect;
        }

        @Override
        protected void bindItem(CommonViewHolder holder, CollectList.Collect item, int position, int viewType) {
            String mouth;
            try {
                // Takes the first 10 characters of yearMonthDay, the full yyyy-MM-dd. Any
                // exception, such as a missing or shorter value, falls back to an empty date.
                mouth = item.yearMonthDay.substring(0, 10);
            } catch (Exception e) {
                mouth = "";
            }
            holder.getViewAs(R.id.iv_pic, AsyncImageView.class).setUrl(item.getPic(), ColorRotator.nextColor());
            holder.getViewAs(R.id.tv_title, TextView.class).setText(item.getTitle());
            TextView tvCategory = holder.getView(R.id.tv_category);
            TextView tvPrice = holder.getView(R.id.tv_price);
            // Travel lines show their low price in tvCategory and hide tvPrice. Hotels show price
            // with unit in tvCategory and the city name in tvPrice. Every other type hides both.
            // Each branch sets visibility explicitly because recycled holders keep the state of
            // the item they last showed.
            if (item.getItem_type().equals("travelline")) {
                tvCategory.setVisibility(View.VISIBLE);
                tvPrice.setVisibility(View.GONE);
                if (!isEmptyOrZero(item.getLow_price())) {
                    // An empty or "0" low price is shown as "0"; the 4 is passed through to
                    // createTwoToneSpan unchanged.
                    tvCategory.setText(SpanUtils.createTwoToneSpan(context, R.string.string_rmb_offset_one_arg, item.getLow_price(), 4));
                } else {
                    tvCategory.setText(SpanUtils.createTwoToneSpan(context, R.string.string_rmb_offset_one_arg, "0", 4));
                }
            } else if (item.getItem_type().equals("hotel")) {
                tvCategory.setVisibility(View.VISIBLE);
                if (!isEmptyOrZero(item.getPrice())) {
                    tvCategory.setText(SpanUtils.createTwoToneSpanByArgs(context, R.string.rmb_text_weight_format, item.getPrice(), item.getUnit()));
                } else {
                    tvCategory.setText(SpanUtils.createTwoToneSpanByArgs(context, R.string.rmb_text_weight_format, "0", item.getUnit()));
                }
                tvPrice.setVisibility(View.VISIBLE);
                tvPrice.setText(item.getCityName());
            } else {
                tvCategory.setVisibility(View.GONE);
                tvPrice.setVisibility(View.GONE);
            }
            String item_name = item.getItem_name();
            // An empty item name picks a separate template. Both templates are formatted with the
            // date first and the name second.
            String templet = item_name.isEmpty() ? context.getString(R.string.date_of_favour_empty) : context.getString(R.string.date_of_favour);
            holder.getViewAs(R.id.tv_date, TextView.class).setText(String.format(templet, mouth, item_name));
        }

        /**
         * Only an empty string or exactly "0" counts as no price, so a value such as "0.0" is
         * still shown as a price.
         */
        private boolean isEmptyOrZero(String value) {
            return value.isEmpty() || "0".equals(value);
        }
    }
}
