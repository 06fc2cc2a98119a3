package com.seltetix.liaoqu;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.seltetix.backend.BackendServer;
import com.seltetix.liaoqu.model.preferences.Preferences;
import com.seltetix.liaoqu.ui.user.activity.LoginActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the app's screen tests share: the backend stand-in, started once and left running (the
 * app's API interfaces keep the port they first read from "backend.port"), a device id, a login
 * through LoginActivity, and waiting for the io threads' answers on the main looper. Conscrypt is
 * off so that the backend's HTTPS server and the app's client both use the JDK's TLS.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class AppTestBase {

    protected static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws IOException {
        // The server is started once per JVM and shared by later classes, because the app keeps
        // the first port it read.
        if (backend == null) {
            // Port 0 lets the OS choose a free port, and the property tells the app which one it
            // got.
            backend = BackendServer.start(0);
            System.setProperty("backend.port", String.valueOf(backend.getPort()));
        }
    }

    /**
     * A device has an ANDROID_ID, which the app sends as its DeviceId header. Butter Knife lets one
     * click through until its posted runnable turns clicks on again; a test that ends before the
     * looper runs it would leave clicks off for the next one.
     */
    @Before
    public void setDevice() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5e1ec7ed0d15ea5e");
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** Logs in through LoginActivity with a seeded account of stubs/backend/data.json. */
    protected static void login(String mobile, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        login.findViewById(R.id.tv_login_submit).performClick();
        // The login answer comes from an io thread, and the flag is set only once the main looper
        // delivers it.
        waitUntil(() -> Preferences.getBoolean("isLogged"));
        assertTrue(login.isFinishing());
    }

    /**
     * Registers a new user through LoginActivity with the SMS code the backend sent, which logs
     * it in; returns its user id.
     */
    protected static String register(String mobile, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_login_register).performClick();
        ((EditText) login.findViewById(R.id.et_login_mobile)).setText(mobile);
        // This clears older toasts, so the wait below matches only this request's toast.
        ShadowToast.reset();
        login.findViewById(R.id.tv_login_sms).performClick();
        // The answer carries the session that the code belongs to.
        waitUntil(() -> "验证码已发送".equals(toast()));
        ((EditText) login.findViewById(R.id.et_login_code)).setText(backend.lastSmsCode(mobile));
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        login.findViewById(R.id.tv_login_submit).performClick();
        waitUntil(login::isFinishing);
        return Preferences.getUserId();
    }

    /** Runs the main looper, letting the io threads' answers arrive, until the condition holds. */
    protected static void waitUntil(BooleanSupplier condition) {
        // Ten seconds of real time at most. Each round advances the looper 100 ms and sleeps 50 ms
        // of real time so the io threads can answer.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(50);
        }
    }

    /** A tap, then the looper runs: Butter Knife takes the next click only after that. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the latest toast (ToastUtils shows it in its own layout), or null. */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_toast_msg)).getText().toString();
    }

    /** The app drops a request that repeats the one sent less than a second before. */
    protected static void laterThanASecond() {
        // 1100 ms leaves a 100 ms margin over the app's one-second repeat window.
        long end = System.currentTimeMillis() + 1100;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    /** Half a second of app time, letting work in the background (images, requests) arrive. */
    protected static void idle() {
        // 5 × 100 ms of looper time, each step followed by 100 ms of real sleep, so background
        // threads keep pace.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(100);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // The interrupt flag is restored for the caller, and the wait simply goes on.
            Thread.currentThread().interrupt();
        }
    }

    protected static void screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // The activity must already be laid out, because a zero width or height makes createBitmap
        // throw. Pixels are real only under the native graphics mode set on this class.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The "target" directory must exist, or opening the file fails.
        try (OutputStream out = new FileOutputStream(new File("target", name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
