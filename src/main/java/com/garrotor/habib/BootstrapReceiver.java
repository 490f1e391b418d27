/*
 * Rebuilds the whole adhan alarm schedule on every broadcast this receiver gets, whatever its
 * action.
 */
package com.garrotor.habib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootstrapReceiver extends BroadcastReceiver {



    @Override
    public void onReceive(Context context, Intent intent) {
        new AdhanAlarmSetter(context);
    }
}
