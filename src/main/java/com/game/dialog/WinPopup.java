/*
 * Shows the level-complete popup and pays out the level's coins. On "show" it unlocks a level,
 * fills the target and gold labels, and uses tutorial progress and platform to decide which side
 * buttons appear. It also greys out the ad button when ads are off and pops the buttons in.
 * Leaving through "nextLv", "ads" or "shop" first adds coins to the profile, then hands over to
 * the item shop, a shop tutorial or the HUD's play handler, and then dismisses the popup.
 * registerListeners wires the buttons from buildLayout to these commands through "winHandler", and
 * the rewarded-video callback joins the same route through onVideoWatched.
 */
package com.game.dialog;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.core.model.dto.TutorialDto;
import com.core.util.SoundPlayer;
import com.core.utils.hud.AdButton;
import com.core.utils.hud.HudButton;
import com.core.utils.hud.HudBuilder.ButtonBuilder;
import com.core.utils.hud.HudBuilder.ImageBuilder;
import com.core.utils.hud.HudBuilder.LabelBuilder;
import com.core.utils.hud.handler.EventHandler;
import com.game.Game;
import com.game.config.ItemConfig;
import com.game.config.TextConstants;
import com.game.gameplay.LevelBuilder;

public class WinPopup extends BasePopup implements EventHandler {


    /**
     * Loops forever. After a 0.3s pause the actor shrinks by 0.1 and grows back over 0.8s while
     * rocking through eight 0.1s turns of 5 degrees. One cycle takes 1.1s, and scale and rotation
     * end each cycle where they began. It never ends on its own, so the actor's actions must be
     * cleared to stop it.
     */
    private void wobble(Actor actor) {
        actor.addAction(Actions.forever(Actions.sequence(Actions.delay(0.3f), Actions.parallel(Actions.sequence(Actions.scaleBy(-0.1f, -0.1f, .4f), Actions.scaleBy(0.1f, 0.1f, .4f)),
                Actions.sequence(Actions.rotateBy(-5, 0.1f), Actions.rotateBy(5, 0.1f), Actions.rotateBy(5, 0.1f),
                        Actions.rotateBy(-5, 0.1f), Actions.rotateBy(-5, 0.1f), Actions.rotateBy(5, 0.1f), Actions.rotateBy(5, 0.1f), Actions.rotateBy(-5, 0.1f)
                ))

        )));
    }


    /**
     * Same staggered pop-in as the game-over popup uses: scale 0 to 1 over 0.3s with a rock that
     * nets zero rotation, starting at 0s, 0.1s and 0.2s for collect, rank and value.
     */
    private void popInButtons() {
        HudButton btnCollect = findChild("collect", HudButton.class);
        HudButton btnRank = findChild("rank", HudButton.class);
        HudButton btnValue = findChild("value", HudButton.class);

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

    /**
     * Only a finished video pays out; when isDone is false nothing happens and the popup stays
     * open. A finished video adds the ad reward, then either opens the item shop once the tutorial
     * index has reached tutorials.size or goes through showTutorialOrHud, and finally dismisses
     * the popup.
     */
    private void onVideoWatched(boolean isDone) {

        if (isDone) {

            Game.getServices().logEvent("video_ads");

            Game.getData().profile.addMoney(ItemConfig.getCoinRewardAds());

            if (Game.getData().profile.tutorial >= TutorialDto.tutorials.size) {
                showItemShop();
            } else {
                showTutorialOrHud();
            }

            dismiss();
        }
    }

    /**
     * Reuses the registered "itemShop" group or builds a new dialog, adds it with offset (0, 50),
     * then sends "show" before animateIn.
     */
    private void showItemShop() {
        ItemShopDialog dialog = Game.getHud().getGroup("itemShop", ItemShopDialog.class);

        if (dialog == null) {
            dialog = new ItemShopDialog();
        }
        Game.getHud().addPopup(dialog, 0, 50, Align.center);
        dialog.handleEvent(null, "show", 0, null);
        dialog.animateIn();

    }

    private void showTutorialOrHud() {

        // Takes the tutorial step at the profile's tutorial index, so that index has to lie inside
        // the list. onVideoWatched and the step-5-and-up path of "nextLv" only reach here with it
        // below tutorials.size.
        TutorialDto tutorial = TutorialDto.tutorials.get(Game.getData().profile.tutorial);

        if (tutorial != null) {
            // A step with shops removes the game's shape mask and opens the shop tutorial dialog,
            // reusing a registered one if present. A step without shops, like a null entry, takes
            // the header-and-play route.
            if (tutorial.shops != null) {
                Game.instance.shapeMask.remove();
                ShopTutorialDialog dialog = Game.getHud().getGroup("shopTutorial", ShopTutorialDialog.class);
                if (dialog == null) {
                    dialog = new ShopTutorialDialog();
                }
                Game.getHud().addPopup(dialog, 0, 0, Align.center);
                dialog.handleEvent(null, "show", 0, null);

            } else {
                // The header gets the level's gold as the event value before "play" restarts the
                // game.
                Game.getHud().sendEvent("headerHandler", "update_gold", Game.getData().level.gold, null);
                Game.getHud().sendEvent("playHandler", "play", 0, null);
            }
        } else {
            Game.getHud().sendEvent("headerHandler", "update_gold", Game.getData().level.gold, null);
            Game.getHud().sendEvent("playHandler", "play", 0, null);
        }
    }

    @Override
    public void handleEvent(Actor target, String command, int value, Object data) {
        // Both lookups run on every call because "show" and "isNotify" use the collect button and
        // its badge.
        HudButton btnCollect = findChild("collect", HudButton.class);
        Image imgNoti = findChild("collect/noti", Image.class);

        switch (command) {
            case "isNotify":
                if (Game.getData().playData.haveNotify()) {
                    imgNoti.setVisible(true);
                } else {
                    imgNoti.setVisible(false);
                }
                break;

            case "locale_change":
                // The bundle is reloaded before "victory" is read, so the title takes the new
                // locale's text.
                refreshBundle();
                Label lbReach = findChild("title", Label.class);
                lbReach.setText(bundle.get("victory"));
                break;
            case "show":

                SoundPlayer.playSound("win.mp3");

                // Unlocks the entry one below the current level number; for example, curLevel 4
                // unlocks index 3.
                Game.getData().inventory.unlockLevel(Game.getData().level.curLevel - 1);

                Label tg = findChild("target", Label.class);
                tg.setText(LevelBuilder.getInstance().difficulty);
                Label gold = findChild("gold", Label.class);
                // For "show", value carries the gold amount to display.
                gold.setText(value);

                HudButton btnValue = findChild("value", HudButton.class);

                // The values button appears from tutorial step 2 on, and it wobbles only at
                // exactly step 2.
                btnValue.setVisible(Game.getData().profile.tutorial >= 2);

                // The wobble runs forever and can stop mid-turn, so its actions are cleared
                // and the rotation is reset; a new wobble then replaces the old one rather than
                // stacking. This happens before popInButtons adds the pop-in, so the pop-in is
                // not cleared too.
                btnValue.clearActions();
                btnValue.setRotation(0);
                if (Game.getData().profile.tutorial == 2) {
                    wobble(btnValue);
                }

                // Ranking stays hidden until the tutorial index is greater than tutorials.size,
                // and it is always hidden on WebGL. With 6 tutorials, index 6 still hides it and 7
                // shows it.
                boolean hideRank = Game.getData().profile.tutorial <= TutorialDto.tutorials.size || Gdx.app.getType() == Application.ApplicationType.WebGL;

                HudButton btnRank = findChild("rank", HudButton.class);
                btnRank.setVisible(!hideRank);
                // The collection button appears from tutorial step 5 on.
                btnCollect.setVisible(Game.getData().profile.tutorial >= 5);

                // Each branch sets both colour and touchability, so a button greyed and disabled
                // on one showing is back to white and clickable on the next once ads are on.
                if (!ItemConfig.isShowAds()) {
                    findChild("btnAds", HudButton.class).getImage().setColor(Color.DARK_GRAY);
                    findChild("btnAds", HudButton.class).setTouchable(Touchable.disabled);
                } else {
                    findChild("btnAds", HudButton.class).setTouchable(Touchable.enabled);
                    findChild("btnAds", HudButton.class).getImage().setColor(Color.WHITE);
                }

                if (Game.getData().playData.haveNotify()) {
                    imgNoti.setVisible(true);
                } else {
                    imgNoti.setVisible(false);
                }

                // Runs after the wobble has been set up, so at step 2 the values button gets both
                // the wobble and the pop-in.
                popInButtons();

                break;
            case "nextLv":
                // Every path pays getCoinReward before leaving. From tutorial step 5 on it then
                // opens the item shop once all tutorials are done, and otherwise goes through
                // showTutorialOrHud. Below step 5 it always takes showTutorialOrHud. The next
                // screen is set up before this popup is dismissed.
                onButtonClick(findChild("btnNext", HudButton.class));

                if (Game.getData().profile.tutorial >= 5) {

                    Game.getData().profile.addMoney(ItemConfig.getCoinReward());

                    if (Game.getData().profile.tutorial >= TutorialDto.tutorials.size) {
                        showItemShop();
                    } else {
                        showTutorialOrHud();
                    }

                    dismiss();

                } else {
                    Game.getData().profile.addMoney(ItemConfig.getCoinReward());
                    showTutorialOrHud();

                    dismiss();
                }
                break;
            case "ads":

                onButtonClick(findChild("btnAds", AdButton.class));

                // When no rewarded video is ready, a tip is shown and the popup stays open.
                // Otherwise the services play the video and pass isDone to onVideoWatched.
                if (!Game.getServices().isRewardReady()) {
                    showTutorialTip("Video is not ready");
                } else {
                    Game.getServices().showRewarded(isDone -> {

                        onVideoWatched(isDone);

                    });
                }

                break;
            case "shop":

                // Pays the normal reward, then opens the item shop directly, whatever the tutorial
                // state.
                Game.getData().profile.addMoney(ItemConfig.getCoinReward());
                onButtonClick(findChild("shop", HudButton.class));

                showItemShop();

                dismiss();

                break;
            case "value":
                // Stops any tutorial wobble and puts the button's rotation back to 0 before the
                // values popup opens.
                findChild("value", HudButton.class).clearActions();
                findChild("value", HudButton.class).setRotation(0);
                onButtonClick(findChild("value", HudButton.class));

                // Same reuse-or-create as the other popups; it is added with offset (0, 20) and
                // animated in.
                ValuePopup valuePopup = Game.getHud().getGroup("value", ValuePopup.class);

                if (valuePopup == null) {
                    valuePopup = new ValuePopup();
                }

                Game.getHud().addPopup(valuePopup, 0, 20, Align.center);
                valuePopup.animateIn();
                break;

            case "rank":
                onButtonClick(findChild("rank", HudButton.class));
                // Opened the same way as from the game-over popup: added centred, animated in,
                // then sent "show".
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

                // Collection is sent "show" before animateIn, in the same order as the item shop.
                CollectionPopup collectionPopup = Game.getHud().getGroup("collect", CollectionPopup.class);

                if (collectionPopup == null) {
                    collectionPopup = new CollectionPopup();
                }
                Game.getHud().addPopup(collectionPopup, 0, 30, 17);

                collectionPopup.handleEvent(null, "show", 0, null);
                collectionPopup.animateIn();

                break;
        }

    }

    @Override
    void registerListeners() {// Register New Handlers
        // The group name "win" is the first part of the click paths below, and "winHandler" routes
        // those clicks back to handleEvent.
        Game.getHud().registerGroup("win", this);
        Game.getHud().registerHandler("winHandler", this);

        Game.getHud().bindClick("win/btnNext", "winHandler", "nextLv", 0, null);
        Game.getHud().bindClick("win/btnAds", "winHandler", "ads", 0, null);
        Game.getHud().bindClick("win/value", "winHandler", "value", 0, null);
        Game.getHud().bindClick("win/rank", "winHandler", "rank", 0, null);
        Game.getHud().bindClick("win/collect", "winHandler", "collect", 0, null);
    }


    @Override
    void buildLayout() {
        this.setSize(622, 663);
        this.setOrigin(Align.center);

        // The light is built first, so it is drawn behind everything else. Wrapping an instant
        // rotateBy in forever turns it 2 degrees each time the action runs, which is once per
        // frame, so its speed follows the frame rate.
        Image light = ImageBuilder.create().region("light").align(3).scale(1.2f, 1.2f).pos(0, -200).parent(this).build();
        light.addAction(Actions.forever(Actions.rotateBy(2)));

        ImageBuilder.create().region("paper").align(Align.center).scale(0.85f, 0.7f).parent(this).build();
        ImageBuilder.create().region("top_scroll").align(3).parent(this).build();
        ImageBuilder.create().region("bot_scroll").align(5).scale(0.92f, 1).parent(this).build();

        ImageBuilder.create().region("popup_win").align(3).pos(0, -150).parent(this).build();

        ImageBuilder.create().region("target").pos(110, 115).align(9).parent(this).build();
        ImageBuilder.create().region("money").pos(110, 35).align(9).parent(this).build();

        // Named "title" so that "locale_change" can replace its text from the bundle.
        LabelBuilder.create().text("COMPLETED").font(TextConstants.font75Name).fontScale(0.88f).pos(0, 5).align(3).parent(this).name("title").build();

        LabelBuilder.create().text("100000").font(TextConstants.font80Name).fontScale(0.7f).color(Color.valueOf("#3da414").toString()).pos(120, 120).align(17).parent(this).name("target").build();
        // The gold label gets the event value on "show".
        LabelBuilder.create().text("1000000").font(TextConstants.font80Name).color(Color.valueOf("#3da414").toString()).fontScale(0.7f).pos(120, 40).align(17).parent(this).name("gold").build();

        ButtonBuilder.create().background("btn_long_yellow").label("NEXT LEVEL", TextConstants.font50Name, 10, 0, Align.center).scale(0.78f).pos(130, 100).align(5).parent(this).name("btnNext").build();
        // The ad button's label is the ad reward as a multiple of the normal reward, e.g. 300 and
        // 100 give "x3". It is computed once, when the layout is built.
        ButtonBuilder.create().background("btn_ad").label("x" + ItemConfig.getCoinRewardAds() / ItemConfig.getCoinReward(), TextConstants.font50Name, 10, 5, Align.center).scale(0.78f).pos(-150, 100).align(5).parent(this).name("btnAds").build();


        ButtonBuilder.create().background("frm").label("RANKING", TextConstants.font50Name, 0, 20, 5).scale(0.55f).icon("ic_rank", 0, 3, 3).pos(0, -180).align(5).parent(this).name("rank").build();


        ButtonBuilder.create().background("frm").label("COLLECTION", TextConstants.font50Name, 0, 23, 5).scale(0.45f).icon("ic_ collection", 0, 3, 3).pos(10, -180).align(Align.bottomLeft).parent(this).name("collect").build();
        // Built right after the collect button it is parented to, which gives it the path
        // "collect/noti".
        ImageBuilder.create().region("btn_cta").pos(100, 65).align(9).parent(findChild("collect", HudButton.class)).visible(false).name("noti").build();

        ButtonBuilder.create().background("frm").label("VALUES", TextConstants.font50Name, 0, 20, 5).scale(0.55f).icon("ic_values", 0, 3, 3).pos(10, -180).align(Align.bottomRight).parent(this).name("value").build();


        ImageBuilder.create().region("reward_bar").pos(0, -65).align(Align.center).parent(this).build();

        ImageBuilder.create().region("gold1").pos(40, -65).align(Align.center).rotation(-10).scale(0.8f, 0.8f).parent(this).build();
        // The reward bar's text comes from getCoinReward at layout time, so it does not follow
        // later changes to that value.
        LabelBuilder.create().text("" + ItemConfig.getCoinReward()).font(TextConstants.font50Name).fontScale(1).pos(-30, -64).align(Align.center).parent(this).build();
    }
}
