/*
 * Drives each listed activity under Robolectric through the full lifecycle and checks that it ends
 * destroyed. Separately, it checks that the app starts from the manifest: the Application class
 * Robolectric builds, then the activity that the package's launch intent resolves to, set up and
 * torn down the same way.
 */
package app.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {
    /**
     * Each entry must be an Activity subclass, or asSubclass at the build step throws
     * ClassCastException.
     */
    private static final Class<?>[] ACTIVITIES = {
        eta.home.ui.HomeActivity.class, eta.login.ui.LoginActivity.class, gamma.main.ui.MainActivity.class,
        gamma.settings.ui.SettingsActivity.class, iota.about.ui.AboutActivity.class, iota.edit.ui.EditActivity.class,
        theta.itemlist.ui.ItemListActivity.class, theta.viewer.ui.ViewerActivity.class,
        zeta.detail.ui.DetailActivity.class, zeta.profile.ui.ProfileActivity.class,
        app.sync.welcome.WelcomeActivity.class, app.sync.worker.SyncWorkerActivity.class,
        app.ui.about2.AboutActivity.class, app.ui.dialog.DialogActivity.class, app.ui.editor.EditorActivity.class,
        app.ui.help2.HelpActivity.class, app.ui.home2.HomeActivity.class,
        app.ui.onboarding2.OnboardingActivity.class, app.ui.preview.PreviewActivity.class,
        app.ui.settings2.SettingsActivity.class, app.ui.tutorial.TutorialActivity.class,
    };

    @Test
    public void everyActivityRunsItsLifecycle() {
        for (Class<?> type : ACTIVITIES) {
            // asSubclass turns Class<?> into the Class<? extends Activity> that buildActivity
            // needs, and the calls follow Android's own order from create through destroy.
            Activity activity = Robolectric.buildActivity(type.asSubclass(Activity.class))
                    .create().start().resume().pause().stop().destroy().get();
            // The class name as message shows which activity failed, since the loop stops at the
            // first failure.
            assertTrue(type.getName(), activity.isDestroyed());
        }
    }

    /** The start: the manifest's Application, then the activity that its MAIN/LAUNCHER entry names. */
    @Test
    public void launcherActivityStartsFromManifest() throws Exception {
        // The Application that Robolectric built from the manifest, so its class shows which one
        // the manifest names.
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(SecurityApplication.class, context.getClass());
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        assertEquals(gamma.main.ui.MainActivity.class, type);
        // setup() runs create, start, postCreate, resume and makes it visible, with the activity
        // receiving the same intent a launcher would send.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, launch).setup();
        controller.pause().stop().destroy();
        assertTrue(controller.get().isDestroyed());
    }
}
