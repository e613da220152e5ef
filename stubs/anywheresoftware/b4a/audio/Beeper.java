// Stand-in for the B4A Audio library's Beeper (written from its callers in this project).
package anywheresoftware.b4a.audio;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import anywheresoftware.b4a.BA;

/** Plays a short sine tone. */
public class Beeper {
    private static final int SAMPLE_RATE = 44100;
    private int durationMs;
    private byte[] pcm; // 16-bit little-endian mono

    public void Initialize(int durationMs, int frequencyHz) {
        this.durationMs = durationMs;
        int n = SAMPLE_RATE * durationMs / 1000;
        pcm = new byte[n * 2];
        for (int i = 0; i < n; i++) {
            short v = (short) (Math.sin(2 * Math.PI * frequencyHz * i / SAMPLE_RATE) * Short.MAX_VALUE * 0.8);
            pcm[2 * i] = (byte) v;
            pcm[2 * i + 1] = (byte) (v >> 8);
        }
    }

    public void Beep() {
        AudioTrack track = new AudioTrack(
                new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build(),
                new AudioFormat.Builder().setSampleRate(SAMPLE_RATE).setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                        .setChannelMask(AudioFormat.CHANNEL_OUT_MONO).build(),
                pcm.length, AudioTrack.MODE_STATIC, AudioManager.AUDIO_SESSION_ID_GENERATE);
        track.write(pcm, 0, pcm.length);
        track.play();
        BA.handler.postDelayed(track::release, durationMs + 100L);
    }
}
