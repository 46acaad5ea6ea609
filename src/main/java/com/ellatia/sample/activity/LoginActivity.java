/*
 * Decides at launch between the login page and the main tabs. With a token it forwards and
 * finishes, so back cannot return here; otherwise it opens LoginFragment.
 */
package com.ellatia.sample.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ellatia.sample.fragment.other.LoginFragment;
import com.ellatia.sample.utils.TokenUtils;
import com.xuexiang.xpage.base.XPageActivity;

/**
 * The launcher: the login page, or straight to the main tabs when a token is saved.
 */
public class LoginActivity extends XPageActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (TokenUtils.hasToken()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        // After recreation the fragment manager restores the page, and opening it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            openPage(LoginFragment.class);
        }
    }
}
