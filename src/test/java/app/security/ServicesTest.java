/*
 * Creates each listed service with Robolectric and checks that onBind returns a non-null binder
 * for an explicit intent naming that service.
 */
package app.security;

import static org.junit.Assert.assertNotNull;

import android.app.Service;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    private static final Class<?>[] SERVICES = {
        alpha.sync.service.SyncService.class, eta.notify.service.NotifyService.class,
        zeta.download.service.DownloadService.class, zeta.upload.service.UploadService.class,
        app.net.push.PushService.class, app.net.sender.SenderService.class,
    };

    @Test
    public void everyServiceBindsWithABinder() {
        for (Class<?> type : SERVICES) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
            // create() runs only onCreate. onBind is then called directly rather than through
            // bindService, so no connection is made.
            Service service = Robolectric.buildService(type.asSubclass(Service.class), intent).create().get();
            assertNotNull(type.getName(), service.onBind(intent));
        }
    }
}
