package com.zc.yunny;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.view.inspector.WindowInspector;
import android.widget.EditText;
import android.widget.TextView;

import com.zc.yunny.bean.UserInstance;
import com.zc.yunny.module.home.StarActivity;
import com.zc.yunny.module.login.LogInActivity;
import com.zc.yunny.module.main.newmain.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;

import backend.Backend;
import backend.Shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the phone would (GlobalApp, then the manifest's launcher) against the backend
 * replacement, and follows the screens that the app itself opens.
 */
@RunWith(AppRunner.class)
public abstract class AppTestBase {

    protected final Backend backend = Shared.backend();

    private static Map<Field, Object> userInstanceAtStart;

    /**
     * On a phone each run starts in a new process. The sandbox keeps the app's static fields from
     * test to test, so the process-wide ones go back to how a new process has them.
     */
    @Before
    public void freshProcess() throws Exception {
        if (userInstanceAtStart == null) {
            userInstanceAtStart = new HashMap<>();
            for (Field field : UserInstance.class.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    userInstanceAtStart.put(field, field.get(null));
                }
            }
        }
        for (Map.Entry<Field, Object> entry : userInstanceAtStart.entrySet()) {
            entry.getKey().set(null, entry.getValue());
        }
        setStatic(DataCenter.class, "mSelf", null);
        setStatic(MainActivity.class, "instance", null);
        setStatic(MainActivity.class, "mAdapter", null);
        setStatic(MainActivity.class, "list", new ArrayList<Map<String, Object>>());
        setStatic(MainActivity.class, "updatetag", 0);
    }

    /**
     * A phone's windows end with its process. The sandbox keeps a test's windows, and work that
     * reaches them late (an image, an answer) would lay them out again in the next test, where the
     * static host list has been replaced.
     */
    @After
    public void closeWindows() {
        for (View window : WindowInspector.getGlobalWindowViews()) {
            WindowManagerGlobal.getInstance().removeView(window, true);
        }
    }

    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper, letting time pass, until the condition holds. */
    protected static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for " + what);
                }
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the app asked for last; fails if it is another one or none. */
    protected static Intent nextStarted(Class<? extends Activity> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was opened, expected " + expected.getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Waits until the app opens the given screen, then runs it. */
    protected static <T extends Activity> T follow(final Class<T> expected) {
        waitFor(expected.getSimpleName() + " to be opened", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            }
        });
        return Robolectric.buildActivity(expected, nextStarted(expected)).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** The app's start: the launcher, which opens the next screen. */
    protected static LogInActivity startToLogin() {
        Robolectric.buildActivity(StarActivity.class).setup();
        return follow(LogInActivity.class);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void waitForFinish(final Activity activity) {
        waitFor("screen to close", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for a toast with this text. */
    protected static void waitForToast(final String text) {
        waitFor("toast " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** A form POST straight to the backend, as another phone would send it; returns the answer's text. */
    protected static String post(String path, String... keyValues) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(keyValues[i]).append('=')
                    .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection http = (HttpURLConnection) new URL(
                RuntimeEnvironment.getApplication().getString(R.string.base_url) + path).openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = http.getOutputStream();
        out.write(body.toString().getBytes("UTF-8"));
        out.close();
        return read(http.getInputStream());
    }

    protected static String read(InputStream in) {
        String text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        try {
            in.close();
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
        return text;
    }

    /** Logs in from the app's start and returns the main screen it opens. */
    protected static MainActivity login(String mobile, String password) {
        LogInActivity login = startToLogin();
        type(login, R.id.edittext_mobile, mobile);
        type(login, R.id.pass, password);
        click(login, R.id.btn_login_lay);
        return follow(MainActivity.class);
    }

    /** A new member registered directly with the backend. */
    protected String newMember(String password) {
        String mobile = Shared.newMobile();
        backend.addMember(mobile, password);
        return mobile;
    }
}
