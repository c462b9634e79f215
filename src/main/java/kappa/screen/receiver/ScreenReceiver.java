/*
 * Handles broadcasts in a native onReceive, which runs on the main thread and must return quickly.
 */
package kappa.screen.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ScreenReceiver extends BroadcastReceiver {
    @Override
    public native void onReceive(Context context, Intent intent);
}
