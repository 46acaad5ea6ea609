package com.ellatia.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ellatia.sample.activity.ActivateCodeActivity;
import com.ellatia.sample.activity.LoginActivity;
import com.ellatia.sample.activity.MainActivity;
import com.ellatia.sample.fragment.main.MainFragment;
import com.ellatia.sample.fragment.other.AboutFragment;
import com.ellatia.sample.fragment.other.CameraManageFragment;
import com.ellatia.sample.fragment.other.FaceManageFragment;
import com.ellatia.sample.fragment.other.LatFragment;
import com.ellatia.sample.fragment.other.LoginFragment;
import com.ellatia.sample.fragment.other.PrintFragment;
import com.ellatia.sample.fragment.other.ServiceProtocolFragment;
import com.ellatia.sample.fragment.other.SettingsFragment;
import com.ellatia.sample.fragment.other.WeightFragment;
import com.ellatia.sample.fragment.profile.ProfileFragment;
import com.ellatia.sample.fragment.trending.TrendingFragment;
import com.ellatia.sample.utils.TokenUtils;
import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app shell from the launcher: login page or main tabs, the tabs, Settings, About, the protocol
 * pages, a page's back button and logout.
 */
@RunWith(RobolectricTestRunner.class)
public class AppShellTest {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Activity launch() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        idle();
        return activity;
    }

    /** Builds the activity the app asked to start last, checking it is of the expected class. */
    private static <T extends Activity> T startNext(Class<T> expected) {
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no activity started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, next).setup().get();
        idle();
        return activity;
    }

    /** The page an XPageActivity (or the launcher) shows on top. */
    private static Fragment topPage(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static TitleBar titleBar(Fragment page) {
        return (TitleBar) ((ViewGroup) page.getView()).getChildAt(0);
    }

    private static MainActivity launchWithToken() {
        TokenUtils.handleLoginSuccess("token-1");
        Activity launcher = launch();
        assertTrue(launcher.isFinishing());
        return startNext(MainActivity.class);
    }

    @Test
    public void launcherShowsLoginPageWithoutToken() {
        Activity launcher = launch();
        assertFalse(launcher.isFinishing());
        assertTrue(topPage(launcher) instanceof LoginFragment);
    }

    @Test
    public void launcherShowsMainTabsWithTokenAndEachTabShowsItsPage() {
        MainActivity main = launchWithToken();
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertTrue(home instanceof MainFragment && home.isVisible());

        click(main, R.id.tab_trending);
        Fragment trending = main.getSupportFragmentManager().findFragmentByTag(TrendingFragment.class.getName());
        assertTrue(trending.isVisible());
        assertFalse(home.isVisible());

        click(main, R.id.tab_profile);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(ProfileFragment.class.getName()).isVisible());
        assertFalse(trending.isVisible());

        click(main, R.id.tab_main);
        assertTrue(home.isVisible());
    }

    @Test
    public void settingsOpensFromMainTabAndProfileAndOpensItsPages() {
        MainActivity main = launchWithToken();
        click(main, R.id.open_setting);
        Activity settings = startNext(XPageActivity.class);
        assertTrue(topPage(settings) instanceof SettingsFragment);
        assertEquals("留样设置", ((TextView) titleBar(topPage(settings)).getChildAt(1)).getText().toString());

        Object[][] rows = {{R.id.menu_print, PrintFragment.class}, {R.id.menu_voice, LatFragment.class},
                {R.id.menu_face_manage, FaceManageFragment.class}, {R.id.menu_camera, CameraManageFragment.class},
                {R.id.menu_weight, WeightFragment.class}};
        for (Object[] row : rows) {
            click(settings, (Integer) row[0]);
            assertEquals(row[1], topPage(settings).getClass());
            titleBar(topPage(settings)).getChildAt(0).performClick();
            idle();
            assertTrue(topPage(settings) instanceof SettingsFragment);
        }
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        click(settings, R.id.menu_activate_code);
        ActivateCodeActivity code = startNext(ActivateCodeActivity.class);
        assertEquals("a1b2c3d4e5f60718", ((TextView) code.findViewById(R.id.tv1)).getText().toString());

        click(main, R.id.tab_profile);
        click(main, R.id.menu_settings);
        assertTrue(topPage(startNext(XPageActivity.class)) instanceof SettingsFragment);
    }

    @Test
    public void aboutOpensFromProfileAndItsProtocolPageGoesBack() {
        MainActivity main = launchWithToken();
        click(main, R.id.tab_profile);
        click(main, R.id.menu_about);
        Activity about = startNext(XPageActivity.class);
        assertTrue(topPage(about) instanceof AboutFragment);

        clickText(about.findViewById(R.id.about_list), app().getString(R.string.title_user_protocol));
        Fragment protocol = topPage(about);
        assertTrue(protocol instanceof ServiceProtocolFragment);
        assertTrue(((TextView) about.findViewById(R.id.tv_protocol_text)).getText().toString().startsWith("用户协议"));

        titleBar(protocol).getChildAt(0).performClick();
        idle();
        assertTrue(topPage(about) instanceof AboutFragment);
        // the first page's back button leaves its activity
        titleBar(topPage(about)).getChildAt(0).performClick();
        idle();
        assertTrue(about.isFinishing());
    }

    @Test
    public void protocolPagesOpenFromLoginPage() {
        Activity launcher = launch();
        click(launcher, R.id.tv_privacy_protocol);
        assertTrue(topPage(launcher) instanceof ServiceProtocolFragment);
        assertTrue(((TextView) launcher.findViewById(R.id.tv_protocol_text)).getText().toString().startsWith("隐私政策"));
        titleBar(topPage(launcher)).getChildAt(0).performClick();
        idle();
        assertTrue(topPage(launcher) instanceof LoginFragment);

        click(launcher, R.id.tv_user_protocol);
        assertTrue(((TextView) launcher.findViewById(R.id.tv_protocol_text)).getText().toString().startsWith("用户协议"));
    }

    @Test
    public void logoutAsksThenClearsTokenClosesActivitiesAndShowsLogin() {
        MainActivity main = launchWithToken();
        click(main, R.id.open_setting);
        Activity settings = startNext(XPageActivity.class);
        click(settings, R.id.menu_logout);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertTrue(TokenUtils.hasToken());

        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(TokenUtils.hasToken());
        assertTrue(main.isFinishing() && settings.isFinishing());
        Activity login = startNext(LoginActivity.class);
        assertTrue(topPage(login) instanceof LoginFragment);
    }

    private static void clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
            idle();
            return;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }
}
