package com.ellatia.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.ellatia.sample.activity.LoginActivity;
import com.ellatia.sample.activity.MainActivity;
import com.ellatia.sample.fragment.main.ReserveSampleFragment;
import com.ellatia.sample.fragment.other.LoginFragment;
import com.ellatia.sample.utils.MMKVUtils;
import com.ellatia.sample.utils.TokenUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Start and login against the server stand-in: the launcher's login page, then the main tabs with
 * the configuration loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void loginFromTheLauncher() throws Exception {
        // The server starts before launch because the launched app sends its requests to it.
        AppRun.startServer();
        FragmentActivity login = (FragmentActivity) AppRun.launch();
        // first run: the privacy dialog; the button waits for the agreement
        AlertDialog privacy = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        assertFalse(((CheckBox) login.findViewById(R.id.cb_protocol)).isChecked());
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        // Accepting the dialog also ticks the agreement box and enables the button, as the
        // assertions that follow show.
        privacy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the click before the checkbox and button states are read.
        ShadowLooper.idleMainLooper();
        assertTrue(((CheckBox) login.findViewById(R.id.cb_protocol)).isChecked());
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());

        // the protocol links open their pages; back returns to the login page
        String[] protocols = {"用户协议", "隐私政策"};
        int[] links = {R.id.tv_user_protocol, R.id.tv_privacy_protocol};
        for (int i = 0; i < links.length; i++) {
            login.findViewById(links[i]).performClick();
            ShadowLooper.idleMainLooper();
            // Each link index is paired with protocols[i], so both arrays must keep the same
            // order.
            assertTrue(((TextView) login.findViewById(R.id.tv_protocol_text)).getText().toString().startsWith(protocols[i]));
            // Back goes through the activity's dispatcher, and the check after the loop shows the
            // login page is on top again.
            login.getOnBackPressedDispatcher().onBackPressed();
            ShadowLooper.idleMainLooper();
        }
        assertTrue(AppRun.topPage(login) instanceof LoginFragment);

        // validation: an empty account, then an empty password
        EditText account = login.findViewById(R.id.et_phone_number);
        EditText password = login.findViewById(R.id.et_verify_code);
        // Validation happens synchronously on the click, so the error can be read at once without
        // waiting.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入账号", String.valueOf(account.getError()));
        account.setText("admin");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入密码", String.valueOf(password.getError()));

        // a wrong password: the server's message
        password.setText("654321");
        login.findViewById(R.id.btn_login).performClick();
        // The server's answer arrives asynchronously, so waitFor polls until the toast text
        // matches.
        assertTrue(AppRun.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast())));
        // A refused login must leave no token behind.
        assertFalse(TokenUtils.hasToken());

        // the right one, remembered: token saved, main tabs, configuration loaded
        password.setText("123456");
        ((CheckBox) login.findViewById(R.id.cb_remember_password)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(AppRun.waitFor(TokenUtils::hasToken));
        // The stored password must not contain the typed text in plain form.
        assertFalse(MMKVUtils.getString("saved_password", "").contains("123456")); // kept encrypted
        assertTrue(login.isFinishing());
        // AppRun.next hands over the activity that was started after login; the assertion confirms
        // it is the main activity.
        Activity main = AppRun.next();
        assertTrue(main instanceof MainActivity);
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        // The configuration loads after the main activity starts, so this polls until both fields
        // are set.
        assertTrue(AppRun.waitFor(() -> app.mcfg != null && app.mCommon != null));
        assertEquals(3, app.mcfg.getCanteens_list().size()); // 全部 and the school's two canteens
        // MainFragment's buttons now open their pages
        main.findViewById(R.id.open_manage).performClick();
        // The click on the manage button starts another activity, which must host the sample entry
        // fragment under its class-name tag.
        FragmentActivity manage = (FragmentActivity) AppRun.next();
        assertNotNull(manage.getSupportFragmentManager().findFragmentByTag(ReserveSampleFragment.class.getName()));

        // next time (after a logout) the account and password are filled in
        TokenUtils.handleLogoutSuccess();
        Activity again = AppRun.next();
        assertTrue(again instanceof LoginActivity);
        // The new login page is filled from the remembered login, with the checkbox still ticked.
        assertEquals("admin", ((EditText) again.findViewById(R.id.et_phone_number)).getText().toString());
        assertEquals("123456", ((EditText) again.findViewById(R.id.et_verify_code)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.cb_remember_password)).isChecked());
    }
}
