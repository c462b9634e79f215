/*
 * Declares an Android Service whose binding is handled wholly by a native onBind.
 */
package alpha.sync.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class SyncService extends Service {
    @Override
    public native IBinder onBind(Intent intent);
}
