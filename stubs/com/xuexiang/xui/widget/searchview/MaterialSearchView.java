// Stand-in for XUI's MaterialSearchView (com.xuexiang:xui, not served): a search bar shown over
// the page by showSearch() and hidden by closeSearch() (or its back arrow). Typing reaches
// onQueryTextChange; the keyboard's search key submits to onQueryTextSubmit, and a submit the
// listener does not consume (returns false) closes the bar. Queries submitted earlier are offered
// as suggestions under the bar; with setSubmitOnClick(true) a tap on one submits it, otherwise it
// only fills the field. Voice search is not rebuilt (every caller turns it off).
package com.xuexiang.xui.widget.searchview;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;

import java.util.ArrayList;
import java.util.List;

public class MaterialSearchView extends FrameLayout {

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public interface SearchViewListener {
        void onSearchViewShown();

        void onSearchViewClosed();
    }

    private final EditText mSearchText;
    private final ImageButton mClearButton;
    private final ListView mSuggestionList;
    private final ArrayAdapter<String> mSuggestionAdapter;
    private final List<String> mHistory = new ArrayList<>();

    private OnQueryTextListener mOnQueryTextListener;
    private SearchViewListener mSearchViewListener;
    private boolean mOpen;
    private boolean mSubmitOnClick;
    private boolean mEllipsize;

    public MaterialSearchView(Context context) {
        this(context, null);
    }

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        setClickable(true);

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setMinimumHeight(dp(48));

        ImageButton back = new AppCompatImageButton(context);
        back.setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        back.setBackgroundColor(Color.TRANSPARENT);
        back.setOnClickListener(v -> closeSearch());
        bar.addView(back, new LinearLayout.LayoutParams(dp(48), dp(48)));

        mSearchText = new AppCompatEditText(context);
        mSearchText.setSingleLine(true);
        mSearchText.setBackgroundColor(Color.TRANSPARENT);
        mSearchText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mSearchText.setHint("搜索");
        mSearchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mSearchText.setOnEditorActionListener((v, actionId, event) -> {
            submitQuery(mSearchText.getText().toString());
            return true;
        });
        mSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mClearButton.setVisibility(s.length() > 0 ? VISIBLE : GONE);
                updateSuggestions();
                if (mOnQueryTextListener != null) {
                    mOnQueryTextListener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        bar.addView(mSearchText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

        mClearButton = new AppCompatImageButton(context);
        mClearButton.setImageResource(androidx.appcompat.R.drawable.abc_ic_clear_material);
        mClearButton.setBackgroundColor(Color.TRANSPARENT);
        mClearButton.setVisibility(GONE);
        mClearButton.setOnClickListener(v -> mSearchText.setText(null));
        bar.addView(mClearButton, new LinearLayout.LayoutParams(dp(48), dp(48)));
        column.addView(bar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        mSuggestionAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, new ArrayList<>()) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setSingleLine(mEllipsize);
                row.setEllipsize(mEllipsize ? TextUtils.TruncateAt.END : null);
                return row;
            }
        };
        mSuggestionList = new ListView(context);
        mSuggestionList.setAdapter(mSuggestionAdapter);
        mSuggestionList.setVisibility(GONE);
        mSuggestionList.setOnItemClickListener((parent, view, position, id) -> {
            String suggestion = mSuggestionAdapter.getItem(position);
            if (mSubmitOnClick) {
                submitQuery(suggestion);
            } else {
                mSearchText.setText(suggestion);
                mSearchText.setSelection(suggestion.length());
            }
        });
        column.addView(mSuggestionList, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Voice search is not rebuilt, so there is no voice button to show or hide. */
    public void setVoiceSearch(boolean voiceSearch) {
    }

    /** Whether suggestions are cut to one line with an ellipsis. */
    public void setEllipsize(boolean ellipsize) {
        mEllipsize = ellipsize;
        mSuggestionAdapter.notifyDataSetChanged();
    }

    public void setHint(CharSequence hint) {
        mSearchText.setHint(hint);
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        mOnQueryTextListener = listener;
    }

    public void setOnSearchViewListener(SearchViewListener listener) {
        mSearchViewListener = listener;
    }

    /** With true, a tap on a suggestion submits it. */
    public void setSubmitOnClick(boolean submitOnClick) {
        mSubmitOnClick = submitOnClick;
    }

    public boolean isSearchOpen() {
        return mOpen;
    }

    public void showSearch() {
        if (mOpen) {
            return;
        }
        mOpen = true;
        setVisibility(VISIBLE);
        updateSuggestions();
        mSearchText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(mSearchText, InputMethodManager.SHOW_IMPLICIT);
        }
        if (mSearchViewListener != null) {
            mSearchViewListener.onSearchViewShown();
        }
    }

    public void closeSearch() {
        if (!mOpen) {
            return;
        }
        mOpen = false;
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mSearchText.getWindowToken(), 0);
        }
        mSearchText.setText(null);
        mSearchText.clearFocus();
        setVisibility(GONE);
        if (mSearchViewListener != null) {
            mSearchViewListener.onSearchViewClosed();
        }
    }

    private void submitQuery(String query) {
        if (!TextUtils.isEmpty(query)) {
            mHistory.remove(query);
            mHistory.add(0, query);
        }
        if (mOnQueryTextListener == null || !mOnQueryTextListener.onQueryTextSubmit(query)) {
            closeSearch();
        }
    }

    /** Shows the earlier queries that contain the text typed so far. */
    private void updateSuggestions() {
        String typed = mSearchText.getText().toString();
        mSuggestionAdapter.clear();
        for (String query : mHistory) {
            if (query.contains(typed)) {
                mSuggestionAdapter.add(query);
            }
        }
        mSuggestionList.setVisibility(mSuggestionAdapter.isEmpty() ? GONE : VISIBLE);
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
