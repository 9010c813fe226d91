/*
 * Lets the user pick a country area code from a letter-grouped list and returns it to the caller.
 * loadData shows the loading state, then loads the area-code map on a TaskManager worker.
 * populateList flattens the map into entries in key order, recording each letter and the list
 * index of its first entry. A main-thread Handler then shows the list (message 1), the empty state
 * (3) or loading (5). The letter bar jumps to a letter's index, and tapping a row returns that
 * entry's code as select_city.
 */
package com.bralera.intl.yyn.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.adapter.CityListAdapter;
import com.bralera.intl.yyn.manager.AreaCodeManager;
import com.bralera.intl.yyn.network.model.AreaCodeEntry;
import com.bralera.intl.yyn.task.NameRunnable;
import com.bralera.intl.yyn.task.TaskManager;
import com.bralera.intl.yyn.ui.view.BladeView;
import com.bralera.intl.yyn.ui.view.LoadingView;
import com.bralera.intl.yyn.ui.view.TitleBar;
import com.bralera.intl.yyn.utils.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * @description:地区码选择
 */
public class AreaCodeCountrySelectActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        View.OnClickListener {

    @BindView(R.id.country_list_letter_list_view)
    protected BladeView mLetterView;
    @BindView(R.id.country_list_lv)
    protected ListView mListView;
    @BindView(R.id.country_list_loading_view)
    protected LoadingView mLoadingView;
    @BindView(R.id.country_list_sign_dialog)
    protected TextView mSignDialog;
    @BindView(R.id.country_select_title_bar)
    protected TitleBar titleBar;

    private CityListAdapter adapter;
    /**
     * Letters that have at least one entry, in map key order, shown in the letter bar.
     */
    private List<String> letters = new ArrayList<>();
    /**
     * The last map populated. The letter jump is ignored while it is null, that is, before any
     * load has filled the list.
     */
    private TreeMap<String, ArrayList<AreaCodeEntry>> areaCodeMap;
    /**
     * Flattened entries whose positions match the list rows.
     */
    protected List<AreaCodeEntry> entries = new ArrayList<>();
    /**
     * Maps a letter to the index of its first entry in entries.
     */
    private HashMap<String, Integer> letterIndexMap = new HashMap<>();

    /**
     * Created with the activity, so handleMessage runs on that thread and can touch views.
     */
    private Handler handler = new Handler(new MessageCallback());

    private void initData() {
        // The letter bar shows the picked letter in mSignDialog.
        mLetterView.setDialog(mSignDialog);
        loadData();
    }

    private void initListener() {
        mListView.setOnItemClickListener(this);

        // Retry from the loading view reruns the whole load.
        mLoadingView.setRetryListener(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        });

        mLetterView.setOnItemClickListener(new BladeView.OnLetterSelectListener() {

            @Override
            public void onLetterSelected(String key) {
                // Jumps only for letters that got an index. Example: with keys A (3 entries) and B
                // (2), selecting B scrolls to row 3.
                if (areaCodeMap != null && letterIndexMap.get(key) != null && letterIndexMap.get(key) >= 0) {
                    mListView.setSelectionFromTop(letterIndexMap.get(key), 0);
                    mSignDialog.setVisibility(View.VISIBLE);
                    mSignDialog.setText(key);
                }
            }
        });
    }

    private void initView() {
        ButterKnife.bind(this);
        adapter = new CityListAdapter(this);
        mListView.setAdapter(adapter);
    }

    /**
     * A null activity makes both startIntent variants a no-op.
     */
    public static void startIntent(Activity context) {
        if (context != null) {
            Intent intent = new Intent(context, AreaCodeCountrySelectActivity.class);
            context.startActivity(intent);
        }
    }

    public static void startIntent(Activity activity, int requestCode) {
        if (activity != null) {
            Intent intent = new Intent(activity, AreaCodeCountrySelectActivity.class);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Pairs with the dialog enter animation set in onCreate.
        overridePendingTransition(R.anim.activity_no_anim, R.anim.activity_dialog_exit_anim);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_region_code);
        overridePendingTransition(R.anim.activity_dialog_enter_anim, R.anim.activity_no_anim);
        // Views are bound before listeners attach, and listeners attach before loadData can post
        // results.
        initView();
        initListener();
        initData();
    }

    @Override
    protected boolean isSlidingPaneEnabled() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Drops pending messages so no list update runs after destroy.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows are subtracted so the position indexes entries. returnSelectedEntry ignores
        // a null entry.
        returnSelectedEntry(ListUtils.get(entries, position - mListView.getHeaderViewsCount()));
    }

    private void loadData() {
        // The loading state is requested before the worker starts.
        handler.sendEmptyMessage(5);

        NameRunnable loadTask = new NameRunnable() {
            @Override
            public void execute() {
                try {
                    // The map is read before refreshAreaCodes is called, so this pass shows what
                    // loadAreaCodes returned.
                    TreeMap<String, ArrayList<AreaCodeEntry>> maps = AreaCodeManager.loadAreaCodes();
                    AreaCodeManager.refreshAreaCodes();
                    if (maps != null && maps.size() > 0) {
                        populateList(maps);
                    } else {
                        handler.sendEmptyMessage(3);
                    }

                } catch (Exception e) {
                    // Any failure in loading or populating shows the empty state.
                    e.printStackTrace();
                    handler.sendEmptyMessage(3);
                }
            }

            @Override
            public String name() {
                return "init data";
            }
        };
        TaskManager.INSTANCE.enqueueRunnable(loadTask);
    }

    /**
     * Runs on the worker thread. It fills the fields, then posts message 1 so the views update on
     * the main thread.
     */
    private void populateList(TreeMap<String, ArrayList<AreaCodeEntry>> areaCodeMap) {
        if (areaCodeMap != null && areaCodeMap.size() > 0) {
            entries.clear();
            this.areaCodeMap = areaCodeMap;

            // index counts only the non-null entries added, so each letter's index is the row
            // where its first entry lands. Example: A with [x, null, y] and B with [z] gives A→0
            // and B→2.
            int index = 0;
            for (Map.Entry<String, ArrayList<AreaCodeEntry>> entry : areaCodeMap.entrySet()) {
                String key = entry.getKey();
                List<AreaCodeEntry> codeEntries = entry.getValue();

                // Letters with a null or empty list are left out of the bar and the index map.
                if (codeEntries != null && codeEntries.size() > 0) {
                    letters.add(key);
                    letterIndexMap.put(key, index);
                    for (AreaCodeEntry areaCode : codeEntries) {
                        if (areaCode != null) {
                            entries.add(areaCode);
                            index++;
                        }
                    }
                }
            }
            handler.sendEmptyMessage(1);
        } else {
            handler.sendEmptyMessage(3);
        }
    }

    private void returnSelectedEntry(AreaCodeEntry entry) {
        if (entry != null) {
            Intent data = new Intent();
            // The code is turned into a string by concatenation before it goes into the result.
            data.putExtra("select_city", "" + entry.getCode());
            setResult(RESULT_OK, data);
            finish();
        }
    }

    private class MessageCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            // 1 shows the filled list, 3 the empty state and 5 the loading state. Any other value
            // is ignored.
            switch (msg.what) {
                case 1:// 展示已经更新的数据
                    // 展示列表
                    mLetterView.setVisibility(View.VISIBLE);
                    mLoadingView.hide();
                    mLetterView.setLetters(letters);
                    mLetterView.invalidate();
                    adapter.setAreaCodes(entries);
                    adapter.notifyDataSetChanged();
                    break;
                case 3:// 加载出错
                    mLoadingView.showEmpty(getString(R.string.list_is_empty));
                    break;
                case 5:
                    mLoadingView.showLoading();
                    break;
            }
            // Returning true marks the message as handled, so the Handler does not pass it on.
            return true;
        }
    }
}
