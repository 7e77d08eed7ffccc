/*
 * A vertical settings panel inflated from a layout, offering a sound toggle, a rate action that
 * opens the app's store page, and a back button that runs the activity's back handling. The sound
 * label and icon are redrawn from Settings.isSoundOn once at construction and again after every
 * toggle.
 */
package com.ixvelix.matches.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvelix.game.matches.R;
import com.ixvelix.matches.state.AppState;
import com.ixvelix.matches.state.ButtonSound;
import com.ixvelix.matches.utils.FontLoader;
import com.ixvelix.matches.utils.Settings;

public class SettingsPopup extends LinearLayout {

    /**
     * Kept as fields because updateSoundView rewrites both after each toggle.
     */
    private TextView soundOffText;
    private ImageView soundImage;

    public SettingsPopup(Context context) {
        this(context, null);
    }

    public SettingsPopup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);

        setBackgroundResource(R.drawable.settings_popup);
        // Inflating with attachToRoot set to true makes the layout's views children of this panel,
        // so the findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.popup_settings_view, this, true);

        soundOffText = findViewById(R.id.sound_off_text);
        TextView rateText = findViewById(R.id.rate_text);

        FontLoader.applyFont(context, new TextView[]{soundOffText, rateText}, FontLoader.Font.GROBOLD);

        soundImage = findViewById(R.id.sound_image);
        findViewById(R.id.sound_off).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Works from the old value: if sound was on, it is switched off and the music
                // paused, and otherwise it is switched on and resumed. The new value is saved
                // before updateSoundView runs, so the view reads the updated setting.
                boolean on = Settings.isSoundOn();
                Settings.setSoundOn(!on);
                if (on) {
                    ButtonSound.pauseMusic();
                } else {
                    ButtonSound.resumeMusic();
                }
                updateSoundView();
            }
        });

        findViewById(R.id.rate).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Tries the store app's intent first, and if no activity can handle it, opens
                    // the same page through a web intent.
                    AppState.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.ixvelix.game.matches")));
                } catch (ActivityNotFoundException e) {
                    AppState.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.ixvelix.game.matches")));
                }
            }
        });

        findViewById(R.id.button_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppState.activity != null) {
                    // Sends the button through the activity's back handling, which is the same
                    // method the system back key calls.
                    AppState.activity.onBackPressed();
                }
            }
        });
        // Brings the label and icon in line with the stored setting before the panel is shown.
        updateSoundView();
    }

    private void updateSoundView() {
        if (!Settings.isSoundOn()) {
            soundOffText.setText("Sound OFF");
            soundImage.setImageResource(R.drawable.button_music_off);
        } else {
            soundOffText.setText("Sound ON");
            soundImage.setImageResource(R.drawable.button_music_on);
        }
    }
}
