/*
 * Sends a broadcast to each receiver and checks that it logged the intent's action as a message
 * under a tag equal to its simple class name. The listed receivers get explicit intents with
 * made-up actions. The boot and network receivers are reached only through manifest filters for
 * system actions, and the package receiver gets explicit package intents.
 */
package app.security;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    /**
     * These are reached by explicit class, so any action reaches them.
     */
    private static final Class<?>[] RECEIVERS = {
        kappa.screen.receiver.ScreenReceiver.class, zeta.alarm.receiver.AlarmReceiver.class,
        app.net.listener.ListenerReceiver.class, app.net.monitor.MonitorReceiver.class,
        app.sync.receiver.SyncReceiver.class,
    };

    @Test
    public void everyReceiverLogsTheActionOfItsBroadcast() {
        Context context = RuntimeEnvironment.getApplication();
        for (Class<?> type : RECEIVERS) {
            // For ScreenReceiver the action is "app.security.TEST_ScreenReceiver".
            assertLogged(type.getSimpleName(), new Intent("app.security.TEST_" + type.getSimpleName()).setClass(context, type));
        }
        // Implicit intent, which reaches BootReceiver only through its manifest filter.
        assertLogged("BootReceiver", new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertLogged("NetworkReceiver", new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        // Robolectric registers manifest filters by their actions alone, so the package intents name the receiver.
        Uri example = Uri.parse("package:app.example");
        Class<?> packages = theta.packages.receiver.PackageReceiver.class;
        assertLogged("PackageReceiver", new Intent(Intent.ACTION_PACKAGE_ADDED, example).setClass(context, packages));
        assertLogged("PackageReceiver", new Intent(Intent.ACTION_PACKAGE_REMOVED, example).setClass(context, packages));
    }

    /**
     * sendBroadcast only queues delivery on the main looper. Idling it runs onReceive before the
     * log is read, and the message must equal the action exactly.
     */
    private static void assertLogged(String tag, Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tag + " " + intent.getAction(), ShadowLog.getLogsForTag(tag).stream()
                .anyMatch(item -> intent.getAction().equals(item.msg)));
    }
}
