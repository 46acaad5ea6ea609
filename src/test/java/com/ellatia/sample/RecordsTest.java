/*
 * Tests the sample records page. AppRun logs an account in, records are added through the same API
 * client the app uses, and then the page is opened on its records tab. Each meal tab is a
 * RecordListFragment, found by the pager's fragment tag. The helpers split the work: tab locates a
 * tab, count polls while moving the main looper clock, row scrolls to and returns a bound item
 * view, and pickDate and confirm drive the dialogs. Within a test the server keeps its state, so
 * every expected count builds on the steps before it; for example, the deletion is what leaves the
 * list empty.
 */
package com.ellatia.sample;

import static com.ellatia.sample.AppRun.waitFor;
import static com.ellatia.sample.AppRun.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ellatia.sample.core.http.api.ApiService;
import com.ellatia.sample.fragment.main.RecordDetailsFragment;
import com.ellatia.sample.fragment.main.RecordFragment;
import com.ellatia.sample.fragment.main.RecordListFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.request.CustomRequest;
import com.xuexiang.xhttp2.utils.HttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import server.SchoolServer;

/** Sample records (留样记录): the meal tabs, date and canteen filters, paging, delete; the details page. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

    /**
     * Launcher with the account's token saved -> main tab -> 留样记录; what the account adds before
     * runs first.
     */
    private static Activity records(String account, Runnable before) throws Exception {
        // before runs after the account is set up but before the page opens, so the records it
        // adds appear in the first load.
        Activity main = AppRun.main(account);
        before.run();
        return AppRun.open(main, "留样记录");
    }

    /** Adds a record as sample entry does (the server's add). */
    private static void add(int recipeId, int eatUse, String canteen, String image) {
        // The body mirrors sample entry's request: weight as the string "150", two operators, and
        // a one-element image array.
        Map<String, Object> map = new HashMap<>();
        map.put("recipe_id", recipeId);
        map.put("eat_use", eatUse);
        map.put("weight", "150");
        map.put("canteens_id", canteen);
        map.put("reserved_acter", "张三");
        map.put("destroy_acter", "李四");
        map.put("images", new String[]{image});
        // Requests the access token on the request, which is why add is only called inside before,
        // once AppRun.main has set up the account.
        CustomRequest request = XHttp.custom().accessToken(true);
        // blockingFirst waits for the server's reply, so the record already exists when the page
        // opens. A code of 0 counts as success.
        assertEquals(0, request.create(ApiService.IPostService.class).reservedSampleAdd(HttpUtils.getJsonRequestBody(map)).blockingFirst().getCode());
    }

    private static RecordListFragment tab(Activity page, int position) {
        // The tabs are child fragments of the RecordFragment, which is looked up by its class
        // name.
        Fragment holder = ((FragmentActivity) page).getSupportFragmentManager().findFragmentByTag(RecordFragment.class.getName());
        // The tag follows the pager fragment pattern android:switcher:<pager id>:<position>, so
        // position 0 is the first tab.
        return (RecordListFragment) holder.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
    }

    /** Waits (the refresh layout's animations run on the clock) until the tab lists n records, at rest. */
    private static void count(Activity page, int position, int n) {
        SmartRefreshLayout refresh = tab(page, position).getView().findViewById(R.id.refreshLayout);
        assertTrue("records: " + n, waitFor(() -> {
            // Each poll moves the clock by 100 ms; without that the refresh animation never
            // finishes and the state never returns to None.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Both conditions are required, because the item count can match while a refresh or
            // load is still running.
            return tab(page, position).mRecordListAdapter.getItemCount() == n && refresh.getState() == RefreshState.None;
        }));
    }

    private static View row(Activity page, int position, int index) {
        RecyclerView list = tab(page, position).getView().findViewById(R.id.recyclerView);
        // RecyclerView only binds rows near the visible area, so the list is scrolled and laid out
        // first. Without this, row 10 would have no view holder.
        list.scrollToPosition(index);
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(index).itemView;
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.tv_recipe_name)).getText().toString();
    }

    /** Opens the tab's date picker (start or end), turns it to the date and confirms. */
    private static void pickDate(Activity page, int position, int button, LocalDate date) {
        tab(page, position).getView().findViewById(button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        DatePicker picker = find(dialog.getWindow().getDecorView(), DatePicker.class);
        // DatePicker months start at 0 while LocalDate months start at 1, so March (3) becomes 2.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first search that returns the first view of the type in pre-order, or null if none is
     * found.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        // The instanceof check in the loop condition stops the loop at once for leaf views.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Assumes the latest dialog is an AlertDialog, then presses its positive button and runs what
     * the press posted.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void mealTabsPageFilterRefreshAndDelete() throws Exception {
        // 早餐: the seeded record of today and ten added by sample entry, newest first, ten a page
        Activity page = records("admin", () -> {
            for (int i = 0; i < 10; i++) {
                add(2, 0, "1", "");
            }
        });
        SmartRefreshLayout refresh = tab(page, 0).getView().findViewById(R.id.refreshLayout);
        count(page, 0, 10);
        // Newest first puts the added records on top; the seeded record lands at index 10, on the
        // second page.
        assertEquals("白粥", name(row(page, 0, 0)));
        // With no date picked, the start date shown is the first day of this month.
        assertEquals(LocalDate.now().withDayOfMonth(1).toString(), ((TextView) page.findViewById(R.id.btn_date_start)).getText());
        refresh.autoLoadMore();
        count(page, 0, 11);
        assertEquals("小米粥", name(row(page, 0, 10)));
        // A third page has nothing left, so the list stays at 11 and a toast reports that
        // everything is loaded.
        refresh.autoLoadMore();
        assertTrue(waitFor(() -> "数据全部加载完毕".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(11, tab(page, 0).mRecordListAdapter.getItemCount());
        // a picked canteen reloads page 1 with paging open again
        count(page, 0, 11);
        tab(page, 0).getView().findViewById(R.id.btn_canteens).performClick();
        // Reloading to 10 and then reaching 11 again shows that canteen item 1 keeps all eleven
        // records and that load-more works again after the filter.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        confirm();
        count(page, 0, 10);
        refresh.autoLoadMore();
        count(page, 0, 11);

        // 课间餐 lists eat_use 5
        count(page, 3, 1);
        assertEquals("水果拼盘", name(row(page, 3, 0)));

        // 中餐: this month has 红烧肉 (第二食堂); from 45 days back 番茄炒蛋 (第一食堂) comes in too
        AppRun.click(page, "中餐");
        count(page, 1, 1);
        LocalDate today = LocalDate.now();
        // A start date 45 days back widens the range enough to take in the older record, so the
        // count goes from 1 to 2.
        pickDate(page, 1, R.id.btn_date_start, today.minusDays(45));
        count(page, 1, 2);
        // An end date 50 days back falls before the 45-day start, so it is refused with a toast.
        pickDate(page, 1, R.id.btn_date_end, today.minusDays(50));
        assertEquals("结束时间不能小于开始时间", ShadowToast.getTextOfLatestToast());
        // A start of tomorrow falls after the end date, so it is refused too; the count staying at
        // 2 afterwards shows neither bad date was applied.
        pickDate(page, 1, R.id.btn_date_start, today.plusDays(1));
        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
        count(page, 1, 2);
        tab(page, 1).getView().findViewById(R.id.btn_canteens).performClick();
        AlertDialog canteens = (AlertDialog) ShadowDialog.getLatestDialog();
        // Canteen item 1 narrows the two lunch records down to one.
        shadowOf(canteens).clickOnItem(1);
        confirm();
        count(page, 1, 1);
        assertEquals("番茄炒蛋", name(row(page, 1, 0)));

        // a long press asks, deletes and reloads: nothing left under these filters
        row(page, 1, 0).performLongClick();
        assertEquals("是否删除该留样记录？", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        confirm();
        count(page, 1, 0);
        assertNotNull(withText(page, "暂无数据"));

        // pull to refresh clears the filters
        SmartRefreshLayout lunch = tab(page, 1).getView().findViewById(R.id.refreshLayout);
        // The refresh brings back the default range, which holds only the remaining lunch record,
        // and resets both filter buttons to their prompts.
        lunch.autoRefresh();
        count(page, 1, 1);
        assertEquals("红烧肉", name(row(page, 1, 0)));
        assertNotNull(withText(page, "请选择开始时间"));
        assertNotNull(withText(page, "请选择食堂"));

        // with the server out of reach a refresh and a load-more end and keep the list; the
        // details page closes its loader
        SchoolServer.stop();
        for (Runnable pull : new Runnable[]{lunch::autoRefresh, lunch::autoLoadMore}) {
            // The toast count is taken before each pull, so the wait is for a new toast even when
            // its text repeats the previous one.
            int toasts = ShadowToast.shownToastCount();
            pull.run();
            assertTrue(waitFor(() -> ShadowToast.shownToastCount() > toasts));
            // count also waits for the refresh state to be None, so the pull has ended and the one
            // row was kept.
            count(page, 1, 1);
            assertNotNull(withText(page, "红烧肉"));
        }
        // Opens the details page while the server is still down.
        row(page, 1, 0).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(AppRun.topPage(page) instanceof RecordDetailsFragment);
        // Assumes the latest dialog is the details page's loader; it must close even though the
        // request failed.
        assertTrue(waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
    }

    @Test
    public void detailsShowEveryPartAndDelete() throws Exception {
        String image = AppRun.baseUrl() + "api/rsample/tag/1.png";
        // Adds one breakfast record with an empty canteen; with the seeded record that makes 2,
        // and the newer one is row 0.
        Activity page = records("admin", () -> add(4, 0, "", image));
        count(page, 0, 2);
        row(page, 0, 0).performClick();
        ShadowLooper.idleMainLooper();
        FragmentActivity host = (FragmentActivity) page;
        Fragment details = AppRun.topPage(page);
        assertTrue(details instanceof RecordDetailsFragment);
        // The details load asynchronously, so this waits for the recipe name to appear before
        // reading the other fields.
        assertTrue(waitFor(() -> withText(page, "皮蛋瘦肉粥") != null));
        // an empty canteen is 全部; the recipe's products in grams; the outbound products
        for (String text : new String[]{"全部", "实验小学", "早餐", "150", "张三", "熬煮", "鸡蛋", "40克", "东北大米", "丰收粮油公司", "25千克"}) {
            assertNotNull(text, withText(page, text));
        }
        // the first image opens its preview
        details.getView().findViewById(R.id.iv_image).performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        preview.dismiss();

        // the icon asks (no keeps it); the text asks, deletes, the list reloads, the page closes
        View icon = ((ViewGroup) withText(page, "删除").getParent()).getChildAt(0);
        icon.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(details.isAdded());
        AppRun.click(page, "删除");
        confirm();
        // Deleting pops the details page; the list then reloads to only the seeded record, and an
        // empty back stack shows the page was popped, not just hidden.
        assertTrue(waitFor(() -> !details.isAdded()));
        count(page, 0, 1);
        assertEquals("小米粥", name(row(page, 0, 0)));
        assertEquals(0, host.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void aSchoolWithoutCanteensHasNoCanteenPickerAndAnEmptyList() throws Exception {
        // This account has no canteens, and nothing is added before the page opens.
        Activity page = records("kinder", () -> { });
        assertTrue(waitFor(() -> withText(page, "暂无数据") != null));
        // Without canteens the canteen button is GONE, and the canteen prompt text is absent too.
        assertEquals(View.GONE, tab(page, 0).getView().findViewById(R.id.btn_canteens).getVisibility());
        assertNull(withText(page, "请选择食堂"));
    }
}
