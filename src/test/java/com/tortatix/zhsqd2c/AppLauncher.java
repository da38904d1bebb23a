/*
 * start() drives the app through AppRunner. It launches the launcher activity and, depending on
 * the login property, clicks the tourist button or fills in the login form. AppRunner.startNext
 * then builds whatever activity that click started. After settling, it dumps the visible texts of
 * the screen, of any open dialog and of the latest toast, and then renders the decor view into a
 * PNG. printTexts does the dumping by walking the view tree depth-first.
 */
package com.tortatix.zhsqd2c;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: launches the app from its launcher as a phone would, waits for it to
 * settle, prints the texts on the screen and writes a screenshot to target/screen.png.
 * With -Dlogin=tourist or -Dlogin=account:password it logs in first (typing the captcha it shows)
 * and goes on to the screen the login opens.
 * Not a test (its name keeps it out of the test run).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Activity activity = AppRunner.launch();
        // With no -Dlogin the value is "", so neither branch runs and the launcher screen itself
        // is reported.
        String login = System.getProperty("login", "");
        if (login.equals("tourist")) {
            activity.findViewById(R.id.btn_login_tourist).performClick();
            activity = AppRunner.startNext(activity);
        } else if (login.contains(":")) {
            // Fetched before typing. AppRunner.captcha keeps running the looper until the backend
            // log holds a code for the current captcha session.
            String captcha = AppRunner.captcha();
            ((TextView) activity.findViewById(R.id.et_login_account)).setText(login.substring(0, login.indexOf(':')));
            ((TextView) activity.findViewById(R.id.et_login_password)).setText(login.substring(login.indexOf(':') + 1));
            ((TextView) activity.findViewById(R.id.et_login_code)).setText(captcha);
            activity.findViewById(R.id.btn_login).performClick();
            activity = AppRunner.startNext(activity);
        }
        // The wait defaults to 3000 ms, and -Dsettle=<millis> overrides it through Long.getLong.
        AppRunner.settle(Long.getLong("settle", 3000));
        View decor = activity.getWindow().getDecorView();
        System.out.println("== Screen: " + activity.getClass().getSimpleName());
        printTexts(decor);
        // The shadow lists dialogs that have been shown, so isShowing skips those already
        // dismissed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("== Dialog:");
                printTexts(dialog.getWindow().getDecorView());
            }
        }
        // Only the most recent toast is reported, null if none was shown; it may date from before
        // the final screen opened.
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("== Toast: " + ShadowToast.getTextOfLatestToast());
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // or FileOutputStream throws.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== Screenshot: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is not visible, so a hidden group is
        // skipped with all its children.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Text wins over hint. An empty field prints its hint in parentheses, and an empty
            // field with no hint prints nothing.
            if (text.getText().length() > 0) {
                System.out.println(text.getText());
            } else if (text.getHint() != null) {
                System.out.println("(" + text.getHint() + ")");
            }
        }
        // Children are visited in index order, so the output follows the layout's child order
        // depth-first.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
