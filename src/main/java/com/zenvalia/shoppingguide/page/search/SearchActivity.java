/*
 * Shows the search word from the launching intent in one text view.
 */
package com.zenvalia.shoppingguide.page.search;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.dataoke.shoppingguide.app805670.R;

/**
 * 搜索页：显示传入的搜索词
 */
public class SearchActivity extends AppCompatActivity {

    public static final String EXTRA_FROM = "intent_search_from";
    public static final String EXTRA_ROUTE = "intent_event_route";
    public static final String EXTRA_WORD = "intent_search_word";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        TextView tvWord = (TextView) findViewById(R.id.tv_search_word);
        // A missing word extra comes back as null, which is shown as an empty string. The other
        // two extra keys are not read here.
        String word = getIntent().getStringExtra(EXTRA_WORD);
        tvWord.setText(word == null ? "" : word);
    }
}
