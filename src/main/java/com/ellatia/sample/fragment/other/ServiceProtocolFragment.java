/*
 * Shows one of two bundled text documents in a page whose title matches it. initArgs reads the two
 * argument flags first; initTitle and initViews then use them to pick the title string and the
 * asset path, and initViews loads the whole asset into the text view. With the immersive flag, the
 * activity's window goes full screen while the page's view exists and returns to normal in
 * onDestroyView.
 */
package com.ellatia.sample.fragment.other;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.ellatia.sample.R;
import com.ellatia.sample.core.BaseFragment;
import com.ellatia.sample.databinding.FragmentServiceProtocolBinding;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 服务协议界面: the user protocol or the privacy policy, its text read from the assets.
 */
@Page
public class ServiceProtocolFragment extends BaseFragment<FragmentServiceProtocolBinding> {

    public static final String KEY_IS_PRIVACY = "key_is_privacy";
    public static final String KEY_IS_IMMERSIVE = "key_is_immersive";

    private boolean isPrivacy;
    private boolean isImmersive;

    @Override
    protected FragmentServiceProtocolBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return FragmentServiceProtocolBinding.inflate(inflater, container, attachToRoot);
    }

    @Override
    protected void initArgs() {
        super.initArgs();
        // requireArguments throws when the page was opened without a Bundle; a missing key reads
        // as false, which means the user protocol and no full screen.
        isPrivacy = requireArguments().getBoolean(KEY_IS_PRIVACY);
        isImmersive = requireArguments().getBoolean(KEY_IS_IMMERSIVE);
    }

    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.initTitle();
        // Reads the flag initArgs set, so the base class has to run initArgs before initTitle;
        // otherwise the user protocol title shows.
        titleBar.setTitle(getString(isPrivacy ? R.string.title_privacy_protocol : R.string.title_user_protocol));
        return titleBar;
    }

    @Override
    protected void initViews() {
        if (isImmersive) {
            // The flag belongs to the activity's window, which outlives this page, so
            // onDestroyView has to clear it again.
            requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        binding.tvProtocolText.setText(readAsset(isPrivacy ? "protocol/privacy.txt" : "protocol/user.txt"));
    }

    private String readAsset(String path) {
        try (InputStream in = requireContext().getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // All bytes are decoded together, so a multi-byte UTF-8 character split across two
            // 4096-byte reads still decodes correctly.
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            // A missing or unreadable asset leaves the page with an empty text instead of failing.
            return "";
        }
    }

    @Override
    public void onDestroyView() {
        if (isImmersive) {
            requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onDestroyView();
    }
}
