/*
 * The search box the home search bar opens: typing a keyword and searching (the keyboard's search
 * key or the 搜索 button) opens SearchResultActivity on path 0 with that keyword; while typing, the
 * words the server suggests for the text show in a list over the page, and a tap searches one. The
 * page shows the history the result screens keep in the "search" preferences ("keyword", newest
 * first, comma separated), which can be cleared, and the server's hot words; a tag searches again.
 * 取消 closes the screen.
 */
package com.renrevel.search.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.renrevel.R;
import com.renrevel.base.activity.BaseActivity;
import com.renrevel.request2.AssociationalWordRequest;
import com.renrevel.request2.HotSearchWordRequest;
import com.renrevel.request2.RequestLauncher;
import com.renrevel.search.entities.AssociationalWordResponse;
import com.renrevel.search.entities.HotSearchWordResponse;
import com.renrevel.search.view.WarpLinearLayout;
import com.renrevel.utils.ListUtils;
import com.renrevel.utils.RequestUtils;
import com.renrevel.utils.ToastUtils;
import com.google.gson.JsonObject;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The two server replies arrive as EventBus events on the main thread, handled by the onEvent
 * methods, and not as return values from the launcher.
 */
public class SeachActivity extends BaseActivity {
    private EditText searchEdit;
    private WarpLinearLayout historyLayout;
    private View historyTitle;
    private WarpLinearLayout hotLayout;
    private View hotTitle;
    private ListView suggestList;
    private RequestLauncher launcher = new RequestLauncher();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seach_layout);
        // Registration happens before either request is launched, so both replies find a
        // subscriber; it is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        searchEdit = findViewById(R.id.search_edit);
        historyLayout = findViewById(R.id.history_layout);
        historyTitle = findViewById(R.id.history_title_layout);
        hotLayout = findViewById(R.id.hot_layout);
        hotTitle = findViewById(R.id.hot_title);
        suggestList = findViewById(R.id.suggest_list);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed; returning false leaves other actions to
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(searchEdit.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit sends a request with the trimmed text, so typing "abc" sends three
                // requests, for "a", "ab" and "abc".
                String text = s.toString().trim();
                // Clearing the box, or leaving only spaces, hides the list at once without sending
                // a request.
                if (TextUtils.isEmpty(text)) {
                    suggestList.setVisibility(View.GONE);
                    return;
                }
                JsonObject param = new JsonObject();
                // The body is a JSON string such as {"skuName":"bag"}, passed to
                // RequestUtils.buildParams.
                param.addProperty("skuName", text);
                launcher.runAssociationalWords(RequestUtils.buildParams(SeachActivity.this, AssociationalWordRequest.URL, param.toString()));
            }
        });
        suggestList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter holds the suggestion strings, so the item is the word itself; it is
                // searched without being copied into the box.
                search((String) parent.getItemAtPosition(position));
            }
        });
        findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(searchEdit.getText().toString().trim());
            }
        });
        findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.clear_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the key makes getString fall back to "", so showHistory finds no tags
                // and hides the title.
                getSharedPreferences("search", Context.MODE_PRIVATE).edit().remove("keyword").apply();
                showHistory();
            }
        });
        // Hot words are requested once per creation with an empty body.
        launcher.runHotSearchWords(RequestUtils.buildParams(this, HotSearchWordRequest.URL, ""));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up keywords that were added while the result screen was
        // on top.
        showHistory();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Callers trim first, so a box holding only spaces counts as empty and only the toast is
     * shown.
     */
    private void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showToast(this, "请输入搜索内容");
            return;
        }
        Intent intent = new Intent(this, SearchResultActivity.class);
        intent.putExtra("from", 0);
        intent.putExtra("keyword", keyword);
        startActivity(intent);
    }

    private void showHistory() {
        SharedPreferences sp = getSharedPreferences("search", Context.MODE_PRIVATE);
        // "".split(",") gives [""], and "a,,b" gives ["a","","b"]; showTags skips the empty
        // elements, so no blank tags appear.
        showTags(historyLayout, sp.getString("keyword", "").split(","));
        historyTitle.setVisibility(historyLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    private void showTags(WarpLinearLayout layout, String[] keywords) {
        // Old tags are cleared first, so repeated calls from onResume do not stack duplicates.
        layout.removeAllViews();
        for (final String keyword : keywords) {
            if (TextUtils.isEmpty(keyword)) {
                continue;
            }
            // Inflated without attaching, then added with addView, so each tag gets
            // WarpLinearLayout's layout params.
            TextView tag = (TextView) getLayoutInflater().inflate(R.layout.item_search_history, layout, false);
            tag.setText(keyword);
            tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Setting the text fires afterTextChanged, so a suggestion request is also
                    // sent as the search starts.
                    searchEdit.setText(keyword);
                    search(keyword);
                }
            });
            layout.addView(tag);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HotSearchWordResponse response) {
        List<String> words = response.getData();
        // Tags are replaced only on status 200 with a non-empty list; otherwise any existing tags
        // stay, and the title follows whatever is shown.
        if (response.getStatus() == 200 && ListUtils.isNotEmpty(words)) {
            showTags(hotLayout, words.toArray(new String[0]));
        }
        hotTitle.setVisibility(hotLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AssociationalWordResponse response) {
        List<String> words = response.getData();
        // a reply for text since cleared, or with nothing to suggest, leaves the list hidden
        if (response.getStatus() != 200 || ListUtils.isEmpty(words) || TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
            suggestList.setVisibility(View.GONE);
            return;
        }
        // A new adapter is built for each reply, which replaces the previous suggestions as a
        // whole.
        suggestList.setAdapter(new ArrayAdapter<>(this, R.layout.item_search_suggest, words));
        suggestList.setVisibility(View.VISIBLE);
    }
}
