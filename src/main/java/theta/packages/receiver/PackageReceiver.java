/*
 * Handles broadcasts in a native onReceive, which runs on the main thread and must return quickly
 * before the system treats it as stalled.
 */
package theta.packages.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PackageReceiver extends BroadcastReceiver {
    @Override
    public native void onReceive(Context context, Intent intent);
}
