/*
 * Builds and drives the in-game header bar: a pause button, a timer panel with hourglass and clock
 * icons, a score bar with the level number, a progress fill and three bonus-item icons, and a
 * gold:target label. Other code sends command strings through handleEvent, which updates these
 * widgets. The fields target, gold, level and per are shared between commands, so "update_gold"
 * relies on the target set by an earlier "target" command. buildLayout must run before any
 * bonus-item command, because it creates the reward widget those branches use.
 */
package com.game.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.core.model.dto.TutorialDto;
import com.core.util.ScreenSize;
import com.core.utils.hud.AdButton;
import com.core.utils.hud.HudButton;
import com.core.utils.hud.HudProgressBar;
import com.core.utils.hud.HudBuilder.ActorBuilder;
import com.core.utils.hud.HudBuilder.ButtonBuilder;
import com.core.utils.hud.HudBuilder.ImageBuilder;
import com.core.utils.hud.HudBuilder.LabelBuilder;
import com.core.utils.hud.HudBuilder.ProgressBuilder;
import com.core.utils.hud.handler.EventHandler;
import com.game.Game;
import com.game.actor.ItemIds;
import com.game.config.TextConstants;
import com.game.effects.RewardCoinsWidget;
import com.game.gameplay.LevelBuilder;
import engine.graphics.actor.particle.ParticlePool;

public class HeaderBar extends BasePopup implements EventHandler {
    /**
     * Static, so each buildLayout call replaces it for every instance; eff_bonus_item and
     * pulseBonusItem use whichever widget was built last.
     */
    private static RewardCoinsWidget reward;
    int target = 0;
    int gold = 0;
    int level = 1;
    /**
     * Percent of the target reached, clamped to 100; for example gold 150 with target 300 gives
     * 50.
     */
    float per;

    /**
     * Runs the addTime branch with no source actor; change_clock schedules this one second after
     * it sees that a clock item is owned.
     */
    private void triggerAddTime() {
        handleEvent(null, "addTime", 0, null);
    }

    @Override
    public void handleEvent(Actor actor, String cmd, int param, Object userdata) {
        // These are fetched before the switch because the addTime callback and change_clock both
        // use them; the "time/" prefix selects the icons inside the timer group, not the top-level
        // flying "clock" image.
        Image hourglass = find("time/hourglass", Image.class);
        Image clock = find("time/clock", Image.class);
        switch (cmd) {
            // Shrinks the header widgets to zero over 0.3 s. The target label is also hidden at
            // once, so its shrink is never seen. The "target" command restores every scale to 1.
            case "move_up" -> {
                find("pause", HudButton.class).addAction(Actions.scaleTo(0, 0, 0.3f, Interpolation.swingIn));
                find("time", AdButton.class).addAction(Actions.scaleTo(0, 0, 0.3f, Interpolation.swingIn));
                find("score_bar", AdButton.class).addAction(Actions.scaleTo(0, 0, 0.3f, Interpolation.swingIn));
                find("target", Label.class).addAction(Actions.scaleTo(0, 0, 0.3f, Interpolation.swingIn));
                find("target", Label.class).setVisible(false);

            }

            // Undoes any earlier move_up by resetting scales, stores param as the target and takes
            // the starting gold from the user's level data.
            case "target" -> {
                find("score_bar", AdButton.class).setScale(1f);
                find("pause", HudButton.class).setScale(1f);
                find("time", AdButton.class).setScale(1f);
                find("target", Label.class).setScale(1f);
                find("target", Label.class).setVisible(true);
                target = param;
                gold = Game.getUserData().level.gold;
                Label t = find("target", Label.class);

                t.setText(gold + ":" + target);
                t.setFontScale(1);
                int maxWidth = 190;
                // The label is measured at font scale 1 and then shrunk to fit 190 px, capped at
                // 0.8; a preferred width of 380 gives 0.5, and a width of 100 would give 1.9,
                // which is capped to 0.8.
                float scaleX = Math.min(maxWidth / t.getPrefWidth(), 0.8f);
                t.setFontScale(scaleX);
                // The float cast avoids integer division, which would give 0 for any gold below
                // the target; gold above the target clamps to 100.
                per = Math.min((float) gold / target * 100, 100);
                find("score_bar/per", HudProgressBar.class).setPercent(per, true);

                // Each bonus icon is shown only while the inventory holds a positive count of that
                // item.
                if (Game.getUserData().inventory.userItem.get(ItemIds.CLOVER) > 0) {
                    find("score_bar/clover", Image.class).setVisible(true);
                } else {
                    find("score_bar/clover", Image.class).setVisible(false);
                }
                if (Game.getUserData().inventory.userItem.get(ItemIds.BOOK) > 0) {
                    find("score_bar/book", Image.class).setVisible(true);
                } else {
                    find("score_bar/book", Image.class).setVisible(false);
                }
                if (Game.getUserData().inventory.userItem.get(ItemIds.OIL) > 0) {
                    find("score_bar/oil", Image.class).setVisible(true);
                } else {
                    find("score_bar/oil", Image.class).setVisible(false);
                }
            }
            case "countdown" -> {
                Label timeLabel = find("time/text", Label.class);
                timeLabel.setText(param);
                // At ten or fewer the time turns red and pulses.
                if (param <= 10) {
                    timeLabel.setColor(Color.RED);
                    // One pulse runs however many ticks follow.
                    if (!timeLabel.hasActions())
                        timeLabel.addAction(Actions.forever(Actions.sequence(Actions.scaleBy(0.1f, 0.1f, 0.1f), Actions.scaleBy(-0.1f, -0.1f, 0.1f))));
                } else {
                    // Above ten, the pulse is cleared and the scale reset, because the pulse
                    // animates with relative scaleBy steps. The colour is lime while a clock item
                    // is owned, otherwise white.
                    timeLabel.clearActions();
                    timeLabel.setScale(1);
                    if (Game.getUserData().inventory.userItem.get(ItemIds.CLOCK) >= 1) {
                        timeLabel.setColor(Color.LIME);
                    } else {
                        timeLabel.setColor(Color.WHITE);
                    }
                }
            }
            // Same text sizing and percent logic as "target", but the gold comes from param and
            // the target from the last "target" command.
            case "update_gold" -> {
                gold = param;

                Label t = find("target", Label.class);
                t.setText(gold + ":" + target);
                t.setFontScale(1);
                int maxWidth = 190;
                float scaleX = Math.min(maxWidth / t.getPrefWidth(), 0.8f);
                t.setFontScale(scaleX);
                per = Math.min((float) gold / target * 100, 100);
                find("score_bar/per", HudProgressBar.class).setPercent(per, true);


            }
            // Writes the level number, then re-runs change_clock so the timer icons match the
            // clock inventory for the new level.
            case "update_lv" -> {
                level = param;
                Label lv = find("score_bar/text", Label.class);
                lv.setText(param);
                handleEvent(null, "change_clock", 0, null);
                // The pause icon is greyed while the tutorial counter is at most the tutorial
                // count, matching the early return in the "pause" branch.
                if (Game.getUserData().profile.tutorial <= TutorialDto.tutorials.size) {
                    find("pause", HudButton.class).getImage().setColor(Color.DARK_GRAY);
                } else {
                    find("pause", HudButton.class).getImage().setColor(Color.WHITE);
                }


            }
            case "addTime" -> {
                // This is the top-level "clock" image built last in buildLayout. It starts centred
                // horizontally, half a HUD height below the bar, at full scale, before flying to
                // the timer.
                Image clockAdd = find("clock", Image.class);
                clockAdd.setPosition(getWidth() / 2, -Game.getHud().getHeight() / 2, Align.center);
                clockAdd.setVisible(true);
                clockAdd.setScale(1f);
                AdButton time = find("time", AdButton.class);

                // fly the bonus clock into the timer, then swap the hourglass for the clock icon
                clockAdd.addAction(Actions.sequence(Actions.parallel(
                        Actions.scaleTo(0.5f, 0.5f, 0.8f),
                        Actions.moveTo(time.getX() - 90, time.getY() - 50, 0.8f)),
                        Actions.run(() -> {
                            clockAdd.setVisible(false);
                            // One clock item is added to the inventory when the flight ends,
                            // before the hourglass shrinks away and the timer's clock icon grows
                            // by 0.5 from zero.
                            Game.getUserData().inventory.addItem(ItemIds.CLOCK, 1);
                            clock.setScale(0);
                            hourglass.setScale(1f);
                            hourglass.addAction(Actions.scaleTo(0, 0, 0.8f));
                            clock.addAction(Actions.scaleBy(0.5f, 0.5f, 0.8f));
                            LevelBuilder.getInstance().setEnabled(false, false);

                        })));
            }
            // Clicks are ignored while the tutorial counter is at most the tutorial count.
            case "pause" -> {
                if (Game.getUserData().profile.tutorial <= TutorialDto.tutorials.size) {
                    return;
                }
                onButtonClick(find("pause", HudButton.class));
                LevelBuilder.getInstance().setEnabled(true, true);
                // Reuses a PauseDialog already registered in the HUD and creates one only if none
                // is found; it is then added centred and animated in.
                BasePopup pause = Game.getHud().find("pause", PauseDialog.class);
                if (pause == null) pause = new PauseDialog();

                Game.getHud().addPopup(pause, 0, 0, Align.center);
                pause.animateIn();
            }
            case "change_clock" -> {
                // With at least one clock item, addTime runs after a one-second delay action on
                // this bar. Otherwise the timer shows only the hourglass: the clock icon is at
                // scale 0 and the hourglass at full size.
                if (Game.getUserData().inventory.userItem.get(ItemIds.CLOCK) >= 1) {
                    addAction(Actions.delay(1f, Actions.run(() -> triggerAddTime())));
                } else {
                    clock.setScale(0);
                    hourglass.setScale(1f);
                }
            }
            case "show_bonus_item" -> {

                // param 1 selects the clover icon, 2 the book, and any other value the oil. A
                // firework is spawned 80 px up and right of the chosen icon's position before the
                // icon is shown.
                ParticlePool fire = ParticlePool.get("EFF_Fireworks01_A.p");

                if (param == 1) {

                    fire.spawn(this, find("score_bar/clover", Image.class).getX() + 80, find("score_bar/clover", Image.class).getY() + 80);
                    find("score_bar/clover", Image.class).setVisible(true);
                } else if (param == 2) {
                    fire.spawn(this, find("score_bar/book", Image.class).getX() + 80, find("score_bar/book", Image.class).getY() + 80);
                    find("score_bar/book", Image.class).setVisible(true);
                } else {
                    fire.spawn(this, find("score_bar/oil", Image.class).getX() + 80, find("score_bar/oil", Image.class).getY() + 80);
                    find("score_bar/oil", Image.class).setVisible(true);

                }
            }
            // Uses the same param mapping as show_bonus_item. The reward widget is placed at x
            // 125, 190 or 255 above the matching icon. Only the clover branch grants gold.
            case "eff_bonus_item" -> {
                if (param == 1) {
                    reward.setVisible(true);
                    reward.setPosition(125, -40, Align.center);
                    pulseBonusItem(find("score_bar/clover", Image.class));
                    // MathUtils.random(int, int) includes both ends, so the bonus is 50 to 200. It
                    // is added to the level score, and update_gold is re-run with the new total;
                    // for example, a score of 120 plus 75 shows 195.
                    int value = MathUtils.random(50, 200);

                    showGoldGain(value, find("score_bar/clover", Image.class));
                    LevelBuilder.getInstance().setScore(LevelBuilder.getInstance().getScore() + value);

                    handleEvent(null, "update_gold", LevelBuilder.getInstance().getScore(), null);
                } else if (param == 2) {
                    reward.setVisible(true);
                    reward.setPosition(190, -40, Align.center);

                    pulseBonusItem(find("score_bar/book", Image.class));
                } else {
                    reward.setVisible(true);
                    reward.setPosition(255, -40, Align.center);
                    pulseBonusItem(find("score_bar/oil", Image.class));

                }
            }
        }
    }

    /**
     * Two up-and-down pulses of 0.2 s each, with the reward widget's small reward of 500 fired
     * between them. The steps are relative scaleBy calls, so the icon ends at the 0.3 scale it
     * started with.
     */
    void pulseBonusItem(Actor icon) {
        icon.addAction(Actions.sequence(
                Actions.scaleBy(0.2f, 0.2f, 0.2f),
                Actions.scaleBy(-0.2f, -0.2f, 0.2f),

                Actions.run(() -> reward.showSmallReward(500)),
                Actions.scaleBy(0.2f, 0.2f, 0.2f),
                Actions.scaleBy(-0.2f, -0.2f, 0.2f)
        ));
    }

    /**
     * The group name "header" and handler name "headerHandler" make the path "header/pause"
     * resolvable. A click there reaches handleEvent as "pause" with param 0.
     */
    @Override
    void registerListeners() {
        Game.getHud().registerGroup("header", this);
        Game.getHud().registerHandler("headerHandler", this);
        Game.getHud().bindClick("header/pause", "headerHandler", "pause", 0, null);
    }

    /**
     * The bar is the full screen width and 100 px tall. Child names form the paths handleEvent
     * uses, such as "time/text", "score_bar/per" and "score_bar/clover".
     */
    @Override
    void buildLayout() {
        setSize(ScreenSize.getWidth(), 100);


        ButtonBuilder.create()
                .image("btn_pause")
                .position(10, 10)
                .align(Align.topRight)
                .parent(this)
                .name("pause")
                .build();

        ActorBuilder.create()
                .size(120, 58)
                .position(140, 25)
                .align(Align.topRight)
                .origin(Align.center)
                .children(ImageBuilder.create().image("time_bar").align(Align.center),
                        ImageBuilder.create().image("shop_item_3").align(Align.center | Align.left).origin(Align.center).position(-90, 2).name("clock"),
                        ImageBuilder.create().image("hourglass").align(Align.center | Align.left).origin(Align.center).position(-35, 0).name("hourglass"),
                        LabelBuilder.create().text("0").font(TextConstants.font75Name).fontScale(0.7f).position(20, 9).align(Align.center).name("text"))
                .parent(this)
                .name("time")
                .build();

        ActorBuilder.create()
                .size(320, 118)
                .origin(Align.center)
                .children(ProgressBuilder.create().background("score_bar_empty").fill("score_bar_filled").fillOffset(27, 63).percent(0).position(0, 0).align(Align.center | Align.right).name("per"),
                        ImageBuilder.create().image("btn_level").position(0, -10).align(Align.topLeft),
                        LabelBuilder.create().text("0").font(TextConstants.font75Name).fontScale(1f).position(-113, -10).align(Align.center | Align.top).name("text"),
                        ImageBuilder.create().image("shop_item_2").position(-50, 0).align(Align.center | Align.top).centered(true).scale(0.3f, 0.3f).visible(false).name("clover"),
                        ImageBuilder.create().image("shop_item_4").position(10, 0).align(Align.center | Align.top).centered(true).scale(0.3f, 0.3f).visible(false).name("book"),
                        ImageBuilder.create().image("shop_item_6").position(75, 0).align(Align.center | Align.top).centered(true).scale(0.3f, 0.3f).visible(false).name("oil"))
                .position(10, -28)
                .align(Align.center | Align.left)
                .parent(this)
                .name("score_bar")
                .build();
        LabelBuilder.create()
                .text("0")
                .font(TextConstants.font75Name)
                .position(275, 5)
                .align(Align.center | Align.left)
                .parent(this)
                .name("target")
                .build();
        // Right alignment keeps the text's right edge fixed as the gold count gains digits.
        find("target", Label.class).setAlignment(Align.right);
        // A second image named "clock" at the top level, hidden until addTime makes it visible and
        // flies it into the timer.
        ImageBuilder.create()
                .image("shop_item_3")
                .position(0, -Game.getHud().getHeight() / 2)
                .align(Align.center)
                .centered(false).visible(false)
                .parent(this)
                .name("clock")
                .build();


        // Created here, so the reward widget exists only after buildLayout has run; the bonus-item
        // branches assume it has.
        reward = new RewardCoinsWidget();
        reward.setVisible(false);

        addActor(reward);


    }

    /**
     * Shows a floating "+ value" in gold, 50 px left of and below the icon. It rises 20 px over
     * 0.8 s, waits 0.5 s, fades out over 0.5 s and then removes itself, so repeated gains do not
     * leave labels behind.
     */
    public void showGoldGain(int value, Actor icon) {


        Label txt = LabelBuilder.create()
                .text("+ " + value)
                .font(TextConstants.font80Name)
                .wrap(true, 200)
                .fontScale(0.4f)
                .align(Align.center)
                .parent(this)
                .build();
        txt.setColor(Color.GOLD);


        txt.setPosition(icon.getX() - 50, icon.getY() - 50);

        // The move target is computed from txt.getX() and txt.getY() when the action is built,
        // after setPosition, so the label rises from its placed position.
        txt.addAction(Actions.sequence(
                Actions.moveTo(txt.getX(), txt.getY() + 20, 0.8f),
                Actions.delay(0.5f),

                Actions.sequence(
                        Actions.fadeOut(0.5f),
                        Actions.run(() -> txt.remove())
                )
        ));
    }
}
