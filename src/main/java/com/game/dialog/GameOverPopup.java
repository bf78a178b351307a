/*
 * Shows the failed-level popup. On "show" it logs the failure, fills the target label and counts
 * two labels up from zero toward the player's totals, then pops in the side buttons.
 * registerListeners binds each button's click to a command that comes back into handleEvent
 * through the "gameOverHandler" name. handleEvent finds children by the names buildLayout gives
 * them, so those names must match. The two counter fields are shared between the "show" case and
 * the counting condition. "replay" cancels that condition before resetting the level and
 * restarting play, while the other buttons open a separate popup on top, reusing one the HUD
 * already holds.
 */
package com.game.dialog;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ObjectMap;
import com.core.util.SoundPlayer;
import com.core.utils.hud.HudButton;
import com.core.utils.hud.HudBuilder.ButtonBuilder;
import com.core.utils.hud.HudBuilder.ImageBuilder;
import com.core.utils.hud.HudBuilder.LabelBuilder;
import com.core.utils.hud.handler.EventHandler;
import com.game.Game;
import com.game.config.TextConstants;
import com.game.gameplay.LevelBuilder;
import com.game.gameplay.LevelController;

import engine.core.scene.action.ConditionActions;

public class GameOverPopup extends BasePopup implements EventHandler {

    /**
     * Running value shown in the "gold" label; it climbs toward profile.money and is set back to 0
     * on each "show".
     */
    int goldShown;
    /**
     * Running value shown in the "money" label; it climbs toward level.gold and is set back to 0
     * on each "show".
     */
    int moneyShown;

    /**
     * Pops the three small buttons in one after another: collect at once, rank after 0.1s and
     * value after 0.2s. Each starts at scale 0 and grows to full size over 0.3s while rocking
     * through eight 0.1s turns of 5 degrees. The turns add up to 0 (-5+5+5-5-5+5+5-5), so each
     * button ends at the rotation it started at.
     */
    private void popInButtons() {
        HudButton btnCollect = findChild("collect", HudButton.class);
        HudButton btnRank = findChild("rank", HudButton.class);
        HudButton btnValue = findChild("value", HudButton.class);

        // Zeroing the scale first keeps the rank and value buttons invisible through their delay,
        // until their own grow action starts.
        btnCollect.setScale(0);
        btnValue.setScale(0);
        btnRank.setScale(0);

        btnCollect.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1, 1, 0.3f), Actions.sequence(Actions.rotateBy(-5, 0.1f), Actions.rotateBy(5, 0.1f), Actions.rotateBy(5, 0.1f),
                Actions.rotateBy(-5, 0.1f), Actions.rotateBy(-5, 0.1f), Actions.rotateBy(5, 0.1f), Actions.rotateBy(5, 0.1f), Actions.rotateBy(-5, 0.1f)
        ))));

        btnRank.addAction(Actions.sequence(Actions.delay(0.1f), Actions.parallel(Actions.scaleTo(1, 1, 0.3f), Actions.sequence(Actions.rotateBy(-5, 0.1f), Actions.rotateBy(5, 0.1f), Actions.rotateBy(5, 0.1f),
                Actions.rotateBy(-5, 0.1f), Actions.rotateBy(-5, 0.1f), Actions.rotateBy(5, 0.1f), Actions.rotateBy(5, 0.1f), Actions.rotateBy(-5, 0.1f)
        ))));

        btnValue.addAction(Actions.sequence(Actions.delay(0.2f), Actions.parallel(Actions.scaleTo(1, 1, 0.3f), Actions.sequence(Actions.rotateBy(-5, 0.1f), Actions.rotateBy(5, 0.1f), Actions.rotateBy(5, 0.1f),
                Actions.rotateBy(-5, 0.1f), Actions.rotateBy(-5, 0.1f), Actions.rotateBy(5, 0.1f), Actions.rotateBy(5, 0.1f), Actions.rotateBy(-5, 0.1f)
        ))));
    }


    @Override
    public void handleEvent(Actor target, String command, int value, Object data) {

        // Looked up on every call because both "isNotify" and "show" set this badge on the collect
        // button from playData.haveNotify().
        Image imgNoti = findChild("collect/noti", Image.class);

        switch (command) {
            case "isNotify":
                if (Game.getData().playData.haveNotify()){
                    imgNoti.setVisible(true);
                } else {
                    imgNoti.setVisible(false);
                }
                break;
            case "show":
                Game.getServices().logEvent("level_failed_" + Game.getData().level.curLevel);

                // Gold still missing for the level target; for example, a difficulty of 1000 with
                // 700 gold collected logs gold_need 300.
                int goldLacks = LevelBuilder.getInstance().difficulty - Game.getData().level.gold;

                ObjectMap<String, Object> params = new ObjectMap<>();
                params.put("level", Game.getData().level.curLevel);
                params.put("gold_need", goldLacks);
                Game.getServices().logEventWithParams("level_failed", params);

                // Both counters restart from 0, so a second showing counts up again instead of
                // starting from the previous totals.
                goldShown = 0;
                moneyShown = 0;

                Label tg = findChild("target", Label.class);
                tg.setText(LevelBuilder.getInstance().difficulty);

                HudButton btnRank = findChild("rank", HudButton.class);
                // The ranking button is hidden in a WebGL browser build and shown on every other
                // platform type.
                btnRank.setVisible(Gdx.app.getType() != Application.ApplicationType.WebGL);

                // Count the gold and money labels up until both reach their final values
                addAction(Actions.delay(0.3f, ConditionActions.until(new ConditionActions.Condition() {
                    @Override
                    public boolean test(float delta, Actor target) {
                        // Counting ends only once both counters have reached their totals; at that
                        // point the level is reset and returning true stops the condition. With
                        // both totals at 0 or below this holds on the first check, so nothing is
                        // counted.
                        if (goldShown >= Game.getData().profile.money && Game.getData().level.gold <= moneyShown) {
                            LevelBuilder.getInstance().resetLevel();
                            return true;
                        }

                        // Each check adds 1 to 50 to the gold counter and 10 to 500 to the money
                        // counter while it is below its total, so a total of 120 takes at most 120
                        // checks. A counter can overshoot, e.g. 110 plus 49 gives 159.
                        if (goldShown < Game.getData().profile.money)
                            goldShown += MathUtils.random(1, 50);
                        if (moneyShown < Game.getData().level.gold)
                            moneyShown += MathUtils.random(10, 500);

                        // Both counters can step past their totals, so their labels are clamped
                        // with Math.min.
                        findChild("gold", Label.class).setText(Math.min(goldShown, Game.getData().profile.money));
                        findChild("money", Label.class).setText(Math.min(moneyShown, Game.getData().level.gold));
                        return false;
                    }
                })));

                // Started together with the delayed count, so the buttons begin popping in during
                // the 0.3s before the numbers start to move.
                popInButtons();

                if (Game.getData().playData.haveNotify()){
                    imgNoti.setVisible(true);
                } else {
                    imgNoti.setVisible(false);
                }

                break;
            case "replay":
                // Cancels the counting condition first; otherwise it could still finish later and
                // call resetLevel a second time after play has restarted.
                clearActions();
                LevelBuilder.getInstance().resetLevel();

                onButtonClick(findChild("replay", HudButton.class));

                // Both the level builder and the level controller are reset before the popup
                // leaves; then music resumes and "play" goes to the HUD's "playHandler".
                LevelController.getInstance().resetLevel();
                dismiss();
                SoundPlayer.playMusic();
                Game.getHud().sendEvent("playHandler", "play", 0, null);
                break;
            case "value":
                onButtonClick(findChild("value", HudButton.class));

                // An already registered "value" group is reused, and a new ValuePopup is built
                // only when the HUD returns none. Either way it is added with offset (0, -30) and
                // animated in.
                ValuePopup valuePopup = Game.getHud().getGroup("value", ValuePopup.class);

                if (valuePopup == null) {
                    valuePopup = new ValuePopup();
                }

                Game.getHud().addPopup(valuePopup, 0, -30, Align.center);
                valuePopup.animateIn();
                break;
            case "rank":
                onButtonClick(findChild("rank", HudButton.class));

                // Same reuse-or-create pattern as "value"; here the dialog is animated in first
                // and then sent "show".
                LeaderBoardDialog leaderBoard = Game.getHud().getGroup("leaderBoard", LeaderBoardDialog.class);

                if (leaderBoard == null) {
                    leaderBoard = new LeaderBoardDialog();
                }

                Game.getHud().addPopup(leaderBoard, 0, 0, Align.center);
                leaderBoard.animateIn();
                leaderBoard.handleEvent(null, "show", 0, null);
                break;
            case "collect":
                onButtonClick(findChild("collect", HudButton.class));

                // Here "show" is sent before animateIn, the reverse of the ranking case.
                CollectionPopup collectionPopup = Game.getHud().getGroup("collect", CollectionPopup.class);

                if (collectionPopup == null) {
                    collectionPopup = new CollectionPopup();
                }
                Game.getHud().addPopup(collectionPopup, 0, 30, 17);

                collectionPopup.handleEvent(null, "show", 0, null);
                collectionPopup.animateIn();

                break;

            default:
                break;

        }
    }

    @Override
    void registerListeners() {// Register New Handlers
        // The group name "gameOver" is the first part of the click paths below, and
        // "gameOverHandler" routes those clicks back to handleEvent.
        Game.getHud().registerGroup("gameOver", this);
        Game.getHud().registerHandler("gameOverHandler", this);

        Game.getHud().bindClick("gameOver/replay", "gameOverHandler", "replay", 0, null);
        Game.getHud().bindClick("gameOver/value", "gameOverHandler", "value", 0, null);
        Game.getHud().bindClick("gameOver/rank", "gameOverHandler", "rank", 0, null);
        Game.getHud().bindClick("gameOver/collect", "gameOverHandler", "collect", 0, null);

    }


    @Override
    void buildLayout() {
        // Putting the origin at the centre makes any scale or rotation of the popup pivot around
        // its middle.
        this.setSize(622, 663);
        this.setOrigin(Align.center);

        // Children are drawn in the order they are added, so the paper, scrolls and fail banner
        // sit behind the title, icons and labels built after them.
        ImageBuilder.create().region("paper").align(Align.center).scale(0.85f, 0.7f).parent(this).build();
        ImageBuilder.create().region("top_scroll").align(3).parent(this).build();
        ImageBuilder.create().region("bot_scroll").align(5).scale(0.92f, 1).parent(this).build();

        ImageBuilder.create().region("popup_fail").align(3).pos(0, -150).parent(this).build();


        LabelBuilder.create().text("GAME OVER").font(TextConstants.font75Name).fontScale(0.9f).pos(0, 5).align(3).parent(this).build();

        ImageBuilder.create().region("target").pos(110, 105).align(9).parent(this).build();
        ImageBuilder.create().region("money").pos(110, 25).align(9).parent(this).build();
        ImageBuilder.create().region("gold_lose").pos(100, -55).align(9).parent(this).build();


        // These three labels are the ones handleEvent finds by the names target, money and gold.
        // Their text is replaced on "show" and by the count. Colours are passed as strings from
        // Color.toString(), the hex form of the colour.
        LabelBuilder.create().text("10000").font(TextConstants.font80Name).color(Color.RED.toString()).fontScale(0.8f).pos(90, 110).align(17).parent(this).name("target").build();
        LabelBuilder.create().text("100000").font(TextConstants.font80Name).color(Color.valueOf("#3da414").toString()).fontScale(0.8f).pos(90, 30).align(17).parent(this).name("money").build();
        LabelBuilder.create().text("1000").font(TextConstants.font80Name).color(Color.valueOf("#e28211").toString()).fontScale(0.8f).pos(90, -50).align(17).parent(this).name("gold").build();

        ButtonBuilder.create().background("btn_replay").pos(0, 50).align(5).parent(this).name("replay").build();

        ButtonBuilder.create().background("frm").label("RANKING", TextConstants.font50Name, 0, 20, 5).scale(0.55f).icon("ic_rank", 0, 3, 3).pos(0, -210).align(5).parent(this).name("rank").build();


        // Collection and values use the same offset as each other but take the bottom-left and
        // bottom-right alignments, flanking the ranking button.
        ButtonBuilder.create().background("frm").label("COLLECTION", TextConstants.font50Name, 0, 23, 5).scale(0.45f).icon("ic_ collection", 0, 3, 3).pos(10, -210).align(Align.bottomLeft).parent(this).name("collect").build();
        ButtonBuilder.create().background("frm").label("VALUES", TextConstants.font50Name, 0, 20, 5).scale(0.55f).icon("ic_values", 0, 3, 3).pos(10, -210).align(Align.bottomRight).parent(this).name("value").build();
        // Parenting the badge to the collect button gives it the path "collect/noti" used in
        // handleEvent and makes it scale and turn with the button. It starts hidden and has to be
        // built after that button exists.
        ImageBuilder.create().region("btn_cta").pos(100, 65).align(9).parent(findChild("collect", HudButton.class)).visible(false).name("noti").build();

    }
}
