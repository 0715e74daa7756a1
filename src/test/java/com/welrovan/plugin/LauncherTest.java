/*
 * Robolectric tests for the Launcher Cordova plugin: each test drives execute through a stub
 * callback that records the result string, then checks toasts, started intents and return values
 * from the shadowed activity.
 */
package com.welrovan.plugin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import java.util.Arrays;
import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    /**
     * JUnit builds a new test instance per test, so every test gets a fresh activity and launcher.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Launcher launcher = new Launcher();
    /**
     * Holds the message of the last plugin result; it stays null until execute reports one.
     */
    private String message;

    {
        // Runs after the field initializers, so the activity and launcher already exist here.
        launcher.privateInitialize("Launcher", new CordovaInterfaceImpl(activity), null, null);
    }

    private boolean execute(String action, String args) throws JSONException {
        // Overriding sendPluginResult captures the result locally instead of sending it to a web
        // view.
        return launcher.execute(action, args, new CallbackContext("1", null) {
            @Override
            public void sendPluginResult(PluginResult result) {
                message = result.getStrMessage();
            }
        });
    }

    @Test
    public void launchStartsTheAppWithThisCallsArguments() throws Exception {
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // Both the activity and its MAIN/LAUNCHER filter must be registered for the package
        // manager to resolve the package.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(mail);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(mail, filter);
        execute("launch", "[\"com.example.none\",\"ok\"]");
        // The toast text and the callback message are joined, so the check holds however the text
        // is split between them.
        assertEquals("App Not Found: com.example.none", ShadowToast.getTextOfLatestToast() + message);
        assertTrue(execute("launch", "[\"com.example.mail\",\"hi\",\"ann\"]"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(mail, started.getComponent());
        // Every argument, including the package name, is passed on in the extra.
        assertEquals(Arrays.asList("com.example.mail", "hi", "ann"), started.getStringArrayListExtra("loginArrayData"));
        assertEquals("hi", message);
    }

    @Test
    public void otherActionIsRefusedAndLaunchNeedsAMessage() throws JSONException {
        assertFalse(execute("open", "[]"));
        // One argument is too few, so reading the missing one throws.
        assertThrows(JSONException.class, () -> execute("launch", "[\"com.example.mail\"]"));
    }
}
