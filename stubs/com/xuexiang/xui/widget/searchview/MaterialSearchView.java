// Stand-in for XUI's MaterialSearchView (com.xuexiang:xui, not served): a search bar shown over the
// page; typing reaches onQueryTextChange, the search key onQueryTextSubmit (false closes the bar).
package com.xuexiang.xui.widget.searchview;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;

import com.xuexiang.xui.utils.DensityUtils;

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
    private OnQueryTextListener mOnQueryTextListener;
    private SearchViewListener mSearchViewListener;
    private boolean mOpen;

    public MaterialSearchView(Context context) {
        this(context, null);
    }

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        setClickable(true);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.WHITE);

        ImageButton back = new AppCompatImageButton(context);
        back.setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        back.setBackgroundColor(Color.TRANSPARENT);
        back.setOnClickListener(v -> closeSearch());
        int size = DensityUtils.dp2px(context, 48);
        bar.addView(back, new LinearLayout.LayoutParams(size, size));

        mSearchText = new AppCompatEditText(context);
        mSearchText.setSingleLine(true);
        mSearchText.setBackgroundColor(Color.TRANSPARENT);
        mSearchText.setHint("搜索");
        mSearchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mSearchText.setOnEditorActionListener((v, actionId, event) -> {
            // This stub calls the listener with no null check, so setOnQueryTextListener must be
            // called before typing or searching; XUI's bar closes itself when no listener is set.
            if (!mOnQueryTextListener.onQueryTextSubmit(mSearchText.getText().toString())) {
                closeSearch();
            }
            return true;
        });
        mSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Again there is no null check here, unlike XUI, which skips a missing listener.
                mOnQueryTextListener.onQueryTextChange(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        bar.addView(mSearchText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    // Voice search is not rebuilt, and the app never sets suggestions (setSuggestions), so these
    // settings of the voice button and the suggestion list have nothing to act on.
    public void setVoiceSearch(boolean voiceSearch) {
    }

    public void setEllipsize(boolean ellipsize) {
    }

    public void setSubmitOnClick(boolean submitOnClick) {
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

    public boolean isSearchOpen() {
        return mOpen;
    }

    public void showSearch() {
        if (mOpen) {
            return;
        }
        mOpen = true;
        setVisibility(VISIBLE);
        mSearchText.requestFocus();
        inputMethods().showSoftInput(mSearchText, InputMethodManager.SHOW_IMPLICIT);
        if (mSearchViewListener != null) {
            mSearchViewListener.onSearchViewShown();
        }
    }

    public void closeSearch() {
        mOpen = false;
        inputMethods().hideSoftInputFromWindow(mSearchText.getWindowToken(), 0);
        mSearchText.setText(null);
        mSearchText.clearFocus();
        setVisibility(GONE);
        if (mSearchViewListener != null) {
            mSearchViewListener.onSearchViewClosed();
        }
    }

    private InputMethodManager inputMethods() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
