/*
 * Builds a vlayout list by hand in a bare activity. One DelegateAdapter joins a single title
 * section and a two-row list section. The RecyclerView is measured and laid out at 480 by 800 so
 * that rows exist without a real frame. The test then checks for three rows, their titles in
 * section order, tops that strictly rise down the list, and a position counted from the section's
 * own start.
 */
package com.ellatia.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.ellatia.sample.adapter.base.delegate.SimpleDelegateAdapter;
import com.ellatia.sample.adapter.base.delegate.SingleDelegateAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The vlayout delegate adapters: a one-row section and a list section in one vlayout list. */
@RunWith(RobolectricTestRunner.class)
public class DelegateAdaptersTest {

    @Test
    public void singleAndSimpleAdaptersLayOutAndBindTheirRows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        VirtualLayoutManager manager = new VirtualLayoutManager(activity);
        list.setLayoutManager(manager);
        DelegateAdapter sections = new DelegateAdapter(manager);
        // This section has no item data, so its bind sets the fixed title itself.
        sections.addAdapter(new SingleDelegateAdapter(R.layout.adapter_title_item) {
            @Override
            public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
                holder.text(R.id.tv_title, "今日菜谱");
            }
        });
        // The position passed to bindData counts within this section: list row 2 is item 1 here,
        // which gives 第2道.
        sections.addAdapter(new SimpleDelegateAdapter<String>(R.layout.adapter_item_simple_list_2,
                new LinearLayoutHelper(), new String[]{"红烧肉", "番茄炒蛋"}) {
            @Override
            protected void bindData(@NonNull RecyclerViewHolder holder, int position, String item) {
                holder.text(R.id.tv_title, item).text(R.id.tv_sub_title, "第" + (position + 1) + "道");
            }
        });
        list.setAdapter(sections);
        activity.setContentView(list);
        // An explicit measure and layout replace a drawn frame, so the layout manager creates and
        // places its rows now.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        assertEquals(3, list.getChildCount());
        String[] titles = {"今日菜谱", "红烧肉", "番茄炒蛋"};
        // The start value is below any real top, so the first row at top 0 passes the
        // strictly-greater check.
        int top = -1;
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
            assertTrue(row.getTop() > top);
            top = row.getTop();
        }
        assertEquals("第2道", ((TextView) list.getChildAt(2).findViewById(R.id.tv_sub_title)).getText().toString());
    }
}
