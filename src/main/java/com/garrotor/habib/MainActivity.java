/*
 * Bridges the Flutter UI to Android features through one method channel and one event channel,
 * both served by this activity. Dart calls arrive in onMethodCall, which checks or requests
 * permissions, opens system settings screens, makes shortcuts, refreshes widgets and reschedules
 * adhan alarms, replying with an integer status. Events go the other way only while Dart listens:
 * onListen stores the sink and onCancel clears it, and onNewIntent and onResume push intent
 * actions and a notification-selection marker through it. The "route" extra of the latest intent
 * is kept in a static field so Dart can ask for it with get_initial_route.
 */
package com.garrotor.habib;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.garrotor.habib.home_widgets.HomeWidgetsManager;
import com.garrotor.habib.shortcut.MakeShortcut;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

@SuppressWarnings({"deprecation"})
public class MainActivity extends FlutterActivity implements MethodChannel.MethodCallHandler, EventChannel.StreamHandler {
    private static final String METHOD_CHANNEL_NAME = "garrotor.com/channel";
    private static final String EVENT_CHANNEL_NAME = "garrotor.com/events";
    // Static, so it is shared by every instance of the activity in the process; it becomes null
    // when the latest intent has no "route" extra, and Dart then receives null.
    private static String InitialRoute = "";
    private static final String TAG = "MainActivity";
    // Non-null only between onListen and onCancel; events raised while it is null are dropped, not
    // queued.
    private EventChannel.EventSink events;

    @SuppressLint("CustomSplashScreen")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the launch intent is read here; intents reaching a running activity go through
        // onNewIntent.
        InitialRoute = getIntent().getStringExtra("route");
    }

    @Override
    protected void onNewIntent(@NonNull Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent makes the following onResume inspect its extras instead of the
        // launch intent's.
        setIntent(intent);
        InitialRoute = intent.getStringExtra("route");
        String action = intent.getAction();
        if (events != null) {
            // The raw action is forwarded, so Dart gets null when the intent carries no action.
            events.success(action);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // Once the marker is sent, the extras are wiped, so resuming again with the same
            // intent does not send SELECT_NOTIFICATION a second time.
            if (bundle.containsKey("google.message_id")) {
                bundle.clear();
                // getExtras returns a copy, so the cleared bundle is put back.
                intent.replaceExtras(bundle);
                if (events != null) {
                    events.success("SELECT_NOTIFICATION");
                }
            }
        }
    }

    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);

        // Both channels use the engine's messenger and this activity as handler; their names must
        // match the Dart side.
        BinaryMessenger messenger = flutterEngine.getDartExecutor().getBinaryMessenger();
        MethodChannel methodChannel = new MethodChannel(messenger, METHOD_CHANNEL_NAME);
        EventChannel eventChannel = new EventChannel(messenger, EVENT_CHANNEL_NAME);
        methodChannel.setMethodCallHandler(this);
        eventChannel.setStreamHandler(this);
    }

    private void openDrawOverlaySettings() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        // The target package is written out literally here, while openApplicationDetailsActivity
        // reads it from getPackageName.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:com.garrotor.habib"));
        try {
            startActivity(intent);
        } catch (Exception e) {
            Log.w("ErrorLog", "Unable to launch app draw overlay settings");
        }
    }

    private void openFullScreenSettings() {
        // The full-screen intent settings page exists from API 34; it is also skipped when the
        // permission is already granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return;
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager.canUseFullScreenIntent()) {
            return;
        }

        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT, Uri.parse("package:com.garrotor.habib"));
        try {
            startActivity(intent);
        } catch (Exception e) {
            Log.w("ErrorLog", "Unable to launch app draw overlay settings");
        }
    }

    private void openApplicationDetailsActivity() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + this.getPackageName()));
        // These flags open the settings page in its own task, drop it once the user leaves and
        // keep it out of the recents list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivity(intent);
    }

    private void openBatterySavingSettingActivity() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            return;
        }

        Intent intent = new Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void openRecentAppsActivity() {
        // Candidate recents screens of several system UIs and launchers, written as package/class;
        // a class starting with "." is relative to its package.
        String[] ACTIVITY_NAMES = {
                "com.android.systemui/com.android.internal.policy.impl.RecentApplicationsDialog",
                "com.android.systemui/.recent.RecentsActivity",
                "com.android.systemui/.recents.RecentsActivity",
                "com.miui.home/.recents.RecentsActivity",
                "com.sec.android.app.launcher/com.android.quickstep.RecentsActivity",
        };

        Intent intent = new Intent("com.android.systemui.recent.action.TOGGLE_RECENTS");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

        PackageManager packageManager = getPackageManager();
        // Candidates are tried in order until one resolves and launches; getActivityInfo throws
        // for a component that is not installed, and that exception, like a failed launch, moves
        // on to the next entry. When none works nothing opens, yet the caller still replies 44444.
        for (String ACTIVITY_NAME : ACTIVITY_NAMES) {
            String[] nameParts = ACTIVITY_NAME.split("/");
            if (nameParts.length != 2) {
                continue;
            }
            String packName = nameParts[0];
            String activName = nameParts[1];

            if (activName.startsWith(".")) {
                // For example "com.android.systemui/.recents.RecentsActivity" becomes class
                // com.android.systemui.recents.RecentsActivity in package com.android.systemui.
                activName = packName + activName;
            }

            ComponentName componentName = new ComponentName(packName, activName);
            try {
                packageManager.getActivityInfo(componentName, 0);
                intent.setComponent(componentName);
                startActivity(intent);
                return;
            } catch (Exception e) {
                // ignored
            }
        }
    }

    private void callPermanentReceiver() {
        // The intent from newIntent is limited to this app's package and carries
        // PermanentReceiver's show action, which redraws the permanent notification and the
        // calendar widgets.
        sendBroadcast(PermanentReceiver.newIntent(this));
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        // Camera and microphone go together, so HasCameraPermission passes only when both are
        // granted.
        @SuppressLint("InlineApi") String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        Log.e(TAG, "onMethodCall: " + call.method);

        // Replies follow one pattern: 44444 once an action is done or a check passes, 0 when a
        // check fails or the method name is unknown. Actions reply at once, so 44444 does not say
        // whether the user accepted a dialog or changed a setting.
        switch (call.method) {

            case "AskForNotifPermission":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // The runtime notification permission exists from API 33; below that no dialog
                    // appears but the reply is still 44444.
                    ActivityCompat.requestPermissions(this, new String[]
                            {
                                    Manifest.permission.POST_NOTIFICATIONS
                            }, 1);
                }
                result.success(44444);
                break;

            case "AskForFullScreenPermission":
                openFullScreenSettings();
                result.success(44444);
                break;

            case "RequestCameraPermission":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS, 2);
                }
                result.success(44444);
                break;

            case "HasCameraPermission":
                // Before API 23 permissions are granted at install time, so no check is made.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasPermissions(PERMISSIONS)) {
                        result.success(44444);
                    } else {
                        result.success(0);
                    }
                } else {
                    result.success(44444);
                }
                break;

            case "HasNotifPermission":
                result.success(Helper.hasPostNotificationPermission(this) ? 44444 : 0);
                break;
            case "gpsStatus":
                LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
                // Replies 40 only while the GPS provider is off; when it is on, Dart gets a
                // channel error with code UNAVAILABLE.
                if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    result.success(40);
                } else {
                    result.error("UNAVAILABLE", "Battery level not available.", null);
                }

                break;

            case "make_shortcut":
                MakeShortcut makeShortcut = new MakeShortcut();
                // Both arguments are null when Dart omits them and are passed on as they are.
                String arg = call.argument("arg");
                String title = call.argument("title");
                makeShortcut.addShortcutToHomeScreen(this, arg, title);
                result.success(44444);
                break;

            case "get_initial_route":
                result.success(InitialRoute);
                break;

            case "ConfigsChanged":
                // The AdhanAlarmSetter object is not kept; only its construction is needed,
                // followed by a broadcast so the permanent notification is rebuilt from the stored
                // settings.
                new AdhanAlarmSetter(this);
                callPermanentReceiver();
                result.success(44444);
                break;

            case "UpdateHadithWidget":
                HomeWidgetsManager.updateHadithWidgets(this);
                result.success(44444);
                break;

            case "OpenApplicationDetailsSetting":
                openApplicationDetailsActivity();
                result.success(44444);
                break;

            case "OpenBatterySavingSetting":
                openBatterySavingSettingActivity();
                result.success(44444);
                break;

            case "OpenRecentApps":
                openRecentAppsActivity();
                result.success(44444);
                break;

            case "CanAppearOnTopSettings":
                result.success(Helper.canDrawOverlays(this) ? 44444 : 0);
                break;

            case "OpenAppearOnTopSettings":
                openDrawOverlaySettings();
                result.success(44444);
                break;

            default:
                result.success(0);
                break;
        }
    }

    boolean hasPermissions(String... permissions) {
        // Stops at the first denied permission; an empty list yields true.
        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(
                    this, perm) == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        Log.e(TAG, "onListen: " + arguments + events);
        // Keeping the sink lets onNewIntent and onResume push events to Dart.
        this.events = events;
    }

    @Override
    public void onCancel(Object arguments) {
        Log.e(TAG, "onListen: " + arguments);
        // Events stop until Dart listens again and onListen supplies a new sink.
        this.events = null;
    }
}
