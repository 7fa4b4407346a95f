/*
 * Wraps a receiver registered at runtime: on each volume change broadcast, it reads the current
 * music stream volume and passes it to the listener. Calls to register and unregister must be
 * paired, on the context given to the constructor; the platform rejects unregistering a receiver
 * that is not registered.
 */
package com.evlerio.lkkm.recerver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

/**
 * 监听媒体音量的变化
 */
public class VolumeReceiver extends BroadcastReceiver {
    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";

    public interface OnVolumeChangedListener {
        void onVolumeChanged(int volume);
    }

    private Context context;
    private AudioManager audioManager;
    private OnVolumeChangedListener listener;

    public VolumeReceiver(Context context) {
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void setOnVolumeChangedListener(OnVolumeChangedListener listener) {
        this.listener = listener;
    }

    public void register() {
        context.registerReceiver(this, new IntentFilter(VOLUME_CHANGED_ACTION));
    }

    public void unregister() {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The listener gets the absolute music stream volume, not the level of whichever stream
        // changed, so a change to another stream still reports the music level.
        if (VOLUME_CHANGED_ACTION.equals(intent.getAction()) && listener != null) {
            listener.onVolumeChanged(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        }
    }
}
