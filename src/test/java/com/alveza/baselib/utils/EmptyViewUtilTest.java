/*
 * Binds EmptyViewUtil to a content view inside a FrameLayout and walks it through the loading,
 * start, empty, error and content states. Placeholders appear as extra children of the frame, so
 * the child count, the child at each index and the content's visibility show which placeholder is
 * up and what it says.
 */
package com.alveza.baselib.utils;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alveza.baselib.R;
import com.alveza.baselib.base.bean.ListLoadStateEnum;
import com.alveza.baselib.base.layer.BaseLayerTest.Screen;
import com.alveza.baselib.manager.net.NetConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class EmptyViewUtilTest {

    @Test
    public void placeholdersSwapOverTheBoundViewByStateAndListResult() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        FrameLayout frame = new FrameLayout(screen);
        View content = new View(screen);
        frame.addView(content);
        screen.setContentView(frame);
        EmptyViewUtil util = EmptyViewUtil.bindView(content);

        util.showCommentLoadingView(screen);
        assertTrue(util.isShowCommentLoadingView(screen));
        assertEquals(View.INVISIBLE, content.getVisibility());
        util.showCommentStratView(screen);
        assertTrue(util.isShowStartView());
        assertFalse(util.isShowCommentLoadingView(screen));
        util.showCommentContentView();
        assertEquals(1, frame.getChildCount());
        assertEquals(View.VISIBLE, content.getVisibility());

        // An empty successful list adds the empty placeholder as child 1, showing the text passed
        // in.
        util.showListNetSuccess(screen, Collections.emptyList(), "暂无订单");
        assertEquals("暂无订单", text(frame.getChildAt(1), R.id.ivCartNull));
        // Tapping reload removes the placeholder and calls the screen's load once, which
        // Screen.loads counts.
        frame.getChildAt(1).findViewById(R.id.reload).performClick();
        assertEquals(1, frame.getChildCount());
        assertEquals(1, screen.loads);

        List<String> rows = Arrays.asList("a");
        Map<String, Object> failed = new HashMap<>();
        failed.put(NetConstant.GET_FAILED_MESSAGE, "请求网络超时");
        failed.put("ListLoadStateEnum", ListLoadStateEnum.LOADMORE);
        // Neither a failed load-more without rows nor a failed refresh with rows adds a
        // placeholder. The toast count checked below shows that these calls produce only one toast
        // between them.
        util.showListNetFailed(screen, failed, null);
        failed.put("ListLoadStateEnum", ListLoadStateEnum.REFRESH);
        util.showListNetFailed(screen, failed, rows);
        assertEquals(1, frame.getChildCount());
        assertEquals("请求网络超时", text(ShadowToast.getLatestToast().getView(), R.id.tvToastText));
        failed.put("ListLoadStateEnum", ListLoadStateEnum.FIRSTLOAD);
        // A failed first load puts the error placeholder at child 1, shows the message as its text
        // and adds no further toast.
        util.showListNetFailed(screen, failed, rows);
        assertEquals("请求网络超时", text(frame.getChildAt(1), R.id.errorText));
        assertEquals(1, ShadowToast.shownToastCount());
        // an empty answer after the error screen shows the empty screen, not the error again
        util.showListNetSuccess(screen, Collections.emptyList(), "暂无订单");
        // The empty placeholder is added as child 2, while the error placeholder stays at index 1
        // but is hidden.
        assertEquals("暂无订单", text(frame.getChildAt(2), R.id.ivCartNull));
        assertEquals(View.INVISIBLE, frame.getChildAt(1).getVisibility());
        util.showListNetSuccess(screen, rows);
        assertEquals(1, frame.getChildCount());
        assertEquals(View.VISIBLE, content.getVisibility());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
