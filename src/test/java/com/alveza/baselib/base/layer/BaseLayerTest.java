/*
 * Robolectric tests of the base library's activity title bar, the lazy-loading fragment and three
 * list adapters. Screen and Lazy are minimal subclasses whose initData only counts calls, so the
 * tests can check when loading runs.
 */
package com.alveza.baselib.base.layer;

import static org.junit.Assert.*;

import android.os.Bundle;
import android.view.*;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alveza.baselib.R;
import com.alveza.baselib.manager.intent.JYDBBundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class BaseLayerTest {

    /** The smallest screen on BaseActivity (the other library tests use it too); counts initData. */
    public static class Screen extends BaseActivity {
        public int loads;

        public Bundle saveParam(Bundle state) {
            return state;
        }

        public void initParams(JYDBBundle bundle) {
        }

        protected void initView() {
        }

        public void initData() {
            loads++;
        }
    }

    public static class Lazy extends BaseLazyLoadFragment {
        int loads;

        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            return onCreatView(inflater, container, R.layout.layout_empty_util_error);
        }

        public void initView(View view) {
        }

        public void initData() {
            loads++;
        }
    }

    @Test
    public void setContentPutsTheLayoutUnderTheTitleBarWhoseBackFinishes() {
        // setup takes the activity through create, start and resume, and by then initData has run
        // exactly once.
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        screen.setContent(R.layout.layout_empty_util_error);
        screen.setTitle("订单");
        screen.setBackTitle("返回");
        assertEquals(1, screen.loads);
        assertEquals("订单", text(screen.findViewById(R.id.tvTitle)));
        assertEquals("返回", text(screen.findViewById(R.id.tvTitleBack)));
        // reload sits one level inside the inflated layout, whose root must be a direct child of
        // flTitleContent.
        assertSame(screen.findViewById(R.id.flTitleContent), ((View) screen.findViewById(R.id.reload).getParent()).getParent());
        screen.findViewById(R.id.llTitleBack).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void lazyFragmentLoadsOnceWhenItsViewExistsAndItIsVisible() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        Lazy hidden = new Lazy();
        // The hint is set before the fragment is attached, so it starts hidden.
        hidden.setUserVisibleHint(false);
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, hidden).commitNow();
        hidden.setTitle("消息");
        assertEquals("消息", text(hidden.getView().findViewById(R.id.tvTitle)));
        // The view exists but is hidden, so nothing has loaded yet; the title still reached the
        // fragment's own title bar.
        assertEquals(0, hidden.loads);
        hidden.setUserVisibleHint(true);
        hidden.setUserVisibleHint(false);
        hidden.setUserVisibleHint(true);
        // Visible, hidden, then visible again still loads only once.
        assertEquals(1, hidden.loads);

        Lazy shown = new Lazy();
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, shown).commitNow();
        // The default hint is visible, so this fragment loads as soon as commitNow creates its
        // view.
        assertEquals(1, shown.loads);
    }

    @Test
    public void pagedAdapterShowsItsFootOnlyPastAPageThePlainOneAlways() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        RecyclerView list = listOn(screen);
        // convert writes the item and its adapter position into the toast text view.
        RRecyclerAdapter<String> paged = new RRecyclerAdapter<String>(screen, R.layout.inf_toast_text, new ArrayList<>(Arrays.asList("a", "b"))) {
            public void convert(RecyclerHolder holder, String data, int position) {
                holder.setText(R.id.tvToastText, data + position);
            }
        };
        View head = new View(screen);
        View head2 = new View(screen);
        View foot = new View(screen);
        paged.setPageSize(3);
        paged.addHeadView(head);
        paged.addHeadView(head2);
        paged.addFootView(foot);
        // Page size 3 with two items hides the foot: 2 heads + 2 items = 4.
        assertEquals(4, paged.getItemCount());
        paged.getDatas().add("c");
        list.setAdapter(paged);
        layout(list);
        // With a third item the list reaches the page size and the foot shows: 2 heads + 3 items +
        // 1 foot = 6.
        assertEquals(6, list.getChildCount());
        assertSame(head, list.getChildAt(0));
        assertSame(head2, list.getChildAt(1));
        // The first item sits at adapter position 2, after the heads, so convert shows a2.
        assertEquals("a2", text(list.getChildAt(2).findViewById(R.id.tvToastText)));
        assertSame(foot, list.getChildAt(5));

        // a row whose root is as wide as its parent keeps that width; two feet each show
        PRecyclerAdapter<String> plain = new PRecyclerAdapter<String>(screen, R.layout.dialog_item_find_car_vin_car_lib, Arrays.asList("x")) {
            public void convert(RecyclerHolder holder, String data, int position) {
            }
        };
        View foot2 = new View(screen);
        plain.addFootView(new View(screen));
        plain.addFootView(foot2);
        list.setAdapter(plain);
        layout(list);
        // This adapter has no page size: 1 item + 2 feet = 3 children, and the foot added last
        // comes last.
        assertEquals(3, list.getChildCount());
        // 480 is the width layout() imposes.
        assertEquals(480, list.getChildAt(0).getWidth());
        assertSame(foot2, list.getChildAt(2));

        RRecyclerAdapter<String> noLayout = new RRecyclerAdapter<String>(screen) {
            public void convert(RecyclerHolder holder, String data, int position) {
            }
        };
        noLayout.setDatas(Arrays.asList("y"));
        // Built without a layout id, the adapter still counts the data given by setDatas.
        assertEquals(1, noLayout.getItemCount());
    }

    @Test
    public void plainAdapterHandsOnClicksAndLongClicksAndItsHolderShowsAnImageOnVisible() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        RecyclerView list = listOn(screen);
        List<String> heard = new ArrayList<>();
        BaseRecycleViewAdapter<String> adapter = new BaseRecycleViewAdapter<String>(screen, Arrays.asList("a", "b"), R.layout.item_vin_scan_red_point) {
            protected void onBindData(BaseViewHolder holder, String bean, int position) {
                holder.setImageVisible(R.id.iv, position == 0 ? View.VISIBLE : View.GONE);
            }
        };
        adapter.setOnItemClickListner((view, position) -> heard.add("click " + position));
        adapter.setOnItemLongClickListener((view, position) -> heard.add("long " + position));
        list.setAdapter(adapter);
        layout(list);
        // Clicks land on the row's root view, and each listener gets position 0.
        list.getChildAt(0).performClick();
        list.getChildAt(0).performLongClick();
        assertEquals(Arrays.asList("click 0", "long 0"), heard);
        // onBindData made row 0's image visible.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv).getVisibility());
    }

    private static RecyclerView listOn(Screen screen) {
        RecyclerView list = new RecyclerView(screen);
        list.setLayoutManager(new LinearLayoutManager(screen));
        // The list becomes the whole content of the screen.
        screen.setContentView(list);
        return list;
    }

    private static void layout(View view) {
        // An exact 480 x 1600 px measure and layout makes the list create its rows at once, so
        // child counts and widths can be asserted without waiting for a frame.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 1600);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
