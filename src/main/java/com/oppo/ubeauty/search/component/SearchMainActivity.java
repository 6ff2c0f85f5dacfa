/*
 * Runs the search screen. It has a text field whose hint comes from the launching intent, and a
 * recommendation area with hot tags and saved history. An association area replaces the
 * recommendations with server suggestions while the user types. Listener classes in the same
 * package read and change the package-private fields and call performSearch, which uploads the
 * keyword under the intent's source and opens the result page in BrowserActivity. LabelTask
 * fetches suggestions for the current text. When the network is available, each text change
 * cancels the previous request before starting another. onCreate wires the views and hot tags;
 * onResume reloads history each time the screen returns.
 */
package com.oppo.ubeauty.search.component;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.basic.common.StatisticsTracker;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.component.BaseActivity;
import com.oppo.ubeauty.basic.component.BrowserActivity;
import com.oppo.ubeauty.basic.model.BeautyShareConfigManager;
import com.oppo.ubeauty.basic.model.ThreadTask;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.view.ClickLoadingView;
import com.oppo.ubeauty.basic.view.ToastHelper;
import com.oppo.ubeauty.search.adapter.HistoryAdapter;
import com.oppo.ubeauty.search.adapter.TagAdapter;
import com.oppo.ubeauty.search.util.ActivityHelper;
import com.oppo.ubeauty.search.util.SearchKeywordTask;
import com.oppo.ubeauty.shopping.view.CategoryGridView;
import com.oppo.ubeauty.shopping.view.CategoryListView;
import com.oppo.ulike.share.model.BeautyShareConfig;
import com.oppo.ulike.share.model.Configs;
import com.oppo.ulike.shopping.model.ResponseObject;
import com.oppo.ulike.shopping.model.ShoppingJson;
import com.oppo.ulike.ulikeBeautyTools.service.BeautySearchService;
import com.oppo.ulike.ulikeBeautyTools.service.impl.BeautySearchServiceImpl;
import com.oppo.ulike.ulikeBeautyTools.tool.UlikeDefaultHttpClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 搜索主页.
 */
public class SearchMainActivity extends BaseActivity {

    public final String TAG = "SearchMainActivity";
    
    /**
     * Listener for the search icon, created with the activity since it only needs this reference.
     */
    private View.OnClickListener iconClickListener = new SearchIconClickListener(this);
    
    private TagAdapter hotTagAdapter;
   
    private TagAdapter associationAdapter;
    
    ImageView clearButton;
    /**
     * Latest history loaded by onResume or EditClickListener; null when nothing is stored.
     */
    List<String> historyList;
   
    /**
     * Hint from the intent extra search_hint_str; it is also used as the keyword when the user
     * searches with an empty field.
     */
    String searchHint;
    
    EditText searchEditText;
    
    
    /**
     * The listeners and LabelTask toggle these two in opposite ways: showing suggestions hides the
     * recommendations, and leaving suggestions shows the recommendations again.
     */
    View recommendContainer;
    View associationContainer;
    
    private CategoryListView historyListView;
    
    /**
     * Created by the first onResume that finds saved history; it stays null until then.
     */
    HistoryAdapter historyAdapter;
    
    /**
     * Created on first use by showNetworkError and reused afterwards.
     */
    ToastHelper tipDialog;
    
    private View historyLayout;
    private View hotLayout;
    private View clearHistoryView;
    private View divider1;
    private View divider2;   
   
    /**
     * Upload started by performSearch; cancelled if still running when another search begins.
     */
    private SearchKeywordTask searchTask;
    /**
     * Current suggestion request; replaced on each text change with network available, and
     * cancelled on back while suggestions are shown and on destroy.
     */
    private LabelTask labelTask;
    
    /**
     * Source from the intent extra from_where; keyword uploads happen only when it is non-empty.
     */
    private String fromWhere;
    private ClickLoadingView loadingView;
    private ImageView backButton;
    
    private TextWatcher textWatcher = new SearchMainTextWatcher(this);

    /**
     * 隐藏历史和分割线
     */
    final void hideResultViews() {
        // Only visibility changes; the history adapter's rows are left as they are.
        historyLayout.setVisibility(View.GONE);
        clearHistoryView.setVisibility(View.GONE);
        divider1.setVisibility(View.GONE);
        divider2.setVisibility(View.GONE);
    }
    
    /**
     * Static so the tag and history listeners can open results with only a Context. The URL is the
     * configured SEARCH_URL followed by the URL-encoded keyword. Without a config or URL the
     * prefix is empty and only the encoded keyword is passed. For the keyword "face cream" the
     * appended part is face%20cream.
     */
    public static void openSearchResult(Context ctx, String text) {
        String searchUrl = null;
        BeautyShareConfig beautyShareCfg = BeautyShareConfigManager.getInstance().getConfig();
        Configs configs = null;
        if (beautyShareCfg != null) {
            configs = beautyShareCfg.getConfigs();
        }
        if (configs != null) {
            searchUrl = configs.getSEARCH_URL();
        }
        if (TextUtils.isEmpty(searchUrl)) {
            searchUrl = "";
        }
        Intent intent = new Intent();
        StringBuilder urlbulider = new StringBuilder();

        String URL = urlbulider.append(searchUrl).append(Uri.encode(text)).toString();
        intent.setClass(ctx, BrowserActivity.class);
        intent.putExtra("url", URL);
        intent.putExtra("source", "search");
        intent.putExtra("title", ctx.getResources().getString(R.string.search_ai_taobao));
        ctx.startActivity(intent);
    }

    /**
     * 搜索内容
     * @param text
     */
    void performSearch(String text) {
        // Cancels a still-running upload so only the latest keyword's upload is tracked. It starts
        // a new one only when both keyword and source are present, and opens the result page in
        // every case.
        if (searchTask != null && searchTask.isRunning()) {
            searchTask.cancel();
            searchTask = null;
        }

        if ((!TextUtils.isEmpty(text)) && (!TextUtils.isEmpty(fromWhere))) {
            searchTask = new SearchKeywordTask(this);
            searchTask.execute(new String[]{fromWhere, text});
        }
        openSearchResult(this, text);
    }

    private void hideKeyboard() {
        // Does nothing before onCreate has bound the field, because the window token comes from
        // it.
        if (searchEditText != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (mInputMethodManager != null) {
                mInputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
            }
        }
    }

    /**
     * 提示网络不可用
     */
    static void showNetworkError(SearchMainActivity activity) {
        // One toast helper per activity is created on demand and reused for every network error.
        if (activity.tipDialog == null) {
            activity.tipDialog = new ToastHelper(activity);
        }
        activity.tipDialog.showResource(R.string.web_actentry_network_false);
    }

    /**
     * Fetches suggestion labels for one keyword. On an OK reply with a non-null list, it switches
     * the screen to the association area and fills its grid. As an inner class, onResult reaches
     * the activity's views, adapters and fromWhere directly.
     */
    public final class LabelTask extends ThreadTask {

        /** 上下文. */
        private Context context;
        
        /**搜索关键字*/
        private String keyword;

        /**
         * 构造方法.
         * 
         * @param context context
         */
        public LabelTask(Context context, String keyword) {
            this.context = context;
            this.keyword = keyword;
        }

        @Override
        protected final Object doInBackground(Object[] param) {
            // The first Integer param is forwarded to getLabelList with the keyword;
            // onSearchTextChanged passes 0.
            Integer[] id = (Integer[]) param;
            UlikeDefaultHttpClient httpClient = NetworkUtils.createHttpClient(context);
            BeautySearchService service = new BeautySearchServiceImpl(httpClient);
            // If the task was cancelled before the request, it returns null without calling the
            // service.
            return !cancelled ? service.getLabelList(keyword,id[0]) : null;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected final void onResult(Object result) {
            ResponseObject object = (ResponseObject) result;
            // The loading view is hidden for every result, null and cancelled ones included, so
            // the indicator raised by onSearchTextChanged does not stay up.
            if (loadingView != null) {
                loadingView.hideAll();
            }

            // When the cancelled flag is set nothing else changes, so a reply for text that has
            // since been replaced does not overwrite the screen.
            if (object != null && !cancelled) {
                String status = object.getStatus();
                if (ShoppingJson.SERVER_STATUS.STATUS_OK.getServerStatus().equals(status)) {
                    if (!cancelled) {
                        List<String> list = (List<String>)object.getObject();
                        if (list!=null) {
                            if (recommendContainer.isShown()) {
                                recommendContainer.setVisibility(View.GONE);
                            }
                            if (!associationContainer.isShown()) {
                                associationContainer.setVisibility(View.VISIBLE);
                            }
                            CategoryGridView view = (CategoryGridView) findViewById(R.id.association_search_tags);
                            // The adapter and its binding to the grid are made on the first OK
                            // reply; later replies only swap the list.
                            if (associationAdapter == null) {
                                associationAdapter = new TagAdapter(SearchMainActivity.this, list, fromWhere, "search_enter_into_search_result_with_thingking_key");
                                view.setAdapter(associationAdapter);
                            } else {
                                associationAdapter.setItems(list);
                            }
                        } else {
                            // An OK reply without a list hides the association area; the
                            // recommendation area is not shown again here.
                            associationContainer.setVisibility(View.GONE);
                        }
                    }
                } else if (ShoppingJson.SERVER_STATUS.STATUS_ERROR.getServerStatus().equals(status)) {
                } else if (ShoppingJson.SERVER_STATUS.STATUS_NO_MORE.getServerStatus().equals(status)) {
                }
            }
        }
    }

    /**
     * Shows the loading view, then acts on network state. Without network it posts
     * SearchMainUpdateRunnable to run after 200 ms and hides the loading view at once. Otherwise
     * it cancels any running suggestion request and starts a new one for the full current text.
     * The text is passed as is, so emptying the field also sends a request, with an empty keyword.
     */
    public final void onSearchTextChanged(Editable s) {
        if (loadingView != null) {
            loadingView.showLoadingHidden();
        }

        if (!NetworkUtils.isNetworkAvailable(this)) {
            new Handler().postDelayed(new SearchMainUpdateRunnable(this), 200);
            if (loadingView != null) {
                loadingView.hideAll();
            }
        } else {
            if (labelTask != null && labelTask.isRunning()) {
                labelTask.cancel();
                labelTask = null;
            }
            labelTask = new LabelTask(SearchMainActivity.this, s.toString());
            labelTask.execute(new Integer[]{0});
        }
    }

    @Override
    public void finish() {
        // Hides the soft keyboard before the window goes away; BackClickListener reaches this path
        // too.
        hideKeyboard();
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // While suggestions are shown, Back returns to the recommendation area instead of leaving.
        // It hides the keyboard and loading view, cancels the suggestion request and swaps the
        // containers.
        if (associationContainer != null && associationContainer.isShown()) {
            hideKeyboard();
            if (loadingView != null && loadingView.isLoading()) {
                loadingView.hideAll();
            }
            if (labelTask != null && labelTask.isRunning()) {
                labelTask.cancel();
                labelTask = null;
            }

            // 隐藏联想，显示推荐
            recommendContainer.setVisibility(View.VISIBLE);
            associationContainer.setVisibility(View.GONE);
            
            // The field is cleared and the hint restored only when a hint exists; without one the
            // typed text stays.
            if(!TextUtils.isEmpty(searchHint)) {
                searchEditText.setText("");
                searchEditText.setHint(searchHint);
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_main_activity);
        StatisticsTracker.trackPage(this, "");
        StatisticsUtil.sendEvent(this, "all_enter_into_search_activity");

        backButton = (ImageView)findViewById(R.id.search_head_back);
        backButton.setOnClickListener(new BackClickListener(this));

        loadingView = (ClickLoadingView) findViewById(R.id.warn_view);
        
        hotLayout = findViewById(R.id.search_hot_layout);
        historyLayout = findViewById(R.id.search_history_layout);

        recommendContainer = findViewById(R.id.search_recommond_container);
        associationContainer = findViewById(R.id.search_association_container);

        clearHistoryView = findViewById(R.id.tv_search_clean_history);
        divider1 = findViewById(R.id.history_clear_layout_divider_1);
        divider2 = findViewById(R.id.history_clear_layout_divider_2);
        
        searchEditText = (EditText)findViewById(R.id.search_edit_text);
        
        // Hint and source come from the launching intent; with no intent both stay null, so no
        // hint is shown and no keyword is uploaded.
        Intent intent = getIntent();
        if (intent != null) {
            searchHint = intent.getStringExtra("search_hint_str");
            fromWhere = intent.getStringExtra("from_where");
            
            if(!TextUtils.isEmpty(searchHint)) {
                searchEditText.setHint(searchHint);
                
            }
        }
        searchEditText.setOnClickListener(new EditClickListener(this));
        searchEditText.setOnEditorActionListener(new EditorActionListener(this));
       
        // Hot tags come from the config's SEARCH_HINT_TEXT, split on commas by
        // ShoppingHelper.splitTrimmed. The resource array is used whenever the config, its text or
        // the split result is missing.
        List<String> searchs = new ArrayList<String>();
        String[] result = null;
        String configString = null;
        BeautyShareConfig configData = BeautyShareConfigManager.getInstance().getConfig();
        Configs configs = null;
        if (configData != null) {
            configs = configData.getConfigs();
            if (configs != null) {
                configString = configs.getSEARCH_HINT_TEXT();
                if (!TextUtils.isEmpty(configString)) {
                    result = ShoppingHelper.splitTrimmed(configString,",");
                }
            }
        }
        if (result == null) {
            result = getResources().getStringArray(R.array.search_recommend_hot);
        }
       
        Collections.addAll(searchs, result);
        // The hot grid gets an adapter only when there is at least one tag; otherwise the whole
        // hot section is hidden.
        if (searchs.size() > 0) {
            CategoryGridView view = (CategoryGridView) findViewById(R.id.hot_search_tags);
            if (hotTagAdapter == null) {
                hotTagAdapter = new TagAdapter(SearchMainActivity.this, searchs, fromWhere, "search_enter_into_search_result_with_hot_key");
                view.setAdapter(hotTagAdapter);
            }
        } else {
            hotLayout.setVisibility(View.GONE);
        }

        clearButton = (ImageView) findViewById(R.id.search_delete);
        clearButton.setOnClickListener(new ClearTextClickListener(this));
        findViewById(R.id.search_icon).setOnClickListener(iconClickListener);
        // The text watcher is attached after the views it may reach are bound.
        searchEditText.addTextChangedListener(textWatcher);
        
        clearHistoryView.setOnClickListener(new ClearHistoryClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the running request sets up its onResult to leave the views alone after the
        // screen is gone.
        if (loadingView != null && loadingView.isLoading()) {
            loadingView.hideAll();
        }
        if (labelTask != null && labelTask.isRunning()) {
            labelTask.cancel();
            labelTask = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // History is reloaded on every resume, so keywords saved just before opening a result page
        // appear on return.
        historyList = ActivityHelper.loadHistory(this);
        if (historyList != null && historyList.size() > 0) {
            historyLayout.setVisibility(View.VISIBLE);
            clearHistoryView.setVisibility(View.VISIBLE);
            divider1.setVisibility(View.VISIBLE);
            divider2.setVisibility(View.VISIBLE);
            if (historyListView == null) {
                historyListView = (CategoryListView) findViewById(R.id.history_search_list);
            }
            if (historyAdapter == null) {
                // History rows send no statistics event, since the event id given here is empty.
                historyAdapter = new HistoryAdapter(this, historyList, fromWhere, "");
                historyListView.setAdapter(historyAdapter);
            } else {
                historyAdapter.setItems(historyList);
            }
        } else {
            // No saved entries (null or empty) hides the history section, the clear button and
            // both dividers.
            hideResultViews();
        }
    }
}
