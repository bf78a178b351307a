/*
 * Out-of-time popup that offers three ways forward: revive by paying gold, revive after a rewarded
 * video, or close and go to the game-over popup. The caller sends "show" first, passing the level
 * gold as the id and setting up the ad and close buttons by tutorial progress. "hide" writes that
 * gold back and records the best score before the game-over flow starts. Each successful revive
 * path raises LevelController's revive count, starts LevelBuilder's countdown and dismisses. The
 * overridden animateIn and dismiss slide the popup in and out and manage the dim image behind it.
 */
package com.game.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ObjectMap;
import com.core.model.dto.ShopDto;
import com.core.util.ScreenSize;
import com.core.util.SoundPlayer;
import com.core.utils.hud.HudButton;
import com.core.utils.hud.HudBuilder.ButtonBuilder;
import com.core.utils.hud.HudBuilder.ImageBuilder;
import com.core.utils.hud.HudBuilder.LabelBuilder;
import com.core.utils.hud.handler.EventHandler;
import com.game.Game;
import com.game.actor.ItemIds;
import com.game.config.ItemConfig;
import com.game.config.TextConstants;
import com.game.gameplay.LevelBuilder;
import com.game.gameplay.LevelController;

public class ReviveDialog extends BasePopup implements EventHandler {

    /**
     * Set only by the "show" event, from its id, and written back to the level gold on "hide".
     */
    int savedGold;

    /**
     * Callback for showRewarded. It does nothing unless the video finished, so a skipped video
     * grants no revive.
     */
    private void reviveWithAd( boolean isFinished ) {
        if (isFinished) {
            LevelController.getInstance().setReviveCount(LevelController.getInstance().getReviveCount() +1);
            Game.services().logEvent("video_ads");
            LevelBuilder.getInstance().startCountdown();
            dismiss();
        }
    }

    /**
     * The "gameOver" actor is reused if the hud already holds one; otherwise a new popup is
     * created.
     */
    private void showGameOver(){
        Game.services().logEvent("fullscreen_ads");
        GameOverPopup gameOverPopup = Game.hud().getActor("gameOver", GameOverPopup.class);
        if (gameOverPopup == null) {
            gameOverPopup = new GameOverPopup();
        }
        // Added at offset (0, 50) from center.
        Game.hud().addPopup(gameOverPopup, 0, 50, Align.center);
        // This popup is dismissed before the game-over popup receives "show" and starts its entry
        // animation.
        dismiss();
        gameOverPopup.handleEvent(null, "show", 0, null);
        gameOverPopup.animateIn();
    }

    @Override
    public void handleEvent(Actor actor, String event, int id, Object param) {
        switch (event) {
            case "hide":
                // Gold is restored from the value captured on "show" before the score is checked.
                Game.data().level.gold = savedGold;
                LevelController.getInstance().updateBestScore();
                // Logging and leaderboard submission happen only when getNewBestScore reports a
                // new best. The "total_gold" parameter carries the profile's best score.
                if(LevelController.getInstance().getNewBestScore()) {
                    ObjectMap<String, Object> params = new ObjectMap<>();
                    params.put("level", Game.data().level.curLevel);
                    params.put("total_gold", Game.data().profile.bestScore);
                    Game.services().logEventWithParams("level_highscore", params);
                    Game.platform.getApiClient().submitScore("all_time", Game.data().profile.bestScore);
                }

                super.onButtonClick(findChild("btnX", HudButton.class));

                // The first action is empty; showGameOver is passed as the second.
                runAdOrFallback(
                    () -> {},   // nothing extra
                    () -> showGameOver()
                );
                break;

            case "revive":
                super.onButtonClick(findChild("btnRevive", HudButton.class));

                // Up to tutorial step 5 a revive is free. For example, at tutorial 3 the countdown
                // starts and no money is charged.
                if(Game.data().profile.tutorial <=5){
                    LevelController.getInstance().setReviveCount(LevelController.getInstance().getReviveCount() +1);
                    SoundPlayer.play("getmoney.mp3");
                    LevelBuilder.getInstance().startCountdown();
                    dismiss();
                } else{
                    // Later, money must be at least the revive cost. For example, with a cost of
                    // 100 and 80 money, the branch plays "Mc.mp3", shows the tip, and neither the
                    // revive count nor the money changes.
                    if(Game.data().profile.money >= ItemConfig.getCoinRevive()) {
                        LevelController.getInstance().setReviveCount(LevelController.getInstance().getReviveCount() +1);
                        SoundPlayer.play("getmoney.mp3");
                        // A negative amount passed to addMoney deducts the cost.
                        Game.data().profile.addMoney(-ItemConfig.getCoinRevive());
                        LevelBuilder.getInstance().startCountdown();
                        dismiss();
                    }else{
                        SoundPlayer.play("Mc.mp3");
                        showTutorialTip("Not enough gold");
                    }
                }

                break;

            case "ads":
                super.onButtonClick(findChild("btnAds", HudButton.class));
                // The early return leaves handleEvent without requesting a video.
                if(!Game.services().isRewardReady()) {
                    showTutorialTip(bundle.get("ads_not_avail"));
                    return;
                }
                // reviveWithAd receives whether the video finished.
                Game.services().showRewarded(this::reviveWithAd);
                break;

            case "show":
                // The id slot carries the gold amount, not a button id.
                this.savedGold = id;
                SoundPlayer.pauseMusic();
                // The ad click binding is added only on this branch, so before tutorial step 6 the
                // grayed ad button has no handler. With the X hidden as well, a hidden actor gets
                // no touches, which leaves paying gold as the only way forward.
                if(Game.data().profile.tutorial > 5){
                    findChild("btnAds", HudButton.class).getImage().setColor(Color.WHITE);
                    findChild("btnX", HudButton.class).setVisible(true);
                    Game.hud().bindClick( "revive/btnAds", "reviveHandler", "ads", 0, null);
                } else {
                    findChild("btnAds", HudButton.class).getImage().setColor(Color.DARK_GRAY);
                    findChild("btnX", HudButton.class).setVisible(false);
                }
                break;

        }
    }

    /**
     * The dim image is removed at once. The popup then fades over 1s while moving to y = -height/2
     * in 0.3s, and is removed after both actions finish.
     */
    @Override protected void dismiss() {
        dimImage.remove();
        addAction(Actions.sequence(
                Actions.parallel(
                        Actions.alpha(0, 1),
                        Actions.moveTo(0, -ScreenSize.height()/2f, .3f, Interpolation.slowFast)
                ),
                Actions.run(this::remove)
        ));
    }

    /**
     * The dim image is inserted behind this popup. The popup starts at the screen top and drops by
     * half the screen height plus half its own height. For example, with a screen height of 1280
     * and a popup height of 500, y goes from 1280 to 390, putting the popup's center at 640.
     */
    @Override public void animateIn() {
        Game.hud().addActorBefore(this, dimImage);
        setY(ScreenSize.height());
        addAction(
                Actions.sequence(
                        Actions.parallel(
                                Actions.fadeIn(.5f),
                                Actions.moveBy(0,
                                        -ScreenSize.height()/2f - getHeight()/2,
                                        .7f,
                                        Interpolation.fastSlow)
                        )
                )
        );
    }

    /**
     * No click is bound for "btnAds" here; the "show" event adds it.
     */
    @Override
    void registerListeners() {
        Game.hud().registerGroup( "revive", this);
        Game.hud().registerHandler( "reviveHandler", this);
        Game.hud().bindClick( "revive/btnRevive", "reviveHandler", "revive", 0, null);
        Game.hud().bindClick( "revive/btnX", "reviveHandler", "hide", 0, null);

    }

    @Override
    void buildLayout() {
        // Shortest of these popups, with the paper scaled to 0.5 vertically to match.
        setSize(656, 500);
        setOrigin(Align.center);

        ImageBuilder.create()
                .region("paper").scale(.9f, .5f)
                .align(Align.center).parent(this).build();

        // ===== header scroll =====
        ImageBuilder.create().region("bot_scroll")
                .scale(1f, -1f).align(Align.top | Align.center)
                .parent(this).build();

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

        // ===== title text =====
        LabelBuilder.create()
                .text("OUT OF TIME")
                .font(TextConstants.font75Name)
                .fontScale(.9f)
                .offset(0, -30)
                .align(Align.top | Align.center)
                .parent(this)
                .name("title")
                .build();

        // ===== X button =====
        ButtonBuilder.create()
                .background("btn_x")
                .offset(-18, -25)
                .align(Align.topRight)
                .parent(this)
                .name("btnX")
                .build();

        // ===== revive buttons =====
        ButtonBuilder.create()
                .background("btn_tron_ad")
                .icon(ShopDto.shops.get(ItemIds.reviveItem).region, 0, 30, Align.center, .42f, .42f)
                .offset(-140, -30)
                .align(Align.center)
                .parent(this)
                .name("btnAds")
                .build();

        // The price label is filled from ItemConfig.getCoinRevive() when the layout is built, and
        // the button mirrors the ad button at x +140 against -140.
        ButtonBuilder.create()
                .background("btn_tron_gold")
                .icon(ShopDto.shops.get(ItemIds.reviveItem).region,
                        0, 30, Align.center, .42f, .42f)
                .label("" + ItemConfig.getCoinRevive(), TextConstants.font50Name, 23, -22, Align.left | Align.center)
                .fontScale(.75f)
                .offset(140, -30)
                .align(Align.center)
                .parent(this)
                .name("btnRevive")
                .build();
    }
}
