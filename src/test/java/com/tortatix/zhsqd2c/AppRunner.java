package com.tortatix.zhsqd2c;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.tortatix.zhsqd2c.other.user.UserManage;
import com.zx.zxutils.util.ZXSharedPrefUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as a phone does and lets it settle. */
public final class AppRunner {

    private AppRunner() {
    }

    /** The launcher activity, started from the launcher intent. */
    public static Activity launch() throws ClassNotFoundException {
        // A new process holds no logged-in user, and ButterKnife's clicks start enabled (a test that ends
        // right after a click leaves its re-enable message in a looper that Robolectric then clears).
        UserManage.getInstance().quitUser();
        try {
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        settle(200);
        return activity;
    }

    /** The activity that the given one started last, created and resumed as the system would. */
    public static Activity startNext(Activity from) throws ClassNotFoundException {
        until(() -> shadowOf(from).peekNextStartedActivity() != null, 10000);
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> next = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(next, intent).setup().get();
        settle(200);
        return activity;
    }

    /**
     * Runs the main looper while background work (requests, downloads) goes on, for about millis,
     * moving the looper's clock with real time so that delayed messages and timers fire as on a phone.
     */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        long last = System.currentTimeMillis();
        do {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
        } while (last < end);
    }

    /** Runs the main looper until the condition holds; fails after timeoutMillis. */
    public static void until(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for the app");
            }
            settle(20);
        }
    }

    /** The SMS code the backend stand-in last sent to the phone ("sms <phone> <code>" in its log). */
    public static String smsCode(String phone) {
        String[] code = new String[1];
        until(() -> {
            try {
                for (String line : Files.readAllLines(Paths.get("target/backend.log"))) {
                    if (line.startsWith("sms " + phone + " ")) {
                        code[0] = line.substring(line.lastIndexOf(' ') + 1);
                    }
                }
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            return code[0] != null;
        }, 10000);
        return code[0];
    }

    /**
     * The code of the captcha the login screen shows: the backend stand-in writes each code it issues
     * to its log ("captcha <session> <code>"), as a development server does.
     */
    public static String captcha() {
        ZXSharedPrefUtil prefs = new ZXSharedPrefUtil();
        String[] code = new String[1];
        until(() -> {
            String session = prefs.getString("login_code_value");
            try {
                List<String> lines = Files.readAllLines(Paths.get("target/backend.log"));
                for (String line : lines) {
                    if (!session.isEmpty() && line.startsWith("captcha " + session + " ")) {
                        code[0] = line.substring(line.lastIndexOf(' ') + 1);
                    }
                }
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            return code[0] != null;
        }, 10000);
        return code[0];
    }
}
