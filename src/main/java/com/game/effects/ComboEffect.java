/*
 * Shows a short combo popup inside a HUD button. showCombo draws one random index from 1 to 6,
 * which picks both the combo image variant and the praise text color, and it picks a random praise
 * word. It builds the label and image, maps a point below the button into the button's
 * coordinates, and hands both actors to animateLabel. animateLabel picks one of three random
 * motion patterns, and each pattern ends with the actor removing itself.
 */
package com.game.effects;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.core.util.ScreenSize;
import com.core.utils.hud.AdButton;
import com.core.utils.hud.HudBuilder.ImageBuilder;
import com.core.utils.hud.HudBuilder.LabelBuilder;
import com.game.config.TextConstants;

public class ComboEffect {

    /**
     * Only position.x is used here; the vertical placement comes from the parent's height. The
     * combo image is placed from the label's starting position, read before any action has run,
     * not from where the label ends up.
     */
    private void animateLabel(Label label, Vector2 position, Actor parent, Image combo, String title) {
        int random = MathUtils.random(1, 3);
        label.getColor().a = 0;
        // For a parent 400 high, top is 350: case 1 drops the label to 150 and settles at 250,
        // case 2 rises from 170 to 270 and settles at 250, and case 3 stays at 270.
        float top = parent.getHeight() - 50;
        // Scale 0 and alpha 0 keep the label unseen until its first parallel step grows and fades
        // it in; case 2 overrides this scale below.
        label.setScale(0f, 0f);
        switch (random) {
            case 1:
                label.setPosition(position.x - label.getWidth() / 2, top);
                // A centered origin makes the scaleTo steps grow and shrink around the label's
                // middle rather than its lower-left corner.
                label.setOrigin(Align.center);
                // Drops 200 with easing into the fall, bounces back up 100 while settling to 0.9
                // scale, holds, then fades: 1.1 s in all before the label removes itself.
                label.addAction(sequence(
                        parallel(
                                moveTo(position.x - label.getWidth() / 2, top - 200, 0.3f, Interpolation.circleIn),
                                scaleTo(1.2f, 1f, 0.3f, Interpolation.swingOut),
                                alpha(0.7f, 0.3f)
                        ),

                        parallel(
                                moveTo(position.x - label.getWidth() / 2, top - 100, 0.2f, Interpolation.circleOut),
                                scaleTo(0.9f, 0.9f, 0.2f, Interpolation.swingOut),
                                alpha(1, 0.2f)
                        ),

                        delay(0.3f),
                        alpha(0, 0.3f),
                        run(() -> label.remove())
                ));
                // Centered on the label's start with a 10 pixel nudge left, and one image height
                // plus 10 below it.
                combo.setPosition(label.getX() + label.getWidth() / 2 - combo.getWidth() / 2 - 10, label.getY() - combo.getHeight() - 10);
                combo.setOrigin(Align.center);
                combo.getColor().a = 0;
                combo.setScale(0, 0);
                // The builder's 2x scale is replaced: the image waits 0.2 s, grows from 0 to 1.5
                // while fading in, fades out in 0.2 s and removes itself, 0.9 s in all.
                combo.addAction(sequence(
                        delay(0.2f),
                        parallel(
                                scaleTo(1.5f, 1.5f, 0.5f, Interpolation.swingOut),
                                alpha(1, 0.5f)
                        ),
                        alpha(0, 0.2f),
                        run(() -> combo.remove())
                ));
                break;
            case 2:
                // Starts squashed horizontally at 0.9 but still transparent, then rises 100 before
                // dropping back 20.
                label.setScale(0.9f, 1f);
                label.setPosition(position.x - label.getWidth() / 2, top - 180);
                label.setOrigin(Align.center);
                label.addAction(sequence(
                        parallel(
                                moveTo(position.x - label.getWidth() / 2, top - 80, 0.3f, Interpolation.circleIn),
                                scaleTo(1.2f, 1.1f, 0.3f, Interpolation.swingOut),
                                alpha(0.7f, 0.3f)
                        ),

                        parallel(
                                moveTo(position.x - label.getWidth() / 2, top - 100, 0.2f, Interpolation.circleOut),
                                scaleTo(0.9f, 0.9f, 0.2f, Interpolation.swingOut),
                                alpha(1, 0.2f)
                        ),

                        delay(0.3f),
                        alpha(0, 0.3f),
                        run(() -> label.remove())
                ));
                // Here the image sits one image height above the label's start rather than below
                // it.
                combo.setPosition(label.getX() + label.getWidth() / 2 - combo.getWidth() / 2 - 10, label.getY() + combo.getHeight());
                combo.setOrigin(Align.center);
                combo.getColor().a = 0;
                combo.setScale(0, 0);
                combo.addAction(sequence(
                        delay(0.2f),
                        parallel(
                                scaleTo(1.5f, 1.5f, 0.5f, Interpolation.swingOut),
                                alpha(1, 0.5f)
                        ),
                        alpha(0, 0.2f),
                        run(() -> combo.remove())
                ));
                break;
            case 3:
                // This layout does not move the label: it grows to 1.1 while fading in over 0.5 s,
                // shrinks to 0.9, holds 0.4 s and fades, 1.5 s in all.
                label.setPosition(position.x - label.getWidth() / 2, top - 80);
                label.setOrigin(Align.center);
                label.addAction(sequence(
                        parallel(
                                scaleTo(1.1f, 1.1f, 0.5f, Interpolation.swingOut),
                                alpha(1, 0.5f)
                        ),

                        scaleTo(0.9f, 0.9f, 0.2f, Interpolation.swingOut),
                        delay(0.4f),
                        alpha(0, 0.4f),
                        run(() -> label.remove())
                ));
                combo.setPosition(label.getX() + label.getWidth() / 2 - combo.getWidth() / 2 - 10, label.getY() + 10);
                combo.setOrigin(Align.center);
                combo.getColor().a = 0;
                combo.setScale(0, 0);
                combo.addAction(sequence(
                        delay(0.2f),
                        parallel(
                                scaleTo(1.5f, 1.5f, 0.5f, Interpolation.swingOut),
                                alpha(1, 0.5f)
                        ),
                        alpha(0, 0.2f),
                        run(() -> combo.remove())
                ));
                break;
        }
    }

    /**
     * Indexes 1 to 6 match the image suffix chosen by the same index in showCombo, so text and
     * image agree; any other value falls back to orange, as 1 does.
     */
    private Color colorForLevel(int level) {
        switch (level) {
            case 1:
                return Color.ORANGE;
            case 2:
                return Color.CYAN;
            case 3:
                return Color.BLUE;
            case 4:
                return Color.PURPLE;
            case 5:
                return Color.YELLOW;
            case 6:
                return Color.GREEN;
        }
        return Color.ORANGE;
    }

    /**
     * MathUtils.random includes both bounds, so the five words have equal odds and default covers
     * 5.
     */
    private String randomPraise(){
        switch (MathUtils.random(1, 5)) {
            case 1:
                return "COOL";
            case 2:
                return "GREAT";
            case 3:
                return "BEST";
            case 4:
                return "PERFECT";
            default:
                return "AWESOME";
        }
    }

    public void showCombo(AdButton parent, int comboCount) {
        // The range 1 to 6 is inclusive, so the default branch takes 6; the same value is passed
        // to colorForLevel.
        int random = MathUtils.random(1, 6);
        String comboSuffix = "";
        switch (random) {
            case 1:
                comboSuffix = "_cam";
                break;
            case 2:
                comboSuffix = "_xanhduong";
                break;
            case 3:
                comboSuffix = "_xanhdam";
                break;
            case 4:
                comboSuffix = "_tim";
                break;
            case 5:
                comboSuffix = "_vang";
                break;
            default:
                comboSuffix = "_xanhla";
                break;

        }
        Color fontColor = colorForLevel(random);
        String msg = randomPraise();
        // Built only to measure the message's single-line width, so the real label wraps at
        // exactly that width and the word stays on one line.
        Label temp = LabelBuilder.create().text(msg).font(TextConstants.font75Name).fontScale(0.6f).build();
        Label praise = LabelBuilder.create().text(msg).font(TextConstants.font75Name).fontScale(0.6f).color(fontColor.toString())
                .wrap(true, temp.getPrefWidth()).position(0, 100).align(Align.center).build();
        // With comboCount 1 or less the image is hidden but still animates and removes itself.
        Image combo = ImageBuilder.create().region("efcombo" + comboSuffix).scale(2f, 2f).position(0, 100).align(Align.center).visible(comboCount > 1).build();

        // Point half the parent's height below its centre, taken back from stage root coordinates
        // into the parent's own, where praise and combo are added; parent must already have a
        // parent, or this throws.
        Vector2 position = parent.stageToLocalCoordinates(parent.getParent()
                .localToAscendantCoordinates(ScreenSize.getStage().getRoot(), new Vector2(parent.getX() + parent.getWidth() / 2, parent.getY() - parent.getHeight() / 2))
                .cpy());

        praise.setPosition(position.x - praise.getWidth() / 2, position.y);
        praise.setOrigin(Align.center);
        praise.setScale(0, 0);
        praise.getColor().a = 0;
        animateLabel(praise, position, parent, combo, msg);
        // The image is added before the label so the label draws on top of it.
        parent.addActor(combo);
        parent.addActor(praise);
    }

}
