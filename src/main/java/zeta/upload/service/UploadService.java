/*
 * Declares an Android Service whose binding is handled wholly by a native onBind.
 */
package zeta.upload.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class UploadService extends Service {
    @Override
    public native IBinder onBind(Intent intent);
}
