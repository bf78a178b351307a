/*
 * Singleton that tracks the items on a rope level and reacts to the hook. handleTouch records the
 * caught item's id in ItemConfig.caughtItemId and switches the rope mode. runEndSequence then
 * calls collectItem, which scores the item and removes it. Bombs instead clear nearby items one
 * step at a time through collectBombChain, dropChain and explodeChainStep. Each path ends in
 * checkLevelEnd, which leads to onLevelComplete (ad, then advanceLevel and the unlock or win
 * popups) or to onGameOver. Progress lives in Game.getData() and in ItemConfig statics shared with
 * other classes.
 */
package com.game.gameplay;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ObjectMap;
import com.core.model.dto.UnlockAvatarDto;
import com.core.model.dto.UnlockDto;
import com.core.util.SoundPlayer;
import com.core.util.ScreenSize;
import com.core.utils.hud.HudBuilder.SpineBuilder;
import com.game.Game;
import com.game.rope.ChestEffect;
import com.game.rope.RopeLevel;
import com.game.actor.CircleActor;
import com.game.actor.ItemActor;
import com.game.actor.ItemIds;
import com.game.actor.RandomItemActor;
import com.game.config.ItemConfig;
import com.game.effects.RewardCoinsWidget;
import com.game.dialog.GameOverPopup;
import com.game.dialog.ReviveDialog;
import com.game.dialog.UnlockAvatarDialog;
import com.game.dialog.UnlockBgPopup;
import com.game.dialog.UnlockSkinPopup;
import com.game.dialog.WinPopup;

import engine.platform.AdCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class LevelController {
    private static LevelController instance;
    /**
     * Read from saved data once, when the singleton is created; advanceLevel and resetLevel keep
     * this field and Game.getData().level.curLevel in step.
     */
    public int currentLevel = Game.getData().level.curLevel;
    /**
     * Every item still on the level. Lookups by id are linear scans, and handleTouch acts on the
     * first overlapping item in list order, so insertion order decides which of two stacked items
     * is caught.
     */
    private List<ItemActor> activeItems = new ArrayList<>();
    /**
     * Created once in getInstance together with the singleton and re-added as a child of the rope
     * level for every reward.
     */
    private static RewardCoinsWidget rewardCoins;
    private static ChestEffect chestEffect;
    /**
     * Only set from outside; reported as num_revive in the level_complete event.
     */
    private int reviveCount;
    /**
     * Set by updateBestScore and never cleared by it; only setNewBestScore resets it.
     */
    private boolean newBestScore = false;
    private boolean skipAnimation;

    /**
     * Runs from the delayed action in dropChain, so each bomb in the chain goes off 0.2 seconds
     * after the previous one.
     */
    private void advanceChain(int prevIndex, List<ItemActor> toDropActors, RopeLevel ropeLevel) {
        dropChain(toDropActors, ropeLevel, prevIndex + 1);
    }

    /**
     * The rope is reset before scoring; collectItem then sets the rope mode to NONE and may end
     * the level.
     */
    private void resetCatch(RopeLevel ropeLevel) {
        ropeLevel.resetRope();
        collectItem(ropeLevel);                    // this decides next mode
    }

    private void showAdThenAdvance(RopeLevel ropeLevel) {
        Game.getServices().logEvent("fullscreen_ads");
        // advanceLevel is passed as the failure callback, and showAdOrRun also calls that callback
        // when no interstitial is ready.
        showAdOrRun(() -> {}, () -> advanceLevel(ropeLevel));
    }

    // this may keep level or increase level depend on number of remain level and condition
    private void advanceLevel(RopeLevel ropeLevel) {
        // Pausing the rope and stopping sounds first keeps gameplay from running behind the popups
        // that follow.
        ropeLevel.setPaused(true);
        SoundPlayer.stopAll();
        resetItemsUsed();
        // Example: with maxLevel 10, finishing level 3 saves curLevel 4 and stores the final score
        // as gold before any popup opens. At the last level, gold and coinAdd are zeroed, the
        // timer refilled and the UI told through the maxLv event instead.
        if (currentLevel < ItemConfig.getMaxLevel()) {
            currentLevel++;
            activeItems.clear();
            Game.getData().level.curLevel = currentLevel;
            Game.getData().level.gold = LevelBuilder.getInstance().getScore();
            // Must come after gold is stored, because updateBestScore compares against level.gold.
            updateBestScore();
            checkUnlocksAndWin();
        } else {
            activeItems.clear();
            Game.getData().level.gold = 0;
            Game.getData().level.coinAdd = 0;
            ropeLevel.setSecondsLeft(ItemConfig.maxTime);
            System.out.println("check time current: " + ItemConfig.elapsedSeconds);
            ItemConfig.paused = true;
            Game.getUi().sendEvent("playHandler", "maxLv", 0, null);
        }
    }

    /**
     * Matches by reference, not by id, and only edits the list; callers detach the actor from the
     * stage themselves.
     */
    private void removeActorFromList(Actor actor) {
        // Remove the actor from your activeItems list
        for (int i = 0; i < activeItems.size(); i++) {
            if (activeItems.get(i) == actor) {
                activeItems.remove(i); // Remove from your list
            }
        }
    }

    /**
     * The first call creates the controller and both shared widgets; later calls return the same
     * objects.
     */
    public static LevelController getInstance() {
        if (instance == null) {
            instance = new LevelController();
            rewardCoins = new RewardCoinsWidget();
            chestEffect = new ChestEffect();
        }
        return instance;
    }

    // ────────────────────────────────────────  helpers
    private void playBombEffect(ItemActor b, RopeLevel ropeLevel) {
        // The effect is centred on the item and parented to the rope level, so it shares the
        // level's coordinate space.
        SpineBuilder.create().skeleton("bomb_effect").animation("animation")
                .position(b.getX(Align.center), b.getY(Align.center)).align(Align.bottomLeft).parent(ropeLevel).build();
    }

    /**
     * Acts only while time remains and the item list is empty. Example: score 650 against a target
     * of 600 completes the level, while 550 leads to game over.
     */
    private void checkLevelEnd(RopeLevel ropeLevel) {
        if (ropeLevel.getSecondsLeft() <= 0 || activeItems.size() != 0) return;
        if (isGoalReached()) onLevelComplete(ropeLevel);
        else onGameOver();
    }

    private void startChain(List<ItemActor> chain, RopeLevel ropeLevel) {
        dropChain(chain, ropeLevel, /*index*/ 0);
    }

    /**
     * handleTouch removes the touched bomb from activeItems before this runs, so it never appears
     * in its own chain. Type 9 items must be CircleActor instances because of the casts.
     */
    private void collectBombChain(CircleActor first, List<ItemActor> chain) {
        // 先把与首枚炸弹直接重叠的炸弹塞进 chain，并移除被覆盖的普通物
        Iterator<ItemActor> iterator = activeItems.iterator();
        // The explicit iterator allows removing normal items while scanning without a
        // ConcurrentModificationException.
        while (iterator.hasNext()) {
            ItemActor item = iterator.next();
            if (item.getType() == 9) {
                CircleActor bomb = (CircleActor) item;

                if (first.getBounds().overlaps(bomb.getBounds())) {
                    chain.add(item);
                }
            } else {
                if (item.overlapsCircle(first.getBounds())) {
                    item.remove();
                    // 移除普通物
                    iterator.remove();
                }
            }
        }

        // BFS/DFS：让链条内任意两颗炸弹都连在一起
        if (!chain.isEmpty()) {
            // chain.size() is re-read on every pass, so bombs added here are examined too.
            // Example: if B overlaps the touched bomb A and C overlaps only B, the result is [B,
            // C].
            for (int i = 0; i < chain.size(); i++) {
                CircleActor cur = (CircleActor) chain.get(i);

                for (int j = 0; j < activeItems.size(); j++) {
                    if (activeItems.get(j).getType() != 9) continue;

                    CircleActor cand = (CircleActor) activeItems.get(j);
                    if (cand == cur) continue;
                    // The contains check keeps a bomb touching several chain members from being
                    // added twice.
                    if (cur.getBounds().overlaps(cand.getBounds()) && !chain.contains(cand)) {
                        chain.add(activeItems.get(j));
                    }
                }
            }
        }
    }

    /**
     * Runs when the flying bomb from useBombItem lands. The target goes from both the stage and
     * the list before checkLevelEnd, so emptying the level by bombing can still complete it.
     */
    private void onBombArrived(Actor target, RopeLevel ropeLevel,
                               Image flyingBomb, Image bombButtonIcon) {
        SoundPlayer.play("bomb.mp3");
        SpineBuilder.create().skeleton("bomb_effect").animation("animation")
                .position(target.getX(Align.center), target.getY(Align.center)).align(Align.bottomLeft).parent(ropeLevel).build();
        target.remove();
        removeActorFromList(target);
        checkLevelEnd(ropeLevel);

        // Clears the weight recorded by handleTouch, since the caught item no longer exists, then
        // rewinds the empty rope.
        ItemConfig.caughtWeight = 0f;
        ropeLevel.setMode(RopeLevel.RopeMode.REWIND);

        flyingBomb.remove();
        // Touch on the bomb button is restored only after the bomb has landed.
        bombButtonIcon.setTouchable(Touchable.enabled);
    }

    /**
     * Overlapping non-bomb items are gathered into tmp first and removed afterwards. Removing them
     * inside the scan would shift indices and skip entries. Bombs are left out because they
     * explode in their own chain step.
     */
    private void explodeChainStep(List<ItemActor> chain, int idx, List<ItemActor> tmp, RopeLevel ropeLevel) {
        /* remove current Actor that catch */
        CircleActor b = (CircleActor) chain.get(idx);
        for (int i = 0; i < activeItems.size(); i++) {
            if (activeItems.get(i).overlapsCircle(b.getBounds())) {
                if (activeItems.get(i).getType() != 9)
                    tmp.add(activeItems.get(i));
            }
        }
        playBombEffect(b, ropeLevel);

        // remove when any bomb caught
        removeActorsById(b.getId());
        b.remove();

        for (int i = 0; i < tmp.size(); i++) {
            removeActorsById(tmp.get(i).getId());
        }
        // Leaves tmp empty once the step is done.
        tmp.clear();
    }

    /**
     * An existing revive popup is reused when one is found, and the current score is passed with
     * the show event.
     */
    public void showReviveDialog(RopeLevel ropeLevel) {
        // avoid multiple dialog
        ReviveDialog dialog = Game.getUi().findPopup("revive", ReviveDialog.class);
        if (dialog == null) {
            dialog = new ReviveDialog();
        }
        Game.getUi().addPopup(dialog, 0, 0, Align.center);
        dialog.animateIn();
        dialog.handleEvent(null,
                "show", LevelBuilder.getInstance().getScore(),
                null
        );
    }

    public void playCatchSound(int id) {
        // Precondition: an item with this id is still in activeItems, because the result is
        // dereferenced directly.
        switch (findActorById(id).getType()) {
            // Types not listed here, such as 9, play no sound. Types 7 and 8 also make the stage
            // sparkle.
            case 1:
            case 2:
                SoundPlayer.play("CatchSmall.mp3");
                break;
            case 3:
            case 13:
                SoundPlayer.play("CatchLarge.mp3");
                break;
            case 4:
            case 5:
            case 14:
                SoundPlayer.play("CatchStone.mp3");
                break;
            case 6:
                SoundPlayer.play("taptap.mp3");
                break;
            case 7:
            case 8:
                SoundPlayer.play("pearl.mp3");
                LevelBuilder.getInstance().getStage().sparkle();
                break;
            case 10:
            case 11:
                SoundPlayer.play("mouseS.mp3");
                break;
            case 12:
                SoundPlayer.play("e1.mp3");
                break;
        }
    }

    /**
     * Only detaches actors from the stage and keeps the list; resetLevel clears the list right
     * after.
     */
    public void removeAllActors() {
        for (int i = 0; i < activeItems.size(); i++) {
            activeItems.get(i).remove();
        }
    }

    /**
     * Detaches each matching actor from the stage as well as dropping it from the list.
     */
    public void removeActorsById(int id) {
        for (int i = 0; i < activeItems.size(); i++) {
            if (activeItems.get(i).getId() == id) {
                activeItems.get(i).remove();
                activeItems.remove(i);
            }
        }
    }

    // ──────────────────────────────────────  END‑OF‑ANIMATION  ─────────────────
    public void runEndSequence(RopeLevel ropeLevel) {
        if (ropeLevel == null) return;
        // The sequence runs on the root, so its timing does not depend on the rope level's own
        // actions. The catch is scored first, then after one second the rope swings again, its
        // hooks are placed and ROTATION replaces the NONE mode set by collectItem.
        ScreenSize.getRoot().addAction(sequence(
                run(() -> resetCatch(ropeLevel)),
                delay(1f),
                run(() -> {
                    ropeLevel.swingRope();
                    ropeLevel.positionHooks();
                }),
                run(() -> ropeLevel.setMode(RopeLevel.RopeMode.ROTATION))
        ));
    }

    /**
     * Restarts the run at level 1 in both the saved data and this field, and zeroes total_spent.
     */
    public void resetLevel() {
        Game.getData().level.curLevel = 1;
        currentLevel = 1;
        Game.getData().level.total_spent = 0;
        removeAllActors();
        clearActors();
    }

    public void resetItemsUsed() {
        Game.getData().inventory.resetItemUsed();
    }

    /**
     * Callers must store the score into level.gold first; advanceLevel and onGameOver do. Example:
     * best 500 with gold 620 sets best to 620 and raises the flag.
     */
    public void updateBestScore() {
        // update best score
        if (Game.getData().profile.bestScore < Game.getData().level.gold) {
            Game.getData().profile.bestScore = Game.getData().level.gold;
            newBestScore = true;
        }
    }

    public void useBombItem(Image bombButtonIcon, RopeLevel ropeLevel) {

        // 1. find the caught item on screen
        Actor target = findActorById(ItemConfig.caughtItemId);
        // The target is the item recorded in ItemConfig.caughtItemId by handleTouch. If it is gone, no
        // bomb is used.
        if (target == null) return;                  // không có gì để kích nổ

        // 2. consume 1 bomb from inventory
        Game.getData().inventory.useItem(ItemIds.BOMB);

        // 3. spawn fast‑moving bomb actor
        Actor anchor = ropeLevel.getAnchor();
        Image flyingBomb = new Image(Game.getAssets().getRegion("ui", "shop_item_1"));
        flyingBomb.setScale(0.3f);
        flyingBomb.setOrigin(Align.center);
        // Starts at the anchor's bottom edge, one fifth of the anchor's width to the right of its
        // left edge.
        flyingBomb.setPosition(anchor.getX() + (anchor.getWidth() / 5f), anchor.getY());
        ropeLevel.addActor(flyingBomb);

        // 4. fly there (duration 0.35f) and detonate on arrival
        flyingBomb.addAction(
                sequence(
                        moveTo(target.getX(Align.center) - (target.getWidth() / 2), target.getY(Align.center) + (target.getHeight() / 2), 0.35f),
                        run(() -> onBombArrived(target, ropeLevel,  flyingBomb, bombButtonIcon))  // 5. explode + effect

                )
        );
    }

    public void setReviveCount(int reviveCount) {
        this.reviveCount = reviveCount;
    }

    /**
     * Works like a loop spread over frames. Each call schedules one explosion and, 0.2 seconds
     * later, the call for the next index. For three bombs, explosions happen at 0, 0.2 and 0.4
     * seconds, and at 0.6 seconds the index equals the size, so the chain is cleared and the level
     * end is checked.
     */
    public void dropChain(List<ItemActor> chain, RopeLevel ropeLevel, int index) {
        if (index == chain.size()) {          // done
            chain.clear();
            checkLevelEnd(ropeLevel);               // next step decided here
            return;
        }

        // A fresh list for each step, handed to explodeChainStep as scratch space.
        List<ItemActor> tmp = new ArrayList<>();

        Game.getUi().addAction(sequence(
                run(() -> explodeChainStep(chain, index, tmp, ropeLevel)),//explode current ball
                delay(0.2f),
                run(() -> advanceChain(index, chain, ropeLevel))      //call for next ball
        ));
    }

    public void setSkipAnimation(boolean skipAnimation) {
        this.skipAnimation = skipAnimation;
    }

    public void onLevelComplete(RopeLevel ropeLevel) {
        Game.getServices().logEvent("level_complete_" + currentLevel);
        ObjectMap<String, Object> param = new ObjectMap<>();
        // gold_save is the surplus over the target, and gold is what this level earned, because
        // level.gold still holds the total from the start of the level. Example: score 900, target
        // 700 and level.gold 400 give 200 and 500.
        int gold_save = LevelBuilder.getInstance().getScore() - LevelBuilder.getInstance().getDifficulty();
        int gold = LevelBuilder.getInstance().getScore() - Game.getData().level.gold;
        param.put("level", currentLevel);
        param.put("timeleft", ropeLevel.getSecondsLeft());
        param.put("gold_save", gold_save);
        param.put("gold", gold);
        param.put("total_gold", LevelBuilder.getInstance().getScore());
        param.put("time", ropeLevel.getInitialSeconds());
        param.put("target_gold", LevelBuilder.getInstance().getDifficulty());
        param.put("spent", Game.getData().level.spent);
        param.put("total_spent", Game.getData().level.total_spent);
        param.put("num_revive", reviveCount);
        Game.getServices().logEventWithParams("level_complete", param);
        Game.platform.getApiClient().submitScore("all_time", Game.getData().profile.bestScore);
        // Per-level spending is zeroed after being logged; total_spent keeps accumulating.
        Game.getData().level.spent = 0;
        // Final update and display
        ropeLevel.resetAnchor();

        // Both delays start together on the rope level, so the header moves at 1 second and the ad
        // flow begins at 1.3 seconds.
        ropeLevel.addAction(
                delay(1f, run(() -> Game.getUi().sendEvent("headerHandler", "move_up", 0, null))));
        // show ads and advance level
        ropeLevel.addAction(delay(1.3f,
                run(() -> showAdThenAdvance(ropeLevel))));
    }

    /**
     * kind is an item type. The header event argument is 2 for stones, 3 for diamonds and 1 for
     * the gift, and it is sent only when the player holds at least one of the matching bonus
     * items.
     */
    public void showBonusHint(int kind) {

        /* ↙ you caught a stone */
        if (kind == 4 || kind == 5 || kind == 14) {

            if (Game.getData().inventory.userItem.get(ItemIds.STONE_BONUS) > 0) {
                Game.getUi().sendEvent("headerHandler", "eff_bonus_item", 2, null);
            }
            return;
        }

        /* ↙ you caught a diamond */
        if (kind == 7 || kind == 8) {

            if (Game.getData().inventory.userItem.get(ItemIds.DIAMOND_BONUS) > 0) {
                Game.getUi().sendEvent("headerHandler", "eff_bonus_item", 3, null);
            }
            return;
        }

        /* ↙ you caught the gift */
        if (kind == 12) {

            if (Game.getData().inventory.userItem.get(ItemIds.LUCK) > 0) {
                Game.getUi().sendEvent("headerHandler", "eff_bonus_item", 1, null);
            }
        }

    }

    public void addActor(ItemActor a) {
        this.activeItems.add(a);
    }

    /**
     * Callbacks are posted with Gdx.app.postRunnable, so they run on the render thread on a later
     * frame. The success argument is ignored.
     */
    public void showAdOrRun(Runnable onDone, Runnable onFail) {
        AdCallback ok = success -> {
            if (onDone != null) Gdx.app.postRunnable(onDone);
        };
        AdCallback fail = success -> {
            if (onFail != null) Gdx.app.postRunnable(onFail);
        };

        // decide by SDK availability at call‑time
        if (Game.getServices().isInterstitialReady()) {
            Game.getServices().showInterstitial(ok, fail);   // loaded? show : fallback
        } else {
            // With no interstitial ready, both runnables are queued, onDone first and then onFail.
            ok.onComplete(true);                            // SDK disabled → go immediately
            fail.onComplete(true);
        }
    }

    public void handleTouch(Rectangle touchRect, RopeLevel ropeLevel) {
        // Touches count only while the rope is in MOVE mode. At most one item is handled per
        // touch, because the loop returns or breaks on the first hit.
        if (ropeLevel.getMode() != RopeLevel.RopeMode.MOVE) return;
        for (int i = 0; i < activeItems.size(); i++) {
            ItemActor item = activeItems.get(i);

            if (item.overlapsRect(touchRect)) {
                int id = item.getId();

                if (item.getType() == 9) {
                    ItemConfig.caughtItemId = id;
                    playBombEffect(item, ropeLevel);
                    CircleActor bomb = (CircleActor) item;
                    // The touched bomb leaves the list before collectBombChain, so the chain
                    // starts from its neighbours.
                    activeItems.get(i).remove();
                    activeItems.remove(i);
                    List<ItemActor> chain = new ArrayList<>();
                    collectBombChain(bomb, chain);

                    // Without neighbouring bombs the level end is checked here; otherwise the end
                    // of dropChain does it.
                    if (!chain.isEmpty())
                        startChain(chain, ropeLevel);
                    else checkLevelEnd(ropeLevel);

                    SoundPlayer.play("bomb.mp3");
                    ropeLevel.setMode(RopeLevel.RopeMode.REWIND);
                    return;
                }

                if (item.getType() == 13)
                    activateActor(item); // animation
                // collectItem and useBombItem later look the caught item up again with
                // findActorById(ItemConfig.caughtItemId).
                ItemConfig.caughtItemId = id; // id of the caught object
                // The item is still in activeItems at this point, which playCatchSound requires.
                playCatchSound(id);
                // Stored so the rope can use the caught item's weight until onBombArrived resets
                // it.
                ItemConfig.caughtWeight = item.getWeight(); // get speed of objects
                ropeLevel.setMode(RopeLevel.RopeMode.CATCH);
                ropeLevel.updateAnchor();
                item.setStopped(true);
                item.setZIndex(50);
                // put the claw above actor
                ropeLevel.leftHook.setZIndex(100);
                break;
            }
        }
    }

    public void activateActor(ItemActor newActor) {
        newActor.flashOutline();
    }

    public void checkUnlocksAndWin() {
        // showUnlockPopup indexes unlockPacks by ItemConfig.unlockIndex, so resetting it here shows the
        // first pack.
        ItemConfig.unlockIndex = 0;
        // currentLevel has already been advanced, so finishing level 3 looks up unlock index 3,
        // the entry for the level just reached.
        int idx = currentLevel - 1;
        UnlockDto unlock = UnlockDto.unlocks.get(idx);
        if (unlock == null || Game.getData().inventory.levelIsUnlock(idx)) {
            // The next avatar to offer is keyed by the number of owned avatars plus one; owning 2
            // looks up key 3.
            UnlockAvatarDto curAvatar = UnlockAvatarDto.unlocks.get(Game.getData().inventory.avatars.size + 1);
            if (curAvatar != null) {
                // The win popup appears when that avatar's score threshold exceeds this level's
                // gold or the avatar is already owned; otherwise the avatar unlock dialog opens
                // instead.
                if (curAvatar.score > Game.getData().level.gold || Game.getData().inventory.avatarIsUnlock(curAvatar.id)) {
                    // create if need
                    WinPopup win = Game.getUi().findPopup("win", WinPopup.class);
                    if (win == null) win = new WinPopup();
                    Game.getUi().addPopup(win, 0, 50, Align.center);
                    win.animateIn();
                    Game.getUi().sendEvent("winHandler", "show", Game.getData().level.gold, null);
                } else {
                    SoundPlayer.pauseMusic(true);
                    UnlockAvatarDialog unlockAvatarPopup = Game.getUi().findPopup("unlockAvatar", UnlockAvatarDialog.class);
                    if (unlockAvatarPopup == null) {
                        unlockAvatarPopup = new UnlockAvatarDialog();
                    }
                    Game.getUi().addPopup(unlockAvatarPopup, 0, 90, Align.center);
                    unlockAvatarPopup.handleEvent(null, "show", curAvatar.id, null);
                    unlockAvatarPopup.animateIn();
                }
            } else {
                // create if need
                WinPopup win = Game.getUi().findPopup("win", WinPopup.class);
                if (win == null) win = new WinPopup();
                Game.getUi().addPopup(win, 0, 50, Align.center);
                win.animateIn();
                Game.getUi().sendEvent("winHandler", "show", Game.getData().level.gold, null);
            }
        } else {
            // An unlock that exists and is not yet owned takes precedence over the avatar check
            // and the win popup.
            SoundPlayer.pauseMusic(true);
            showUnlockPopup(unlock);
        }
    }

    public void showUnlockPopup(UnlockDto unlockData) {
        SoundPlayer.pauseMusic(true);
        SoundPlayer.play("rd.mp3");
        // Chooses the pack at ItemConfig.unlockIndex, which checkUnlocksAndWin sets to 0. Pack
        // types other than "background" and "skin" show no popup.
        UnlockDto.UnlockPack curPack = unlockData.unlockPacks[ItemConfig.unlockIndex];
        switch (curPack.type) {
            /* ────── background ────────────────────────────────────────────── */
            case "background": {
                // create if need
                UnlockBgPopup bg = Game.getUi().findPopup("unlockBg", UnlockBgPopup.class);
                if (bg == null) bg = new UnlockBgPopup();
                Game.getUi().addPopup(bg, 0, 90, Align.center);
                bg.animateIn();
                // The background popup is driven through a UI event, while the skin popup below
                // receives its show event directly.
                Game.getUi().sendEvent("unBgHandler",
                        "show", curPack.key, unlockData);
                break;
            }
            /* ────── skin ──────────────────────────────────────────────────── */
            case "skin": {
                // create if need
                UnlockSkinPopup skins = Game.getUi().findPopup("unlockSkin", UnlockSkinPopup.class);
                if (skins == null) skins = new UnlockSkinPopup();
                Game.getUi().addPopup(skins, 0, 90, Align.center);
                skins.animateIn();
                skins.handleEvent(null, "show",
                        curPack.key, unlockData);
                break;
            }
        }
    }

    public boolean isGoalReached() {
        // Meeting the target exactly counts as reached.
        return LevelBuilder.getInstance().getScore() >= LevelBuilder.getInstance().getDifficulty();
    }

    public void clearActors() {
        activeItems.clear();
    }

    /**
     * Precondition: an item with this id must still be in activeItems, because the lookup result
     * is dereferenced. Listed types are shown in green and all others in red.
     */
    public Color getItemColor(int id) {
        Color color = Color.RED;
        int type = findActorById(id).getType();
        if (type == 1 ||
                type == 2 ||
                type == 3 ||
                type == 7 ||
                type == 8 ||
                type == 12 ||
                type == 13) {
            return Color.GREEN;
        } else {
            return color;
        }
    }

    /**
     * Looks the caught item up again by the id stored in handleTouch. When it is no longer
     * present, only the level end is checked.
     */
    public void collectItem(RopeLevel ropeLevel) {
        ItemActor item = findActorById(ItemConfig.caughtItemId);
        if (item != null) {
            Vector2 pos = new Vector2(item.getX(Align.center), item.getY(Align.center));
            float old = ItemConfig.swingSpeed;
            // swingSpeed is zeroed while the reward widget is placed and restored a few lines
            // later within the same call.
            ItemConfig.swingSpeed = 0f;
            rewardCoins.setPosition(pos.x - 30, pos.y, Align.center);
            rewardCoins.showLargeReward(item.getValue());
            ropeLevel.addActor(rewardCoins);

            ItemConfig.swingSpeed = old;
            // scene2d clear() drops the item's pending actions and listeners before it is scored.
            item.clear();
            int kind = item.getType();
            // Bombs return here without being removed or triggering a level-end check.
            if (kind == 9) return;
            else if (kind == 12) {
                chestEffect.setPosition(pos.x , pos.y, Align.center);
                chestEffect.showChest();
                ropeLevel.addActor(chestEffect);
                RandomItemActor giftItem = (RandomItemActor) item;
                // Gift kinds: 0 adds the gift's value as score, 1 adds a strength item and shows
                // the anchor effect, 2 a bomb, 3 luck, 4 a stone bonus and 5 a diamond bonus.
                if (giftItem.getKind() == 0) {
                    SoundPlayer.play("AddMoney.mp3");
                    LevelBuilder.getInstance().setScore(LevelBuilder.getInstance().getScore() + giftItem.getValue());
                    Game.getUi().sendEvent("headerHandler", "update_gold", LevelBuilder.getInstance().getScore(), null);
                    LevelBuilder.getInstance().showFloatingText(giftItem.getValue() + "", Color.GREEN);
                } else if (giftItem.getKind() == 1) {
                    SoundPlayer.play("CatchLarge.mp3");
                    Game.getData().inventory.addItem(ItemIds.STRENGTH, 1);
                    LevelBuilder.getInstance().showShopReward(ItemIds.STRENGTH);
                    ropeLevel.getAnchor().setEffectVisible(true);
                    ropeLevel.resetAnchor();
                } else if (giftItem.getKind() == 2) {
                    SoundPlayer.play("taptap.mp3");
                    Game.getData().inventory.addItem(ItemIds.BOMB, 1);
                    LevelBuilder.getInstance().showShopReward(ItemIds.BOMB);
                } else if (giftItem.getKind() == 3) {
                    SoundPlayer.play("taptap.mp3");
                    Game.getData().inventory.addItem(ItemIds.LUCK, 1);
                    LevelBuilder.getInstance().showShopReward(ItemIds.LUCK);
                    // show bonus item
                    Game.getUi().sendEvent("headerHandler", "show_bonus_item", 1, null);
                } else if (giftItem.getKind() == 4) {
                    SoundPlayer.play("taptap.mp3");
                    Game.getData().inventory.addItem(ItemIds.STONE_BONUS, 1);
                    LevelBuilder.getInstance().showShopReward(ItemIds.STONE_BONUS);
                    // show bonus item
                    Game.getUi().sendEvent("headerHandler", "show_bonus_item", 2, null);
                } else if (giftItem.getKind() == 5) {
                    SoundPlayer.play("taptap.mp3");
                    Game.getData().inventory.addItem(ItemIds.DIAMOND_BONUS, 1);
                    LevelBuilder.getInstance().showShopReward(ItemIds.DIAMOND_BONUS);
                    // show bonus item
                    Game.getUi().sendEvent("headerHandler", "show_bonus_item", 3, null);
                }
            } else {
                SoundPlayer.play("AddMoney.mp3");
                int points = item.getValue();
                // Example: if getBonusDiamond returned 100 and a diamond bonus is held, catching a
                // diamond worth 600 adds 700.
                int newScore = LevelBuilder.getInstance().getScore() + points +
                        getItemBonus(item.getType());
                LevelBuilder.getInstance().setScore(newScore);
                Game.getUi().sendEvent("headerHandler", "update_gold", LevelBuilder.getInstance().getScore(), null);
                // getItemColor looks the item up by id, so this has to run before the item is
                // removed below.
                LevelBuilder.getInstance().showFloatingText(points + getItemBonus(item.getType()) + "", getItemColor(ItemConfig.caughtItemId));
            }
            showBonusHint(kind);
            item.remove();
            removeActorFromList(item);
            ropeLevel.setMode(RopeLevel.RopeMode.NONE);
            // Once the goal is reached, the rope is marked ready after a one-second delay, and
            // only if it was not ready already.
            if (!ropeLevel.isReady()) {
                if (isGoalReached()) {
                    Game.getUi().addAction(sequence(
                            delay(1f),
                            run(() -> ropeLevel.setReady(true))
                    ));
                }
            }
        }
        checkLevelEnd(ropeLevel);
    }

    public void onGameOver() {
        // The final score is stored first, so updateBestScore compares the right value.
        Game.getData().level.gold = LevelBuilder.getInstance().getScore();
        getInstance().updateBestScore();
        if (getInstance().getNewBestScore()) {
            ObjectMap<String, Object> param = new ObjectMap<>();
            param.put("level", Game.getData().level.curLevel);
            param.put("total_gold", Game.getData().profile.bestScore);
            Game.getServices().logEventWithParams("level_highscore", param);
            Game.platform.getApiClient().submitScore("all_time", Game.getData().profile.bestScore);
        }

        Game.getServices().logEvent("fullscreen_ads");
        // The game over popup is opened from the failure path, which also runs when no
        // interstitial is ready.
        showAdOrRun(
                () -> {}, //success
                () -> {
                    GameOverPopup dialog = Game.getUi().findPopup("gameOver", GameOverPopup.class);
                    if (dialog == null) dialog = new GameOverPopup();
                    Game.getUi().addPopup(dialog, 0, 50, Align.center);
                    dialog.animateIn();
                    dialog.handleEvent(null, "show",
                            0, null);
                });// fail
    }

    public int getBonusReward() {
        // A bonus applies while at least one strength item remains.
        int remain = Game.getData().inventory.remain(ItemIds.STRENGTH);
        if (remain > 0) {
            return ItemConfig.getBonusStrength();
        }
        return 0;
    }

    public int getItemBonus(int type) {
        // Stone types 4 and 5 and diamond types 7 and 8 earn a bonus only while the matching bonus
        // item remains; every other type gets 0.
        if (type == 4 || type == 5) {
            // check user have
            int remain = Game.getData().inventory.remain(ItemIds.STONE_BONUS);
            if (remain > 0) {
                return ItemConfig.getBonusRock();
            }
            return 0;
        } else if (type == 7 || type == 8) {
            // check user have
            int remain = Game.getData().inventory.remain(ItemIds.DIAMOND_BONUS);
            if (remain > 0) {
                return ItemConfig.getBonusDiamond();
            }
            return 0;
        }
        return 0;
    }

    public boolean getNewBestScore() {
        return newBestScore;
    }

    public List<ItemActor> getActiveItems() {
        // Returns the live list, so changes made by callers act directly on the controller's
        // state.
        return activeItems;
    }

    public int getReviveCount() {
        return reviveCount;
    }

    /**
     * This returns the first item with this id, or null. Ids must be unique among active
     * items.
     */
    public ItemActor findActorById(int id) {
        for (int i = 0; i < activeItems.size(); i++) {
            if (activeItems.get(i).getId() == id) {
                return activeItems.get(i);
            }
        }
        return null;
    }

    /**
     * The only way to clear the flag raised by updateBestScore.
     */
    public void setNewBestScore(boolean newBestScore) {
        this.newBestScore = newBestScore;
    }

}
