/*
 * Declares an Android Service whose binding is handled wholly by a native onBind.
 */
package eta.notify.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class NotifyService extends Service {
    @Override
    public native IBinder onBind(Intent intent);
}
