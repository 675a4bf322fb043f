/*
 * Runs the search screen: an input box with suggestion tips, voice input, hot words and search
 * history. The views are wired in initViews to small listener classes that receive this activity.
 * Those classes reach back through fillKeyword, startSearch and hideKeyboard. startSearch opens
 * SearchResultActivity for a result and records the query in history, and onActivityResult writes
 * the returned keyword back into the input. On each resume the history is refreshed and hot words
 * are loaded if none are held.
 */
package com.zalnera.androidphone.ui.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.utils.NavigationHelper;

/**
 * 搜索的activity 有搜索框 热词 历史纪录
 */
public class SearchActivity extends BaseActivity {
    Context baseContext;
    EditText searchInput;
    VoiceSearchView voiceSearchView;
    View clearButton;
    private View searchButton;
    private TipsList tipsList;
    private View contentLayout;
    private SearchHistoryView historyView;
    HotWordsView hotWordsView;
    /**
     * 关键字
     */
    private String keyword = "";
    /**
     * 来源
     */
    int source = 1;

    /**
     * Registered in onCreate for connectivity broadcasts and unregistered in onDestroy.
     */
    private BroadcastReceiver connectivityReceiver = new SearchNetworkReceiver(this);

    private final View.OnClickListener searchClickListener = new SearchButtonClickListener2(SearchActivity.this);

    final void startSearch() {
        // The typed text, trimmed. When it is empty, the extra_key_words value from the starting
        // intent is searched instead.
        String currSearch = searchInput.getText().toString().trim();
        if(TextUtils.isEmpty(currSearch)) {
            currSearch = getIntent().getStringExtra("extra_key_words");
        }
        if (TextUtils.isEmpty(currSearch)) {
            ToastUtil.showShortMsg(SearchActivity.this, R.string.search_contentcannotempty);
        } else {
            // On the vr release channel, a numeric query opens the player directly. "123" gives
            // "?type=vod&vid=123" and "l45" gives "?type=live&vid=45", and each then has
            // "&activity=vr" appended.
            if ("vr".equals(DataService.getReleaseChannel())) {
                ChannelItem channelItem = new ChannelItem();
                channelItem.target = "native";
                channelItem.link = "app://aph.ixraren.com/v4/player/halfscreen";
                if (ParseUtil.parseLong(currSearch, -1L) > 0) {
                    channelItem.link += "?type=vod&vid=" + ParseUtil.parseLong(currSearch, -1L);
                }else if(currSearch.startsWith("l") && ParseUtil.parseLong(currSearch.substring(1), -1L) > 0) {
                    channelItem.link += "?type=live&vid=" + ParseUtil.parseLong(currSearch.substring(1), -1L);
                }
                // The link is unchanged only when the query matched neither form, so ordinary text
                // falls through to the normal search.
                if (!"app://aph.ixraren.com/v4/player/halfscreen".equals(channelItem.link)) {
                    channelItem.link += "&activity=vr";
                    NavigationHelper.navigate(SearchActivity.this, channelItem, -1);
                    return;
                }
            }
            hideKeyboard();
            Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
            intent.putExtra("keyword", currSearch);
            intent.putExtra("source", source);
            // The same request code is matched in onActivityResult to take back the keyword.
            startActivityForResult(intent, 0xaabbcc);
            tipsList.hideIfShowing();
            if (historyView != null) {
                historyView.setEditMode(false);
                historyView.addHistory(currSearch);
            }
        }
    }

    /**
     * Detaches the tips watcher while setting the text, so this programmatic change does not
     * trigger suggestions, then reattaches it. The cursor is moved to the end, and a null keyword
     * becomes an empty input.
     */
    final void fillKeyword(String keyword) {
        if (keyword == null) {
            keyword = "";
        }
        tipsList.unregisterWatcher();
        searchInput.setText(keyword);
        searchInput.setSelection(keyword.length());
        tipsList.registerWatcher();
    }

    private void initViews() {
        voiceSearchView = (VoiceSearchView) findViewById(R.id.search_voice);
        clearButton = findViewById(R.id.clear_btn);
        contentLayout = findViewById(R.id.content_layout);
        searchInput = (EditText) findViewById(R.id.search_input);
        searchInput.addTextChangedListener(new SearchTextWatcher2(SearchActivity.this));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener2(SearchActivity.this));
        searchInput.setOnFocusChangeListener(new SearchFocusChangeListener(SearchActivity.this));
        clearButton.setOnClickListener(new SearchClearClickListener(SearchActivity.this));
        voiceSearchView.setListener(new VoiceSearchCallback(SearchActivity.this));

        searchButton = findViewById(R.id.search_btn);
        searchButton.setOnClickListener(searchClickListener);
        // Gives the initial focus to the search button rather than the input.
        searchButton.requestFocus();
        //显示热词布局
        hotWordsView = (HotWordsView) findViewById(R.id.hotwords_layout);
        hotWordsView.setListener(new KeywordSearchCallback(SearchActivity.this));

        historyView = (SearchHistoryView) findViewById(R.id.search_history_layout);
        historyView.setHistoryListener(new SearchResultCallback(SearchActivity.this));

        // TipsList watches the input and shows suggestions in the tips list view. A tip click goes
        // to SearchSuggestionClickListener.
        tipsList = new TipsList(SearchActivity.this);
        tipsList.bindSearchBox(searchInput);
        tipsList.setListView((ListView) findViewById(R.id.tips_list));
        tipsList.setOnTipClickListener(new SearchSuggestionClickListener(SearchActivity.this));
    }

    final void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);
        // Uses the decor view's window token, so the keyboard is hidden for the whole window
        // whichever view holds focus.
        inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch outside the focused EditText's visible rect clears its
        // focus. The event is still dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v != null) {
                if (v instanceof EditText) {
                    Rect r = new Rect();
                    v.getGlobalVisibleRect(r);
                    // Tests the raw touch coordinates against the focused input's visible
                    // rectangle.
                    if (!r.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                        v.clearFocus();
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0xaabbcc && resultCode == RESULT_OK) {
            // data carries the keyword that the result screen returned. The input shows it, but no
            // new search is started.
            keyword = data.getStringExtra("keyword");
            fillKeyword(keyword);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // A back press first closes the suggestion list. Default back handling runs only when no
        // list was hidden.
        if (!tipsList.hideIfShowing()) {
            super.onBackPressed();
        }
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.setContentView(R.layout.search_layout);
        baseContext = this.getBaseContext();
        initViews();

        // The extra_key_words value is shown as the input hint, and startSearch falls back to it
        // when the input is empty.
        if (getIntent().hasExtra("extra_key_words")) {
            String hint = getIntent().getStringExtra("extra_key_words");
            if(!TextUtils.isEmpty(hint)) {
                searchInput.setHint(hint);
            }
        }
        // Any exception while registering is swallowed. onDestroy likewise ignores a failed
        // unregister, so a missing registration does not crash teardown.
        try {
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(connectivityReceiver, filter);
        } catch (Exception e) {
        }

    }

    @Override
    protected void onDestroy() {
        try {
            unregisterReceiver(connectivityReceiver);
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware search key runs the same search as the button and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            hideKeyboard();
            keyword = searchInput.getText().toString();
            startSearch();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to this screen. Hot words are fetched only if none are held and no
        // load is running.
        historyView.refreshHistory();
        hotWordsView.loadIfEmpty();
    }


}
