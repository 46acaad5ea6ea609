/*
 * Drives the set-meal page through a real launch under Robolectric. setMeals opens the page for an
 * account, page finds its fragment by class-name tag, card takes the first card of one day's
 * breakfast or lunch out of the pager's child fragment, and status reads a card's mark. The main
 * test runs one path in order: it waits for the adapter, checks tabs and cards, opens the
 * ingredients dialog, tries a wrong day, opens today's entry, posts a printed event, then rebuilds
 * the page to see the mark persist. The second test checks that an account with no set meal gets a
 * toast and no adapter.
 */
package com.ellatia.sample;

import static com.ellatia.sample.AppRun.waitFor;
import static com.ellatia.sample.AppRun.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.ellatia.sample.adapter.entity.PrintStatusEvent;
import com.ellatia.sample.fragment.main.ReserveSampleDetailsFragment;
import com.ellatia.sample.fragment.main.SetMealFragment;
import com.xuexiang.xpage.base.XPageFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** The week's set meals (套餐留样): today's tab, the meal cards, the day rule, the kept marks. */
@RunWith(RobolectricTestRunner.class)
public class SetMealTest {

    /** Launcher with the account's token saved -> main tab -> 套餐留样. */
    static Activity setMeals(String account) throws Exception {
        return AppRun.open(AppRun.main(account), "套餐留样");
    }

    private static Fragment page(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(SetMealFragment.class.getName());
    }

    /** The first card of the tab's breakfast (its lunch when lunch is true). */
    private static View card(Activity activity, int tab, boolean lunch) {
        // The tag is the one FragmentPagerAdapter gives each page: "android:switcher:", then the
        // pager's id, then the position. So tab 0 is 周一 and tab 6 is 周日, and the lookup is null
        // until the pager has built that page.
        Fragment list = page(activity).getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + tab);
        ViewGroup rows = list.getView().findViewById(lunch ? R.id.llLunchContainer : R.id.llBreakfastContainer);
        // Each container holds rows, and each row holds cards side by side, so the first child of
        // the first row is the meal's first card.
        return ((ViewGroup) rows.getChildAt(0)).getChildAt(0);
    }

    private static String status(View card) {
        return ((TextView) card.findViewById(R.id.tv_print_status)).getText().toString();
    }

    @Test
    public void todaysCardsOpenSampleEntryOnceAndKeepTheirPrintedMark() throws Exception {
        Activity activity = setMeals("admin");
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // The adapter is set only once the week has loaded, so every later lookup depends on this
        // wait.
        assertTrue(waitFor(() -> pager.getAdapter() != null));
        // the server's week runs 周一 (week_date 2) to 周日 (week_date 1); today's tab is selected
        int today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
        assertEquals(7, pager.getAdapter().getCount());
        assertEquals(today, pager.getCurrentItem());
        assertNotNull(withText(activity, "周一"));

        // 周一's breakfast: 小米粥 and 肉包 side by side, with their products, not yet sampled
        View first = card(activity, 0, false);
        ViewGroup row = (ViewGroup) first.getParent();
        assertEquals(2, row.getChildCount());
        assertEquals("小米粥", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("面粉、猪肉", ((TextView) row.getChildAt(1).findViewById(R.id.tv_food)).getText().toString());
        assertEquals("未留样", status(first));

        // the ingredients table: one header per eater group, grams below
        first.findViewById(R.id.rb_show).performClick();
        Dialog table = ShadowDialog.getLatestDialog();
        assertTrue(table.isShowing());
        for (String cell : new String[]{"小米粥", "小米", "幼儿", "小学", "初中", "高中", "成人", "20克", "30克"}) {
            assertNotNull(cell, withText(table.getWindow().getDecorView(), cell));
        }
        table.dismiss();

        // another day's card is refused; then (after 3 s) today's card opens sample entry, once
        card(activity, (today + 1) % 7, true).performClick();
        assertEquals("只能留样当日套餐~", ShadowToast.getTextOfLatestToast());
        Thread.sleep(3100);
        View todays = card(activity, today, false);
        todays.performClick();
        ShadowLooper.idleMainLooper();
        // A second click on the same card must not push a second entry page, and the back stack
        // count of 1 below proves it.
        todays.performClick();
        ShadowLooper.idleMainLooper();
        FragmentActivity host = (FragmentActivity) activity;
        assertEquals(1, host.getSupportFragmentManager().getBackStackEntryCount());
        Fragment entry = AppRun.topPage(host);
        assertTrue(entry instanceof ReserveSampleDetailsFragment);
        Bundle args = entry.getArguments();
        assertEquals(1, args.getInt("used"));

        // a printed tag: the entry page posts the status event and closes; the card is marked
        EventBus.getDefault().post(new PrintStatusEvent(args.getInt("id"), args.getInt("pageId"), args.getInt("used"), true));
        ((XPageFragment) entry).popToBack();
        ShadowLooper.idleMainLooper();
        assertEquals("已留样", status(card(activity, today, false)));
        assertEquals("未留样", status(card(activity, today, true)));

        // the mark is kept for the day across a restart
        activity.finish();
        // commitNow removes the old fragment at once, so the next launch builds a fresh
        // SetMealFragment and the mark must come from saved state, not from the old views.
        host.getSupportFragmentManager().beginTransaction().remove(page(activity)).commitNow();
        ShadowLooper.idleMainLooper();
        Activity again = setMeals("admin");
        assertTrue(waitFor(() -> ((ViewPager) again.findViewById(R.id.view_pager)).getAdapter() != null));
        assertEquals("已留样", status(card(again, today, false)));
        // Tomorrow's breakfast stays unmarked, so the saved mark belongs to one day and one meal.
        assertEquals("未留样", status(card(again, (today + 1) % 7, false)));
    }

    @Test
    public void anAccountWithoutASetMealIsTold() throws Exception {
        Activity activity = setMeals("chef");
        assertTrue(waitFor(() -> "当前账号没有下发套餐~".equals(ShadowToast.getTextOfLatestToast())));
        // With no set meal the adapter is never set, so the pager stays empty.
        assertEquals(null, ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter());
    }
}
