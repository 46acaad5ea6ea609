// Stand-in for XUI's XUISimplePopup (com.xuexiang:xui, not served): a PopupWindow listing AdapterItem
// titles above an anchor view; a tap on a row calls the listener with that item.
package com.xuexiang.xui.widget.popupwindow.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.xuexiang.xui.adapter.simple.AdapterItem;

import java.util.List;

public class XUISimplePopup<T extends AdapterItem> {

    public interface OnPopupItemClickListener<T extends AdapterItem> {
        void onItemClick(XUISimplePopup<T>.SimpleAdapter adapter, T item, int position);
    }

    private final Context mContext;
    private final SimpleAdapter mAdapter;
    private ListView mListView;
    private PopupWindow mPopupWindow;
    private View mAnchor;

    public XUISimplePopup(Context context, List<T> items) {
        mContext = context;
        mAdapter = new SimpleAdapter(items);
    }

    public XUISimplePopup<T> create(int width, OnPopupItemClickListener<T> listener) {
        mListView = new ListView(mContext);
        mListView.setBackgroundColor(Color.WHITE);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener((parent, view, position, id) ->
                listener.onItemClick(mAdapter, mAdapter.getItem(position), position));
        mPopupWindow = new PopupWindow(mListView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public XUISimplePopup<T> setHasDivider(boolean hasDivider) {
        mListView.setDivider(hasDivider ? new ColorDrawable(0xFFDDDDDD) : null);
        mListView.setDividerHeight(hasDivider ? 1 : 0);
        return this;
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    public SimpleAdapter getAdapter() {
        return mAdapter;
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    public void showUp(View anchor) {
        mAnchor = anchor;
        mPopupWindow.showAsDropDown(anchor, 0, offsetAbove(anchor));
    }

    /** The drop-down offset that puts the list's bottom edge on the anchor's top edge. */
    private int offsetAbove(View anchor) {
        int maxHeight = anchor.getResources().getDisplayMetrics().heightPixels;
        mListView.measure(View.MeasureSpec.makeMeasureSpec(mPopupWindow.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST));
        return -(anchor.getHeight() + mListView.getMeasuredHeight());
    }

    public class SimpleAdapter extends BaseAdapter {

        private List<T> mData;

        SimpleAdapter(List<T> data) {
            mData = data;
        }

        /** Replaces the rows; a shown popup stays above its anchor. */
        public void setData(List<T> data) {
            mData = data;
            notifyDataSetChanged();
            if (mPopupWindow.isShowing()) {
                mPopupWindow.update(mAnchor, 0, offsetAbove(mAnchor), -1, -1);
            }
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public T getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) (convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
            view.setText(getItem(position).getTitle());
            return view;
        }
    }
}
