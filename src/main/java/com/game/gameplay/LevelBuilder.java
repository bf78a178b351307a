/*
 * Builds a level on a RopeLevel stage from LevelLoader data and shows short reward popups on that
 * stage. loadLevel stores the level id, starting score, stage and difficulty, sets the swing speed
 * and resizes the hook. It then places the items at once, or, when the level has fish, chains fish
 * spawns through timed hud actions and places the items after the last fish. Every spawned actor
 * is added to the stage and registered with LevelController. The spawn, countdown and popup
 * methods all use the stage that loadLevel stored, so loadLevel must run first.
 */
package com.game.gameplay;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Align;
import com.core.model.LevelHelper.LevelLoader;
import com.core.model.dto.ShopDto;
import com.core.util.SoundPlayer;
import com.core.utils.hud.HudBuilder.ImageBuilder;
import com.core.utils.hud.HudBuilder.LabelBuilder;
import com.game.Game;
import com.game.rope.RopeLevel;
import com.game.actor.CircleActor;
import com.game.actor.FishActor;
import com.game.actor.ItemActor;
import com.game.actor.RandomItemActor;
import com.game.config.ItemConfig;
import com.game.config.TextConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LevelBuilder
{
    /**
     * Created lazily by getInstance, but the constructor is public, so instances built directly do
     * not share this state.
     */
    private static LevelBuilder instance;
    /**
     * Set to startGold by loadLevel and replaced only through setScore here.
     */
    public int                  score;

    public int getScore()
    {
        return this.score;
    }

    public int getDifficulty()
    {
        return this.difficulty;
    }

    /**
     * Copied from levelData.p on each loadLevel.
     */
    public int              difficulty;
    
    /**
     * Stays null until loadLevel runs; setEnabled checks for null, but the spawn and popup methods
     * do not.
     */
    RopeLevel stage;

    public int              levelId;
    boolean                 enabled;
    /**
     * Holds each RandomItemActor made by spawnItem so that randomizeSpinners can change their
     * kinds; loadLevel clears it for each new level.
     */
    List<RandomItemActor>   spinners;

    public LevelBuilder()
    {
    	this.score = 0;
        this.difficulty = 0;
        this.enabled = true;
        this.spinners = new ArrayList<RandomItemActor>();
    }

    public static LevelBuilder getInstance()
    {
        if (instance == null)
        {
            instance = new LevelBuilder();
        }
        return instance;
    }

    public boolean isEnabled()
    {
        return this.enabled;
    }

    public void spawnItem(final int type, final float x, final float y)
    {
        // Type 9 gives a CircleActor, which also runs initBounds, and type 12 gives a
        // RandomItemActor that is recorded in spinners. Any other type gives a plain ItemActor.
        // Each is inserted at stage index 0, so it draws beneath actors appended later, such as
        // the fish.
        if (type == 9)
        {
            final CircleActor circle = new CircleActor(this.stage, type, x, y);
            circle.setPosition(x, y);
            circle.buildHitArea();
            circle.initBounds();
            this.stage.addActorAt(0, circle);
            LevelController.getInstance().addActor(circle);
        }
        else if (type == 12)
        {
            final RandomItemActor actor = new RandomItemActor(this.stage, type, x, y);
            actor.setPosition(x, y);
            actor.buildHitArea();
            this.stage.addActorAt(0, actor);
            LevelController.getInstance().addActor(actor);
            this.spinners.add(actor);
        }
        else
        {
            final ItemActor actor2 = new ItemActor(this.stage, type, x, y);
            actor2.setPosition(x, y);
            actor2.buildHitArea();
            this.stage.addActorAt(0, actor2);
            LevelController.getInstance().addActor(actor2);
        }
    }

    /**
     * Fish are appended with addActor, so they draw above the items. dx, flyTime, speed and item
     * are passed to FishActor unchanged.
     */
    public void spawnFish(final int type, final float x, final float y, final float dx, final float flyTime, final float speed, final int item)
    {
        final FishActor f = new FishActor(this.stage, type, x, y, dx, flyTime, speed, item);
        f.setPosition(x, y);
        f.buildHitArea();
        this.stage.addActor(f);
        LevelController.getInstance().addActor(f);
    }

    public RopeLevel getStage()
    {
        return this.stage;
    }

    public void setScore(final int score)
    {
        this.score = score;
    }

    /**
     * b sets both enabled and stage.finished, and pause is applied on its own. The stage part is
     * skipped while no level has been loaded.
     */
    public void setEnabled(final boolean b, final boolean pause)
    {
        this.enabled = b;
        if (this.stage != null)
        {
            this.stage.finished = b;
            this.stage.setPaused(pause);
        }
    }

    /**
     * Once a spinner of kind 1 or kind 3 or more is found, every later spinner of kind 1 becomes
     * kind 2 or kind 0 at random. With kinds [3, 1, 1], both 1s are changed. With [0, 1], the 1
     * only sets found, and nothing follows it, so nothing changes.
     */
    public void randomizeSpinners()
    {
        if (this.spinners.size() >= 2)
        {
            int found = 0;
            for (int i = 0; i < this.spinners.size(); ++i)
            {
                if (found == 0)
                {
                    if (this.spinners.get(i).getKind() == 1 || this.spinners.get(i).getKind() >= 3)
                    {
                        ++found;
                    }
                }
                else if (found == 1)
                {
                    if (this.spinners.get(i).getKind() == 1)
                    {
                        final Random r = new Random();
                        if (r.nextInt(2) == 0)
                        {
                            this.spinners.get(i).setKind(2);
                        }
                        else
                        {
                            this.spinners.get(i).setKind(0);
                        }
                    }
                }
            }
        }
    }

    /**
     * Saves progress as level 1 with zero gold before it clears the record of used items.
     */
    public void resetLevel()
    {
        Game.getData().level.gold = 0;
        Game.getData().level.curLevel = 1;
        Game.saveData();
        LevelController.getInstance().resetItemsUsed();
    }

    /**
     * The header gets addTime with 0 and then countdown with the revive time, and the stage's
     * seconds are set to that same value, so the hud and the stage start in step.
     */
    public void startCountdown()
    {
        SoundPlayer.stopAll();

        Game.hud().sendEvent("headerHandler", "addTime",0, null);
        Game.hud().sendEvent("headerHandler", "countdown", ItemConfig.getReviveTime(), null);
        this.stage.setSecondsLeft(ItemConfig.getReviveTime());
    }

    /**
     * idx indexes ShopDto.shops. The image and the "+ " label rise for 0.8 s, wait 0.5 s, fade for
     * 0.5 s and then remove themselves, so each lives about 1.8 s.
     */
    public void showShopReward(int idx)
    {
        Image image = ImageBuilder.create().region(ShopDto.shops.get(idx).region).scale(0.5f, 0.5f).align(Align.center).parent(this.stage).build();
        image.setPosition(this.stage.getAnchor().getX() - 130.0f, this.stage.getAnchor().getY() + 30.0f);
        image.addAction(Actions.sequence(
                new Action[]{Actions.moveTo(image.getX(), image.getY() + 30.0f, 0.8f), Actions.delay(0.5f), Actions.sequence(Actions.fadeOut(0.5f),
                        Actions.run(() -> { image.remove(); }))
                }));
        Label label = LabelBuilder.create().text("+ ").font(TextConstants.font75Name).scale(0.7f, 0.7f).align(Align.center).parent(this.stage).build();
        label.setColor(Color.GREEN);
        label.setPosition(this.stage.getAnchor().getX() - 105.0f, this.stage.getAnchor().getY() + 100.0f);
        label.addAction(Actions.sequence(
                new Action[]{Actions.moveTo(label.getX(), label.getY() + 20.0f, 0.8f), Actions.delay(0.5f), Actions.sequence(Actions.fadeOut(0.5f),
                        Actions.run(() -> { label.remove(); }))
                }));

    }

    /**
     * Uses the same 1.8 s rise-and-fade animation as showShopReward, with text wrapped at a width
     * of 200 and "+ " put in front.
     */
    public void showFloatingText(String text, Color color)
    {
        Label label = LabelBuilder.create().text("+ " + text).font(TextConstants.font80Name).wrap(true, 200.0f).fontScale(0.5f).align(Align.center).parent(this.stage).build();
        label.setColor(color);
        label.setPosition(this.stage.getAnchor().getX() - 130.0f, this.stage.getAnchor().getY() + 80.0f);
        label.addAction(Actions.sequence(
                new Action[]{Actions.moveTo(label.getX(), label.getY() + 20.0f, 0.8f), Actions.delay(0.5f), Actions.sequence(Actions.fadeOut(0.5f),
                        Actions.run(() -> { label.remove(); }))
                }));
    }

    public void loadLevel(final LevelLoader levelData, final int numLevel, final RopeLevel stage, final int startGold)
    {
        this.levelId = numLevel;
        // The starting gold becomes the running score.
        this.score = startGold;
        this.stage = stage;
        // Spinners of the level before are gone from the board.
        this.spinners.clear();
        this.difficulty = levelData.p;
        // The swing speed is the configured base rotation speed plus this level's speedrotate
        // offset.
        ItemConfig.swingSpeed = ItemConfig.getSpeedRotation() + levelData.speedrotate;
        // sizeBoundHook must hold at least two entries, width then height. The bounds are resized
        // before centerBounds and release so the hook starts from the new size.
        stage.getHook().getBounds().setSize(levelData.sizeBoundHook.get(0).floatValue(), levelData.sizeBoundHook.get(1).floatValue());
        stage.getHook().centerBounds();
        stage.getHook().release();
        // With no fish, items are placed at once. Ids 0 to n-1 are then given in the order of
        // LevelController's active items list, before the spinners are randomized and the left
        // hook is shown.
        if (levelData.listItemFish.isEmpty())
        {
            for (int i = 0; i < levelData.listItem.size; ++i)
            {
                this.spawnItem(levelData.listItem.get(i).type, levelData.listItem.get(i).x, levelData.listItem.get(i).y);
            }
            for (int j = 0; j < LevelController.getInstance().getActiveItems().size(); ++j)
            {
                LevelController.getInstance().getActiveItems().get(j).setId(j);
            }
            this.randomizeSpinners();
            stage.showLeftHook();
        }
        else
        {
            this.spawnFishSequence(0, levelData.listItemFish, levelData);
        }
    }

    // Spawns the fish one after another, 0.2 s apart, then places the remaining items.
    public void spawnFishSequence(final int index, final Array<LevelLoader.ItemFish> fishListAux, final LevelLoader levelData)
    {
        // Each step spawns fish index, waits 0.2 s, and then calls this method again with index +
        // 1, all as actions on the hud. Three fish therefore appear at 0, 0.2 and 0.4 s, and the
        // items at about 0.6 s. The chain stops only when index equals the size, so it must start
        // at 0 or at any index up to the size.
        if (index != fishListAux.size)
        {
            Game.hud().addAction(Actions.sequence(Actions.run(() -> { spawnFishItem(fishListAux, index); }), Actions.delay(0.2f),
                                Actions.run(() -> { spawnNextFish(index, fishListAux, levelData); })));
        }
        else
        {
            // Matches the no-fish branch of loadLevel, so item ids, spinner randomizing and
            // showLeftHook come only after the last fish has been added.
            for (int k = 0; k < levelData.listItem.size; ++k)
            {
                this.spawnItem(levelData.listItem.get(k).type, levelData.listItem.get(k).x, levelData.listItem.get(k).y);
            }
            for (int j = 0; j < LevelController.getInstance().getActiveItems().size(); ++j)
            {
                LevelController.getInstance().getActiveItems().get(j).setId(j);
            }
            this.randomizeSpinners();
            this.stage.showLeftHook();
        }
    }

    private void spawnFishItem(final Array<LevelLoader.ItemFish> fishListAux, final int index)
    {
        // Passes the ItemFish fields f, t and d as dx, flyTime and speed, and passes the fish's
        // list index as the item argument.
        this.spawnFish(fishListAux.get(index).type, fishListAux.get(index).x, fishListAux.get(index).y, fishListAux.get(index).f, fishListAux.get(index).t, fishListAux.get(index).d, index);
    }

    private void spawnNextFish(final int index, final Array<LevelLoader.ItemFish> fishListAux, final LevelLoader levelData)
    {
        // Advances the chain by one fish; the delayed action calls it after the 0.2 s wait.
        this.spawnFishSequence(index + 1, fishListAux, levelData);
    }
}
