/*
 * Pause popup with a resume button and two switches that toggle music and sound. handleEvent
 * reacts to three events. "hide" resumes music, calls LevelBuilder.setEnabled and dismisses.
 * "music" and "sound" each flip a flag in Game.data().setting, apply the matching mute and swap
 * the switch image. buildLayout picks each switch's first image from the same flags, so the
 * switches match the settings when the popup is built. The click bindings in registerListeners
 * refer to actor names created in buildLayout.
 */
package com.game.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.core.util.SoundPlayer;
import com.core.utils.hud.HudButton;
import com.core.utils.hud.HudBuilder.ButtonBuilder;
import com.core.utils.hud.HudBuilder.ImageBuilder;
import com.core.utils.hud.HudBuilder.LabelBuilder;
import com.core.utils.hud.handler.EventHandler;
import com.game.Game;
import com.game.config.TextConstants;
import com.game.gameplay.LevelBuilder;

public class PauseDialog extends BasePopup implements EventHandler {

    @Override
    public void handleEvent(Actor actor, String event, int id, Object param) {
        switch (event) {
            // Both the X and play bindings send "hide"; the param naming which button was clicked
            // is ignored here.
            case "hide":
                // The click feedback always targets "btnPlay", whichever of the two bound buttons
                // fired.
                super.onButtonClick( findChild("btnPlay", HudButton.class));


                // Music is resumed only on this path, so leaving the pause screen by other means
                // does not restart it here.
                SoundPlayer.resumeMusic();

                LevelBuilder.getInstance().setEnabled(false, false);

                dismiss();
                break;

            case "music":
                // The click sound is played before the mute state changes.
                SoundPlayer.play("click.mp3");
                // The flag is flipped first and then its negation is passed to mute. For example,
                // musicOn true becomes false, and muteMusic(true) is called.
                Game.data().setting.musicOn = ! Game.data().setting.musicOn;
                SoundPlayer.muteMusic(! Game.data().setting.musicOn);
                // The switch image is chosen from the new flag value, so it shows the state just
                // set.
                if( Game.data().setting.musicOn) {
                    // A new drawable is built from the "ui" atlas on every toggle.
                    findChild("music", Image.class).setDrawable(new TextureRegionDrawable(Game.assets().getRegion("ui", "switch_on")));
                } else {
                    findChild("music", Image.class).setDrawable(new TextureRegionDrawable(Game.assets().getRegion("ui", "switch_off")));
                }
                break;

            // Same pattern as "music", applied to the sound flag, muteSound and the "sound" switch
            // image.
            case "sound":
                SoundPlayer.play("click.mp3");
                Game.data().setting.soundOn = ! Game.data().setting.soundOn;
                // soundOn false after the flip leads to muteSound(true).
                SoundPlayer.muteSound(! Game.data().setting.soundOn);
                if(Game.data().setting.soundOn) {
                    findChild("sound", Image.class).setDrawable(new TextureRegionDrawable(Game.assets().getRegion("ui", "switch_on")));

                }else {
                    findChild("sound", Image.class).setDrawable(new TextureRegionDrawable(Game.assets().getRegion("ui", "switch_off")));
                }
                break;

        }
    }

    @Override
    void registerListeners() {
        Game.hud().registerGroup( "pause", this);
        Game.hud().registerHandler( "pauseHandler", this);
        // The final argument is the param passed to handleEvent; it differs between these two
        // bindings but both deliver "hide".
        Game.hud().bindClick( "pause/btnX", "pauseHandler", "hide", 0, "btnX");
        Game.hud().bindClick( "pause/btnPlay", "pauseHandler", "hide", 0, "btnPlay");
        // The "pause/music" and "pause/sound" paths must match the switch images named "music" and
        // "sound", which handleEvent also looks up to swap regions.
        Game.hud().bindClick( "pause/music", "pauseHandler", "music", 0, null);
        // The id is 0 and the param is null; handleEvent tells music and sound apart only by the
        // event string.
        Game.hud().bindClick( "pause/sound", "pauseHandler", "sound", 0, null);

    }

    // ---------------- UI --------------

    @Override
    void buildLayout() {
        // ===== paper body =====
        setSize(656, 663);
        // The centered origin makes scale and rotation pivot on the popup's middle.
        setOrigin(Align.center);
        // The paper is stretched to 0.9 by 0.7 of its region size; this popup is 663 tall, against
        // 600 for the notify popup with its 0.6 vertical scale.
        ImageBuilder.create()
                .region("paper")
                .align(Align.center).scale(.9f , .7f).parent(this).build();

        // ===== header scroll =====
        ImageBuilder.create()
                .region("bot_scroll")
                .scale(1f, -1f)
                .align(Align.top | Align.center)
                .parent(this)
                .build();

        // The unflipped scroll caps the bottom, mirroring the flipped header scroll.
        ImageBuilder.create()
                .region("bot_scroll")
                .align(Align.bottom | Align.center)
                .parent(this)
                .build();

        // ===== title ribbon =====
        ImageBuilder.create()
                .region("title")
                .align(Align.top | Align.center)
                .offset(0, -40)
                .parent(this)
                .build();

        // ===== resume button =====
        ButtonBuilder.create()
                .background("btn_resume")
                .offset(0, 70)
                .align(Align.bottom | Align.center)
                .parent(this)
                .name("btnPlay")
                .build();


        // music
        ImageBuilder.create()
                .region("ic_music")
                .offset(-110, 100)
                .align(Align.center)
                .parent(this).build();

        // sound
        ImageBuilder.create()
                .region( "ic_sound")
                .offset(-100, -10)
                .align(Align.center)
                .parent(this).build();

        // music status
        ImageBuilder.create()
                .region( Game.data().setting.musicOn ? "switch_on" : "switch_off")
                .offset(90, 100)
                .align(Align.center)
                .parent(this)
                .name("music")
                .build();

        // Sound status
        ImageBuilder.create()
                .region( Game.data().setting.soundOn ? "switch_on" : "switch_off")
                .offset(90, -10)
                .align(Align.center)
                .parent(this)
                .name("sound")
                .build();

        // The title is the literal "PAUSE", not a bundle lookup, and is named "title" for
        // findChild.
        LabelBuilder.create()
                .text("PAUSE")
                .font(TextConstants.font75Name)
                .fontScale(1)
                .offset(0,-30)
                .align(Align.top | Align.center)
                .parent(this).name("title").build();
    }
}
