/*
 * Handles broadcasts in a native onReceive, which runs on the main thread and must return quickly.
 */
package zeta.alarm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public native void onReceive(Context context, Intent intent);
}
