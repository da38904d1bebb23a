/*
 * Tests of the main screen that a tourist login opens. openMain taps the tourist button and
 * returns the started activity through AppRunner.startNext, and dialogSaying waits for a shown
 * dialog with a given message. Other test classes reuse openMain and dialogSaying, which are
 * package-private. The tests check the map and its panels, the update offer and APK download, the
 * newest notice, and the return to login when the session is stale.
 */
package com.tortatix.zhsqd2c.ui.system.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortatix.zhsqd2c.AppRunner;
import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.app.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Logs in as a tourist and opens the main screen that the login starts. */
    static Activity openMain() throws Exception {
        Activity login = AppRunner.launch();
        login.findViewById(R.id.btn_login_tourist).performClick();
        return AppRunner.startNext(login);
    }

    /** The shown dialog whose message is the given text, waiting for it. */
    static AlertDialog dialogSaying(String message) {
        // A one-element array lets the lambda store its result, since a local captured by a lambda
        // must be effectively final.
        AlertDialog[] found = new AlertDialog[1];
        AppRunner.until(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                TextView text = dialog.findViewById(android.R.id.message);
                // Dialogs without a message view, or no longer showing, are skipped; if several
                // match, the last one in the shown list wins.
                if (dialog.isShowing() && text != null && message.contentEquals(text.getText())) {
                    found[0] = (AlertDialog) dialog;
                }
            }
            return found[0] != null;
        }, 10000);
        return found[0];
    }

    @Test
    public void mainScreenShowsMapAndFivePanels() throws Exception {
        Activity main = openMain();

        assertTrue(main instanceof MainActivity);
        assertTrue(main.findViewById(R.id.map_view).isShown());
        for (int id : new int[]{R.id.frame_view_search, R.id.frame_view_area, R.id.frame_view_menu,
                R.id.frame_view_navi, R.id.frame_view_table}) {
            // Each of the five frames must hold at least one child view, which shows that its
            // panel was added.
            assertTrue(((ViewGroup) main.findViewById(id)).getChildCount() > 0);
        }
    }

    @Test
    public void newerVersionIsOfferedAndDownloaded() throws Exception {
        Activity main = openMain();

        dialogSaying("发现新版本，是否下载更新？").getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        AppRunner.until(() -> shadowOf(main).peekNextStartedActivity() != null, 10000);
        // The install intent must carry the APK MIME type, and the downloaded file under
        // getApkPath must be non-empty.
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(Constants.getApkPath() + "zhsqd2c-1.1.apk").length() > 0);
    }

    @Test
    public void newestNoticeIsShown() throws Exception {
        openMain();

        dialogSaying("本周六上午九点社区广场开展便民服务活动。");
    }

    @Test
    public void staleSessionReturnsToLogin() throws Exception {
        Activity login = AppRunner.launch();
        login.findViewById(R.id.btn_login_tourist).performClick();
        // The test waits for the login to queue its intent before changing Constants.e, so only
        // the main screen starts with the "stale" value.
        AppRunner.until(() -> shadowOf(login).peekNextStartedActivity() != null, 10000);
        Constants.e = "stale";

        Activity main = AppRunner.startNext(login);

        // A stale session makes main finish and start LoginActivity, which the next line reads
        // from main's shadow.
        AppRunner.until(main::isFinishing, 10000);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
