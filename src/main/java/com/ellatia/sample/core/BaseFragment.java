/*
 * Gives every page the same lifecycle. onCreateView inflates the binding through the subclass and,
 * when there is a title bar, stacks it above the content in a vertical LinearLayout. onViewCreated
 * then wires the views. A lazily made progress dialog is shared per page and dismissed when the
 * view goes away, and the binding is cleared then too, so callbacks that outlive the view must
 * check it for null.
 */
package com.ellatia.sample.core;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.viewbinding.ViewBinding;

import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xpage.base.XPageFragment;
import com.xuexiang.xui.widget.actionbar.TitleBar;

/**
 * Base of every page: inflates the page's binding, puts the title bar from initTitle() above it,
 * then runs initArgs, initTitle, initViews and initListeners in that order.
 */
public abstract class BaseFragment<VB extends ViewBinding> extends XPageFragment {

    /**
     * The page's views; null before onCreateView and after onDestroyView.
     */
    protected VB binding;

    /**
     * Made on first use and kept for the fragment's whole life, across view recreations.
     */
    private IProgressLoader mProgressLoader;

    protected abstract VB viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the root is returned or added to the wrapper below;
        // attaching it here as well would add it twice.
        binding = viewBindingInflate(inflater, container, false);
        // initArgs runs before initTitle, so a title can use arguments that have already been
        // read.
        initArgs();
        TitleBar titleBar = initTitle();
        if (titleBar == null) {
            return binding.getRoot();
        }
        LinearLayout page = new LinearLayout(inflater.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A height of 0 with weight 1 lets the content fill whatever space the title bar leaves.
        page.addView(binding.getRoot(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return page;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initListeners();
    }

    protected void initArgs() {
    }

    /**
     * The page's title bar: titled with its @Page name, the left button leaves the page. A page
     * that returns null has none.
     */
    protected TitleBar initTitle() {
        TitleBar titleBar = new TitleBar(requireContext());
        titleBar.setTitle(getPageName());
        titleBar.setLeftImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        titleBar.setLeftClickListener(v -> popToBack());
        return titleBar;
    }

    protected abstract void initViews();

    protected void initListeners() {
    }

    /**
     * The page's progress dialog; the same one every time.
     */
    public IProgressLoader getProgressLoader() {
        // One loader per fragment, so every request on this page that shows progress shares one
        // dialog and one message.
        if (mProgressLoader == null) {
            mProgressLoader = new ProgressLoader();
        }
        return mProgressLoader;
    }

    /**
     * The page's progress dialog, showing message.
     */
    public IProgressLoader getProgressLoader(String message) {
        IProgressLoader loader = getProgressLoader();
        loader.updateMessage(message);
        return loader;
    }

    @Override
    public void onDestroyView() {
        // Dismissed before the view goes, so a dialog left showing does not outlive the page.
        if (mProgressLoader != null) {
            mProgressLoader.dismissLoading();
        }
        super.onDestroyView();
        // Dropping the binding releases the views; code that runs after this, such as a late
        // network callback, sees null.
        binding = null;
    }

    /**
     * A dialog with a spinner and a message.
     */
    private class ProgressLoader implements IProgressLoader {
        private Dialog mDialog;
        private TextView mMessage;
        private String mText = "";

        @Override
        public void showLoading() {
            if (mDialog == null) {
                LinearLayout layout = new LinearLayout(requireContext());
                // Converts 24 dp to pixels: on a density 2.0 screen the padding is 48 px.
                int padding = (int) (24 * getResources().getDisplayMetrics().density);
                layout.setPadding(padding, padding, padding, padding);
                layout.setGravity(Gravity.CENTER_VERTICAL);
                layout.addView(new ProgressBar(requireContext()));
                mMessage = new TextView(requireContext());
                mMessage.setPadding(padding, 0, 0, 0);
                layout.addView(mMessage);
                // Built once and reused; only the message text changes from one show to the next.
                mDialog = new AlertDialog.Builder(requireContext()).setView(layout).create();
                mDialog.setCanceledOnTouchOutside(false);
            }
            mMessage.setText(mText);
            mDialog.show();
        }

        @Override
        public void dismissLoading() {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }

        @Override
        public void updateMessage(String msg) {
            // Kept in mText so that a message set before the first showLoading is applied when the
            // dialog is built.
            mText = msg;
            if (mMessage != null) {
                mMessage.setText(msg);
            }
        }
    }
}
