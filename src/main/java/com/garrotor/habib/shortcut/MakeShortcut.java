/*
 * Pins a home-screen shortcut that relaunches the app with a "route" extra and an icon chosen from
 * that route. addShortcutToHomeScreen checks platform support, builds the launch intent and asks
 * the launcher to pin, while iconResource maps the route to a drawable.
 */
package com.garrotor.habib.shortcut;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.garrotor.habib.R;

public class MakeShortcut {

    public void addShortcutToHomeScreen(Context context,String route,String label) {
        // Below API 26 nothing is pinned and only a toast is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if(ShortcutManagerCompat.isRequestPinShortcutSupported(context)){
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                // With no launchable activity there is no intent to attach, so it returns without
                // any message.
                if (intent == null) { return; }
                // Clearing the task makes the shortcut start the app afresh instead of resuming an
                // older screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("route", route);

                // The id is "#1" plus the label, e.g. "Quran" gives "#1Quran", so two routes
                // sharing a label share one id.
                ShortcutInfoCompat pinShortcutInfo =
                        new ShortcutInfoCompat.Builder(context, "#1"+label)
                                .setIntent(intent)
                                .setShortLabel(label)
                                .setIcon(IconCompat.createWithResource(context,iconResource(route)))
                                .build();
                // A null callback means the app is not told whether the user accepted.
                ShortcutManagerCompat.requestPinShortcut(context, pinShortcutInfo, null);
            }
            else Toast.makeText(context, "app doesn't have permission", Toast.LENGTH_SHORT).show();
        }else Toast.makeText(context, "Its not possible for under 26 android versions", Toast.LENGTH_SHORT).show();
    }

    /**
     * Matching is exact and case-sensitive ("/Qibla"), and any other route falls back to the
     * notification mipmap.
     */
    private int iconResource(String route) {
        switch (route) {
            case "/quran":
                return R.drawable.quran;
            case "/hoseinieh":
                return R.drawable.husseiniya;
            case "/ahkam":
                return R.drawable.ahkam;
            case "/mafatih":
                return R.drawable.mafatih;
            case "/Qibla":
                return R.drawable.qibla;
            case "/calendar":
                return R.drawable.calendar;
            default:
                return R.mipmap.ic_notif_foreground;
        }
    }
}
