package com.garrotor.habib;

import android.content.Context;
import android.net.Uri;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's part: Robolectric's media player stands in for the device's decoder, which knows the
 * two bundled sounds.
 */
final class DeviceMedia {
    /** Collects every media player created from now on. */
    static List<ShadowMediaPlayer> players(Context context) {
        for (int sound : new int[]{R.raw.azan, R.raw.nightazan}) {
            Uri uri = Uri.parse("android.resource://com.garrotor.habib/" + sound);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, uri), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        return players;
    }
}
