/*
 * Wraps the system AudioManager in a lazily created singleton to read and set the volumes of the
 * music, call, ring and alarm streams, and to switch call audio between speaker and earpiece.
 */
package com.evlerio.lkkm.util;

import android.content.Context;
import android.media.AudioManager;

public class AudioVolumeController {
    private static AudioVolumeController instance = null;
    private AudioManager audioManager = null;

    private AudioVolumeController(Context context){

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Synchronized so that concurrent first calls build only one instance. Only the first call's
     * context is used; contexts passed later are ignored.
     */
    public static synchronized AudioVolumeController getInstance(Context context){
        if(instance == null){
            instance = new AudioVolumeController(context);
        }
        return  instance;
    }

    public int getMusicMaxVolume(){

        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public int getMusicVolume(){

        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public int getCallMaxVolume(){

        return audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
    }
    public int getRingMaxVolume(){

        return audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);

    }
    public int getRingVolume(){
        return audioManager.getStreamVolume(AudioManager.STREAM_RING);
    }
    public int getAlarmMaxVolume(){
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
    }

    /**
     * These flags show the system volume UI and play a feedback sound. setCallVolume passes 0
     * instead and changes the call stream quietly.
     */
    public void setMusicVolume(int volume){
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,volume,AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);

    }

    public void setCallVolume(int volume){
        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,volume,0);

    }
    /**
     * On turns the speaker on in normal mode. Off raises call volume to its maximum, switches to
     * in-communication mode, turns the speaker off and routes audio to the earpiece.
     */
    public void setSpeakerphone(boolean on){
        if (on){
            audioManager.setSpeakerphoneOn(true);
            audioManager.setMode(AudioManager.MODE_NORMAL);

        }else {
            int audioMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
            audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,audioMax,0);
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setSpeakerphoneOn(false);
            audioManager.setRouting(AudioManager.MODE_NORMAL,AudioManager.ROUTE_EARPIECE,AudioManager.ROUTE_ALL);



        }
    }
}
