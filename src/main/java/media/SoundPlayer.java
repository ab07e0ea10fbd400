package media;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;

/** The camera's shutter click, loaded once and played when a photo is taken. */
public final class SoundPlayer {
    public final SoundPool soundPool;
    public Integer soundId;

    public SoundPlayer(Context context) {
        soundPool = new SoundPool.Builder()
                .setMaxStreams(1)
                .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION).build())
                .build();
        soundId = soundPool.load(context, R.raw.camera_shutter, 1);
    }
}
