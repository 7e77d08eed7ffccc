/*
 * Lazily builds a four-stream SoundPool holding four effects, and a looping MediaPlayer for the
 * music, both from AppState.appContext on the first call that plays anything. The effect methods
 * and resume check Settings.isSoundOn on every call, so with sound off no effect plays and the
 * music does not start; pause works either way.
 */
package com.ixvelix.matches.state;

import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.ixvelix.game.matches.R;
import com.ixvelix.matches.utils.Settings;

/**
 * The game's sounds: short effects and the looping music, loaded on first use. Nothing plays
 * while the sound setting is off.
 */
public class ButtonSound
{
    static SoundPool effects;
    static MediaPlayer music;
    private static final SparseIntArray soundIds = new SparseIntArray();

    private static void load()
    {
        // effects doubles as the loaded flag, so music is made in the same step and stays null
        // until then.
        if (effects == null)
        {
            effects = new SoundPool.Builder().setMaxStreams(4).build();
            for (int res : new int[]{R.raw.click, R.raw.match, R.raw.mismatch, R.raw.star})
            {
                // Maps each raw resource id to its SoundPool sample id, which playEffect looks up.
                soundIds.put(res, effects.load(AppState.appContext, res, 1));
            }
            music = MediaPlayer.create(AppState.appContext, R.raw.music);
            music.setLooping(true);
        }
    }

    private static void playEffect(int res)
    {
        if (Settings.isSoundOn())
        {
            load();
            // Full volume on both channels, priority 1, no loop, normal rate.
            effects.play(soundIds.get(res), 1f, 1f, 1, 0, 1f);
        }
    }

    public static void play()
    {
        playEffect(R.raw.click);
    }

    public static void playMatch()
    {
        playEffect(R.raw.match);
    }

    public static void playMismatch()
    {
        playEffect(R.raw.mismatch);
    }

    public static void playStarSound()
    {
        playEffect(R.raw.star);
    }

    public static void resume()
    {
        if (Settings.isSoundOn())
        {
            load();
            music.start();
        }
    }

    public static void pause()
    {
        // pause() is only valid on a started player.
        if (music != null && music.isPlaying())
        {
            music.pause();
        }
    }

    /**
     * resumeMusic and pauseMusic are plain aliases of resume and pause.
     */
    public static void resumeMusic()
    {
        resume();
    }

    public static void pauseMusic()
    {
        pause();
    }
}
