/*
 * Drives the new-survey dialog of the admin's main map under Robolectric. A long press on the map
 * opens the dialog. The add tile's select dialog then leads either to the album picker or to a
 * hold-to-record button inside the same dialog, and the submit button uploads the attachments
 * before the survey is sent. The static helpers are the shared steps: pick, pickPhoto and record
 * all work on the dialog that longPressMap returns, so they must follow it. The tests cover the
 * success path and its listing, the refusals for no attachment or a failed upload, and how the
 * attachment grid follows the picker.
 */
package com.tortatix.zhsqd2c.ui.business.act_survery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;

import com.tortatix.zhsqd2c.AppRunner;
import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.app.Constants;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Each test logs in as admin through SurveryListActivityTest.openMain and starts from a new
 * dialog. The helpers are static and package-visible, so other tests in this package can call
 * them.
 */
@RunWith(RobolectricTestRunner.class)
public class SurveyNewToolTest {

    /** A finger held on the view for the given time, then lifted. */
    static void hold(View view, long millis) {
        // Down and up use the same point (150, 150), so the finger does not move during the press;
        // the up event carries millis as its event time, matching the time advanced in between.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 150, 150, 0));
        // The time moves forward by millis while the finger is down; for longPressMap that is
        // beyond the long-press timeout, so the press counts as long rather than as a tap.
        SurveryListActivityTest.elapse(millis);
        view.dispatchTouchEvent(MotionEvent.obtain(0, millis, MotionEvent.ACTION_UP, 150, 150, 0));
        AppRunner.settle(100);
    }

    /** The new-survey dialog, opened by a long press on the admin's main map. */
    static AlertDialog longPressMap(Activity main) {
        View map = main.findViewById(R.id.map_view);
        SurveryListActivityTest.mapOf(map);
        // The hold is 100 ms over whatever the configured long-press timeout is; with a 500 ms
        // timeout, for example, the finger stays down 600 ms.
        hold(map, ViewConfiguration.getLongPressTimeout() + 100);
        // The newest alert dialog is taken to be the new-survey dialog, so no other alert dialog
        // may open between the press and this call.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Taps the add tile and picks an option of the select dialog. */
    static void add(AlertDialog survey, int option) {
        // The add tile is the grid's last child, with the attachments before it; with one photo
        // and one recording there are three children and the tile sits at index 2.
        RecyclerView files = survey.findViewById(R.id.rv_photos);
        files.getChildAt(files.getChildCount() - 1).performClick();
        // Clicking the tile makes the select dialog the newest alert dialog; option is the id of
        // one of its rows, ll_survey_image for the album or ll_survey_record for recording.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(option).performClick();
        AppRunner.settle(100);
    }

    /** A photo of the album: a file in the app's cache with these bytes. */
    static AlbumFile photo(Activity main, String name, byte[] bytes) throws Exception {
        // The photo is a real file in the activity's cache directory, so the app can read it by
        // path; the tests pass an empty array when they want its upload to fail.
        File photo = new File(main.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(bytes);
        }
        AlbumFile file = new AlbumFile();
        file.setPath(photo.getPath());
        file.setMediaType(AlbumFile.TYPE_IMAGE);
        return file;
    }

    /** Opens the album with the add tile and leaves these photos checked in it. */
    static void pick(Activity main, AlertDialog survey, AlbumFile... photos) throws Exception {
        add(survey, R.id.ll_survey_image);
        // The image option must have started AlbumActivity; getNextStartedActivity also removes
        // that intent from the queue, so later checks see only activities started after it.
        assertEquals(AlbumActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // AlbumActivity.sResult is the callback that receives the album's checked files; each call
        // hands over the whole new selection, which the grid test relies on when a second pick
        // leaves the first photo out.
        AlbumActivity.sResult.onAction(new ArrayList<>(Arrays.asList(photos)));
        AppRunner.settle(100);
    }

    /** Picks the photo in the album that the add tile opened. */
    static void pickPhoto(Activity main, AlertDialog survey, byte[] bytes) throws Exception {
        // The name is fixed, so a second call rewrites the same cache file.
        pick(main, survey, photo(main, "IMG_0001.jpg", bytes));
    }

    /** Records with the record button that the add tile's select dialog shows. */
    static void record(Activity main, AlertDialog survey) throws Exception {
        add(survey, R.id.ll_survey_record);
        View record = survey.findViewById(R.id.ll_long_press);
        // The record option shows the hold-to-record button inside the survey dialog itself; this
        // check fails early if it stays hidden.
        assertEquals(View.VISIBLE, record.getVisibility());
        // The audio permission is granted before the down event that starts recording.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // the microphone: what the recorder writes into the file it opened
        File[] recording = new File(Constants.getOnlinePath()).listFiles();
        try (FileOutputStream out = new FileOutputStream(recording[0])) {
            // A short header string is written so the recording is not empty, because an empty
            // attachment is what makes the upload fail in the second test.
            out.write("#!AMR\n".getBytes());
        }
        SurveryListActivityTest.elapse(1500);
        // The up event's time of 1500 matches the time elapsed since the down event, and lifting
        // the finger ends the recording.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 1500, MotionEvent.ACTION_UP, 10, 10, 0));
        AppRunner.settle(100);
    }

    @Test
    public void photoAndRecordingAreUploadedAndTheSurveyIsListed() throws Exception {
        Activity main = SurveryListActivityTest.openMain("admin", "admin123");
        AlertDialog survey = longPressMap(main);
        ((EditText) survey.findViewById(R.id.et_survey_des)).setText("两路口天桥照明损坏 ");
        // Four non-empty bytes, so this photo uploads, unlike the empty photo of the next test.
        pickPhoto(main, survey, new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});

        record(main, survey);
        // Three children: the photo, the recording and the add tile.
        assertEquals(3, ((RecyclerView) survey.findViewById(R.id.rv_photos)).getChildCount());

        survey.findViewById(R.id.tv_survey_submit).performClick();
        // Waits up to 10000 ms for the success toast, after which the dialog must have closed.
        AppRunner.until(() -> "踏勘记录添加成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertFalse(survey.isShowing());

        // The list is opened through its own startAction with false, and its rows are awaited for
        // up to 10000 ms.
        SurveryListActivity.startAction(main, false);
        Activity list = AppRunner.startNext(main);
        SurveryListActivityTest.elapse(100);
        AppRunner.until(() -> SurveryListActivityTest.rows(list).getChildCount() > 0, 10000);
        // The row is looked up by the description without the trailing space that was typed into
        // the field.
        SurveryListActivityTest.row(list, "两路口天桥照明损坏");
    }

    @Test
    public void noAttachmentOrAFailedUploadSendsNoSurvey() throws Exception {
        Activity main = SurveryListActivityTest.openMain("admin", "admin123");
        AlertDialog survey = longPressMap(main);
        survey.findViewById(R.id.tv_survey_submit).performClick();
        // Submitting with nothing attached is refused at once with a toast, before any upload.
        assertEquals("未添加附件", ShadowToast.getTextOfLatestToast());

        // An empty photo makes the upload fail.
        pickPhoto(main, survey, new byte[0]);
        survey.findViewById(R.id.tv_survey_submit).performClick();
        AppRunner.until(() -> "上传失败！".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // The extra 500 ms confirm that no later toast replaces the failure, and that the dialog
        // stays open for another try.
        AppRunner.settle(500);
        assertEquals("上传失败！", ShadowToast.getTextOfLatestToast());
        assertTrue(survey.isShowing());

        // the empty photo fails before a large one is uploaded: the loading dialog stays closed
        ShadowToast.reset();
        // The empty photo comes first, and the second holds 4 << 20 = 4194304 bytes; IMG_0001.jpg
        // is rewritten empty by this call.
        pick(main, survey, photo(main, "IMG_0001.jpg", new byte[0]), photo(main, "IMG_0002.jpg", new byte[4 << 20]));
        survey.findViewById(R.id.tv_survey_submit).performClick();
        // Toasts were reset before this pick, so the wait sees only a toast from this submit.
        AppRunner.until(() -> "上传失败！".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // The 2000 ms settle gives any loading dialog time to appear before the check that none is
        // showing.
        AppRunner.settle(2000);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(survey.isShowing());
    }

    @Test
    public void theGridFollowsThePickerAndPreviewsTheTappedImage() throws Exception {
        Activity main = SurveryListActivityTest.openMain("admin", "admin123");
        AlertDialog survey = longPressMap(main);
        RecyclerView files = survey.findViewById(R.id.rv_photos);
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9};
        // The recording goes in first, then the photo, so the grid holds the recording, the photo
        // and the add tile.
        record(main, survey);
        pick(main, survey, photo(main, "IMG_0001.jpg", jpeg));
        files.getChildAt(1).performClick();
        // The photo sits at child 1, yet the preview opens at position 0: the position counts the
        // picked images, not the grid cells.
        assertEquals(0, shadowOf(main).getNextStartedActivity().getIntExtra(Album.KEY_INPUT_CURRENT_POSITION, -1));

        // the album again: the first photo unchecked, another one checked
        pick(main, survey, photo(main, "IMG_0002.jpg", jpeg));
        // Three children: the recording, the one photo of the new pick and the add tile; a new
        // picker result replaces the photos rather than adding to them.
        assertEquals(3, files.getChildCount());
    }
}
