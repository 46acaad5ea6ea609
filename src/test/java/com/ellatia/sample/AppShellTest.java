/*
 * Drives the app from its launcher under Robolectric. The first test checks two starts: one with
 * no saved token shows the login page, and one with a token reaches the main activity, where the
 * bottom buttons swap which tab page is visible. The second test goes from the main tab and then
 * from the profile tab into settings, and confirms logout through its dialog. The tab helper
 * clicks a button, drains the main looper so the fragment work runs, then looks the page up by its
 * class name as its tag.
 */
package com.ellatia.sample;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ellatia.sample.activity.MainActivity;
import com.ellatia.sample.fragment.main.MainFragment;
import com.ellatia.sample.fragment.other.LoginFragment;
import com.ellatia.sample.fragment.other.SettingsFragment;
import com.ellatia.sample.fragment.profile.ProfileFragment;
import com.ellatia.sample.fragment.trending.TrendingFragment;
import com.ellatia.sample.utils.TokenUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The app's start from the manifest's launcher: the login page or the main tabs; Settings and logout. */
@RunWith(RobolectricTestRunner.class)
public class AppShellTest {

    /**
     * The return is null when no fragment was added under that class name, so a caller's isVisible
     * check would throw a NullPointerException rather than fail its assertion.
     */
    private static Fragment tab(Activity main, int button, Class<? extends Fragment> page) {
        main.findViewById(button).performClick();
        // The tab switch is a fragment transaction run later on the main looper, so without idling
        // here the lookup can run before the page exists.
        ShadowLooper.idleMainLooper();
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag(page.getName());
    }

    @Test
    public void launcherShowsTheLoginPageWithoutATokenAndTheMainTabsWithOne() throws Exception {
        Activity launcher = AppRun.launch();
        assertTrue(launcher.getApplication() instanceof MyApp);
        assertFalse(launcher.isFinishing());
        assertTrue(AppRun.topPage(launcher) instanceof LoginFragment);

        // A second start, this time for the named account, must reach the main activity, as the
        // next assertion checks.
        Activity main = AppRun.main("kinder");
        assertTrue(main instanceof MainActivity);
        Fragment trending = tab(main, R.id.tab_trending, TrendingFragment.class);
        assertTrue(trending.isVisible());
        assertTrue(tab(main, R.id.tab_profile, ProfileFragment.class).isVisible());
        // Switching to profile hides the trending page instead of only covering it.
        assertFalse(trending.isVisible());
        assertTrue(tab(main, R.id.tab_main, MainFragment.class).isVisible());
    }

    @Test
    public void settingsOpenFromTheMainAndProfileTabsAndLogoutAsksFirst() throws Exception {
        Activity main = AppRun.main("admin");
        Activity settings = AppRun.open(main, "系统设置");
        assertTrue(AppRun.topPage(settings) instanceof SettingsFragment);
        assertNotNull(AppRun.withText(settings, "留样设置"));
        AppRun.click(settings, "返回"); // the first page's back leaves its activity
        assertTrue(settings.isFinishing());
        // The main activity is still open after settings finished, so its profile tab offers a
        // second way into settings.
        tab(main, R.id.tab_profile, ProfileFragment.class);
        Activity again = AppRun.open(main, "设置");
        assertTrue(AppRun.topPage(again) instanceof SettingsFragment);

        AppRun.click(again, "退出登录");
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Tapping logout only opens the confirmation, and the token is still saved until the
        // positive button is pressed.
        assertTrue(confirm.isShowing() && TokenUtils.hasToken());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(TokenUtils.hasToken());
        // Confirming clears the token and finishes both the main and the settings activity; the
        // next activity started shows the login page.
        assertTrue(main.isFinishing() && again.isFinishing());
        assertTrue(AppRun.topPage(AppRun.next()) instanceof LoginFragment);
    }
}
