/*
 * Tests the detail screen of the admin's survey 鹅岭公园围墙开裂, opened from its list row. Its image must
 * open the album gallery, and its recording, downloaded to the cache, either plays with a
 * countdown or, when ShadowMediaPlayer fails on the file, shows an error toast and keeps its time
 * hidden. Both tests wait until r1.amr in Constants.getCachePath() reaches its full 1956 bytes
 * before touching the player, so playback never starts on a partial file.
 */
package com.tortatix.zhsqd2c.ui.business.act_survery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tortatix.zhsqd2c.AppRunner;
import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.app.Constants;
import com.yanzhenjie.album.app.gallery.GalleryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class SurveyDetailActivityTest {

    @Test
    public void detailShowsImagesInGalleryAndPlaysDownloadedRecordingWithCountdown() throws Exception {
        Activity list = SurveryListActivityTest.openList("admin", "admin123");
        SurveryListActivityTest.row(list, "鹅岭公园围墙开裂").performClick();
        Activity detail = AppRunner.startNext(list);

        assertEquals("鹅岭公园围墙开裂", ((TextView) detail.findViewById(R.id.tv_survey_des)).getText().toString());
        RecyclerView images = detail.findViewById(R.id.rv_survey_detail_file);
        // The survey shows one image row.
        assertEquals(1, images.getChildCount());
        images.getChildAt(0).performClick();
        // Only the intent that starts GalleryActivity is checked; the gallery itself is not built.
        assertEquals(GalleryActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        File cached = new File(Constants.getCachePath() + "r1.amr");
        AppRunner.until(() -> cached.length() == 1956, 10000);
        // the device's decoder: a 3-second recording
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        View record = ((RecyclerView) detail.findViewById(R.id.rv_survey_record)).getChildAt(0);
        assertEquals("录音1", ((TextView) record.findViewById(R.id.tv_item_record_name)).getText().toString());
        record.performClick();
        TextView time = record.findViewById(R.id.tv_item_record_time);
        // The time must show 00:03 and then reach 00:02 while playing, each within 5 s of real
        // time.
        AppRunner.until(() -> "00:03".contentEquals(time.getText()), 5000);
        AppRunner.until(() -> "00:02".contentEquals(time.getText()), 5000);
        assertEquals(View.VISIBLE, time.getVisibility());
    }

    @Test
    public void aRecordingTheDeviceCannotDecodeShowsItsErrorAndStaysStopped() throws Exception {
        Activity list = SurveryListActivityTest.openList("admin", "admin123");
        SurveryListActivityTest.row(list, "鹅岭公园围墙开裂").performClick();
        Activity detail = AppRunner.startNext(list);
        File cached = new File(Constants.getCachePath() + "r1.amr");
        AppRunner.until(() -> cached.length() == 1956, 10000);
        // the device's decoder rejects the file
        ShadowMediaPlayer.addException(DataSource.toDataSource(detail, Uri.fromFile(cached)), new IOException("corrupt"));
        View record = ((RecyclerView) detail.findViewById(R.id.rv_survey_record)).getChildAt(0);
        record.performClick();
        assertEquals("该录音文件出错，暂时无法播放！", ShadowToast.getTextOfLatestToast());
        // After the failure the time view stays GONE.
        assertEquals(View.GONE, record.findViewById(R.id.tv_item_record_time).getVisibility());
    }
}
