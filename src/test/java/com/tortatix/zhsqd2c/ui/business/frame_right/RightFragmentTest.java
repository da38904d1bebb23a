/*
 * Checks under Robolectric that the main screen's menu button opens the right-hand drawer. It also
 * checks that the drawer shows the data catalogue title with its pager visible.
 */
package com.tortatix.zhsqd2c.ui.business.frame_right;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.ui.business.Panels;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RightFragmentTest {

    @Test
    public void menuButtonOpensTheRightPanelOnTheDataCatalogue() throws Exception {
        Activity main = Panels.openMain();
        // The panel is looked up before the click, so the title and pager checks read inside the
        // frame the drawer reveals.
        View right = main.findViewById(R.id.frame_view_menu);

        main.findViewById(R.id.btn_menu).performClick();
        // The drawer slides open over time, so this wait lets it finish before isDrawerOpen is
        // read.
        Panels.idle(1000);

        // Gravity.RIGHT asks only about the drawer anchored to the right edge.
        assertTrue(((DrawerLayout) main.findViewById(R.id.dl_map_drawer)).isDrawerOpen(Gravity.RIGHT));
        assertEquals("数据目录", ((TextView) right.findViewById(R.id.title)).getText().toString());
        assertTrue(right.findViewById(R.id.viewpager).isShown());
    }
}
