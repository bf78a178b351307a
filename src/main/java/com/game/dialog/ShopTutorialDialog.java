/*
 * Runs the shop part of a tutorial as a full-screen popup that plays one scripted step at a time,
 * with the steps taken from the TutorialDto entry for the player's current tutorial stage. The
 * "show" event refreshes the money, gold and level bars, resets the step counter and calls
 * showStep. Each step can dim the screen or cut highlight shapes, set the text box, pose the npc,
 * place images and actors, show a pulsing hand, and open a transparent touch zone. Tapping that
 * zone or pressing next sends "touch", which grants the stage's item once, tears down the step's
 * actors and calls showStep again; "next" also starts play and removes the popup.
 */
package com.game.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Shape2D;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.core.model.dto.ShopDto;
import com.core.model.dto.TutorialDto;
import com.core.util.ScreenSize;
import com.core.util.SoundPlayer;
import com.core.utils.hud.AdButton;
import com.core.utils.hud.HudButton;
import com.core.utils.hud.HudBuilder.ActorBuilder;
import com.core.utils.hud.HudBuilder.ButtonBuilder;
import com.core.utils.hud.HudBuilder.ImageBuilder;
import com.core.utils.hud.HudBuilder.LabelBuilder;
import com.core.utils.hud.HudBuilder.SpineBuilder;
import com.core.utils.hud.HudBuilder.TextBuilder;
import com.core.utils.hud.handler.EventHandler;
import com.game.Game;
import com.game.ShapeMaskImage;
import com.game.actor.ItemIds;
import com.game.config.TextConstants;
import com.game.item.model.ActorLabel;
import com.game.item.model.EffectCue;
import com.game.item.model.ItemSpawn;
import com.game.item.model.Orbit;
import com.game.item.model.TutorialBox;
import com.game.item.model.Waypoint;

import engine.core.scene.action.ConditionActions;
import engine.text.typing.label.TypingText;
import engine.ui.actors.SpineActor;

public class ShopTutorialDialog extends BasePopup implements EventHandler {

    TypingText shopText;
    /**
     * Labels of the step on screen, assigned in showStep; "touch" removes their target actors and
     * hides their named images before the next step is built.
     */
    Array<ActorLabel> steps;

    SpineActor npc;
    Image arrow;
    /**
     * Seconds left before the hand appears; the hand's condition action counts it down.
     */
    float arrowTimer;
    /**
     * Key of the step shown last; step keys start at 1 because showStep increments before reading.
     */
    int shopStep;
    ShapeMaskImage highlight;
    /**
     * Reset only by "show", so the stage's item is granted on the first tap of a pass and later
     * taps just advance steps.
     */
    boolean rewardClaimed;

    Image table;
    Image tutorialBox2;

    Label levelLabel;

    @Override
    public void handleEvent(Actor actor, String event, int code, Object data) {
        switch (event) {
            case "show":
                SoundPlayer.setMusicMuted(!Game.getData().musicOn());
                SoundPlayer.playMusic("bg.mp3");
                rewardClaimed = false;

                Label moneyLb = findActor("money/txt", Label.class);
                moneyLb.setText(Game.getData().profile.money);
                // The scale is reset to 1 so getPrefWidth measures unscaled text, then capped: a
                // 300 px wide value gets 150/300 = 0.5, while a 100 px one gets min(1.5, 0.8) =
                // 0.8.
                moneyLb.setFontScale(1f);
                moneyLb.setFontScale(Math.min(150f / moneyLb.getPrefWidth(), 0.8f));

                // The money bar appears only from tutorial stage 6 onward.
                findActor("money", AdButton.class).setVisible(Game.getData().profile.tutorial > 5);

                Label goldLb = findActor("gold/txt", Label.class);
                goldLb.setText(Game.getData().level.gold);
                goldLb.setFontScale(1f);
                goldLb.setFontScale(Math.min(150f / goldLb.getPrefWidth(), 0.8f));

                levelLabel.setText("Level: " + Game.getData().level.curLevel);
                levelLabel.setFontScale(1f);
                levelLabel.setFontScale(Math.min(180f / levelLabel.getPrefWidth(), 0.8f));

                // Restarts the script from step 1. Clearing the hand's actions stops the pulse
                // from stacking, because showStep adds a new forever pulse every time the hand is
                // used.
                shopStep = 0;
                // A hand pulse left running when the popup closed would stack with the new one.
                if (arrow != null) arrow.clearActions();

                showStep();
                break;

            case "next":
                // Pressing next ends the tutorial screen. It first runs the touch path, which
                // grants the item if it has not been claimed and advances or finishes the script.
                // It then tells the header to refresh gold and tells play to start.
                clearActions();
                onButtonClick(findActor("btnNext", HudButton.class));

                handleEvent(null, "touch", 0, null);
                Game.hud().sendEvent("headerHandler", "update_gold", Game.getData().level.gold, null);
                Game.hud().sendEvent("playHandler", "play", 0, null);
                remove();
                break;

            case "touch":
                // Stages 2 and 3 grant their item free, with no gold charge or purchase log.
                // Stages 5 to 8 map to their own item, and any other stage falls back to BOMB. In
                // both of those cases the item's ShopDto price is charged and logged.
                if (!rewardClaimed) {
                    SoundPlayer.playSound("getmoney.mp3");
                    rewardClaimed = true;
                    int item_id;
                    // Tutorials 2 and 3 hand out their item without charging gold
                    if (Game.getData().profile.tutorial == 2) {
                        item_id = ItemIds.TUTORIAL_2_ITEM;
                    } else if (Game.getData().profile.tutorial == 3) {
                        item_id = ItemIds.TUTORIAL_3_ITEM;
                    } else {
                        if (Game.getData().profile.tutorial == 5) {
                            item_id = ItemIds.TUTORIAL_5_ITEM;
                        } else if (Game.getData().profile.tutorial == 6) {
                            item_id = ItemIds.TUTORIAL_6_ITEM;
                        } else if (Game.getData().profile.tutorial == 7) {
                            item_id = ItemIds.TUTORIAL_7_ITEM;
                        } else if (Game.getData().profile.tutorial == 8) {
                            item_id = ItemIds.TUTORIAL_8_ITEM;
                        } else item_id = ItemIds.BOMB;

                        // Gold is reduced without a floor check, and the price is added to both
                        // the level's spent tally and total_spent.
                        Game.getData().level.gold -= ShopDto.shops.get(item_id).price;
                        Game.getData().level.addSpent( ShopDto.shops.get(item_id).price);
                        Game.getData().level.total_spent +=  ShopDto.shops.get(item_id).price;

                        ObjectMap<String ,Object> map = new ObjectMap<>();
                        map.put("item_name", ShopDto.shops.get(item_id).name);
                        map.put("level", Game.getData().level.curLevel);
                        map.put("price", ShopDto.shops.get(item_id).price);
                        Game.platform().logEventWithParams("item_buy", map);
                    }

                    // put stores a count of 1 for the item, replacing any count already held
                    // rather than adding to it.
                    Game.getData().inventory.userItem.put(item_id, 1);

                    Label goldText = findActor("gold/txt", Label.class);
                    goldText.setText(Game.getData().level.gold);
                    goldText.setFontScale(1f);
                    // This uses a 160 px width and a cap of 1, unlike the 150 px / 0.8 fit used on
                    // "show".
                    goldText.setFontScale(Math.min(160f / goldText.getPrefWidth(), 1));
                }

                clearActions();

                // The shared mask is detached here, and showStep adds it back only when a step has
                // non-empty shapes.
                if (highlight != null) highlight.remove();

                dimImage.setVisible(false);
                npc.setVisible(false);

                AdButton textBox = findActor("textBox", AdButton.class);
                if (textBox != null) textBox.setVisible(false);

                Image fxTouch = findActor("touch", Image.class);
                // The zone goes inert until showStep re-enables it for a step that has one, so a
                // single tap cannot advance two steps.
                if (fxTouch != null) fxTouch.setTouchable(Touchable.disabled);

                if (arrow != null) {
                    arrow.clearActions();
                    arrow.setVisible(false);
                }

                if (steps != null) {
                    for (ActorLabel step : steps) {
                        if (step.target != null) {
                            step.target.remove();
                        }
                        if (step.name != null) {
                            Image obj = findActor(step.name, Image.class);
                            if (obj != null)
                                obj.setVisible(false);
                        }
                    }
                }

                // Builds the next step, or on the call after the last step records that the stage
                // is complete.
                showStep();
                break;
        }
    }

    @Override
    void registerListeners() {
        Game.hud().registerGroup("shopTutorial", this);
        Game.hud().registerHandler("shopTutorialHandler", this);
        // The transparent touch zone is bound later, in showStep, when it is first created.
        Game.hud().bindClick("shopTutorial/btnNext", "shopTutorialHandler", "next", 0, null);
    }

    @Override
    void buildLayout() {
        setSize(ScreenSize.getWidth(), ScreenSize.getHeight());
        setOrigin(Align.center);

        ImageBuilder.create().region("bg_shop_item").align(5).parent(this).build();

        tutorialBox2 = ImageBuilder.create().region("tutorial_box").align(3)
                .position(0, 175).name("img").parent(this).build();

        shopText = TextBuilder.create().text("").font(TextConstants.font80Name).color("8b3c01")
                .wrap(true, getWidth() - 20).fontScale(0.5f).align(3).position(0, 250).name("txt").parent(this).build();

        npc = SpineBuilder.create().skeleton("npc_sea").animation("idle").loop(true).align(Align.bottomRight).parent(this).name("npc").build();

        table = ImageBuilder.create().region("table").position(0, 0).align(5).parent(this).build();

        ButtonBuilder.create().background("btn_next")
                .position(50, 145).align(Align.bottomRight).parent(this).name("btnNext").build();

        ActorBuilder.create().size(213, 47).position(30, 25).align(Align.topLeft)
                .children(ImageBuilder.create().region("tile_bar").align(Align.center),
                        LabelBuilder.create().text("0").font(TextConstants.font50Name)
                                .color(Color.GOLD.toString()).position(13, 8).align(Align.center).name("txt"),
                        ImageBuilder.create().region("gold1").position(-25, -5).align(Align.bottomLeft)
                ).parent(this).name("money").build();

        ActorBuilder.create().size(213, 47).position(20, 25).align(Align.topRight)
                .children(ImageBuilder.create().region("tile_bar").align(Align.center),
                        LabelBuilder.create().text("0").font(TextConstants.font50Name)
                                .color(Color.GREEN.toString()).position(13, 8).align(Align.center).name("txt"),
                        ImageBuilder.create().region("money").position(-25, -5).align(Align.bottomLeft)
                ).parent(this).name("gold").build();

        levelLabel = LabelBuilder.create().text("Level: 9999").font(TextConstants.font50Name)
                .position(-4, 12).align(3).parent(this).name("level").build();

        // This is the shared Game.instance.shapeMask, not one built by this popup.
        highlight = Game.instance.shapeMask;
    }

    /**
     * Shows the step after shopStep. Each part of an ItemSpawn is optional: a null npc, box, hand,
     * zone, labels or shapes leaves that part as the previous step or the touch cleanup left it.
     * The stage's map must hold consecutive keys 1..size, since the step is looked up by the
     * incremented counter.
     */
    public void showStep() {
        // A stage number beyond the tutorial table's size shows nothing.
        if (Game.getData().profile.tutorial > TutorialDto.tutorials.size)
            return;
        ObjectMap<Integer, ItemSpawn> steps = TutorialDto.tutorials.get(Game.getData().profile.tutorial).shops;
        if (steps == null) return;
        // Past the last step: the next stage is stored once and nothing else is shown.
        if (shopStep >= steps.size) {
            // With 3 steps, calls at shopStep 0, 1 and 2 show steps 1–3. The call at 3 fails this
            // test, bumps the counter to 4, advances the profile's stage and saves. Calls at 4 or
            // more return here, so the stage is advanced only once per pass.
            if (shopStep++ > steps.size) return;
            System.out.println("end Shop Tutorial");
            Game.getData().profile.tutorial++;
            Game.saveGame();
            return;
        }
        shopStep++;
        EffectCue cue = steps.get(shopStep).npc;
        TutorialBox txt = steps.get(shopStep).tutorialBox;
        Waypoint arr = steps.get(shopStep).hand;
        Orbit touch = steps.get(shopStep).zone;
        this.steps = steps.get(shopStep).labels;

        Array<Shape2D> shapes = steps.get(shopStep).shapes;
        float delay = steps.get(shopStep).delay;

        // Null shapes leave the dimming alone. An empty list dims the whole screen with dimImage.
        // A non-empty list sets the mask shapes and puts the mask into the popup just before
        // dimImage in child order.
        if (shapes != null) {
            if (shapes.isEmpty()) {
                placeActor(dimImage, Align.center);
                dimImage.setVisible(true);
            }
            else {
                highlight.setShapes(shapes);
                highlight.setPosition(0, 0);
                addActorBefore(dimImage, highlight);
            }
        }

        if (txt != null) {
            // In libGDX an index past the child count moves the actor to the end of its parent, so
            // 100 means bring to front; with several such calls, the last one called ends on top.
            tutorialBox2.setZIndex(100);
            shopText.setZIndex(100);
            shopText.setText("{COLOR=#8b3c01}" +txt.text);
        }

        if (cue != null) {
            npc.setAnimation(cue.animation, true);
            npc.setVisible(true);
            npc.setPosition(cue.position.x, cue.position.y);
            // cue.scale is a uniform scale for the npc.
            npc.setScale(cue.scale, cue.scale);
            npc.setZIndex(100);
            table.setZIndex(100);
            Image touchArea = findActor("touch", Image.class);
            if (touchArea != null) {
                touchArea.setZIndex(100);
            }
        }

        // Labels without a target name something to show. "table" recolours the table and reorders
        // it right after the npc, and "next" brings the step's widgets to the front with the next
        // button on top. Any other name is an atlas region image, built on first use and reused
        // afterwards. Labels with a target add that actor next to the table at the offset.
        if (this.steps != null) {
            for (ActorLabel step : this.steps) {
                if (step.target == null) {
                    if (step.name.equals("table")) {
                        if (step.color != null)
                            table.setColor(Color.valueOf(step.color));
                        addActorAfter(npc, table);
                    }
                    else if (step.name.equals("next")) {
                        HudButton btnNext = findActor("btnNext", HudButton.class);
                        highlight.setZIndex(100);
                        tutorialBox2.setZIndex(100);
                        shopText.setZIndex(100);
                        npc.setZIndex(100);
                        table.setZIndex(100);
                        btnNext.setZIndex(100);
                    }
                    else {
                        // The image is built once with its region name as its actor name, so later
                        // steps find and reposition it instead of stacking copies.
                        Image obj = findActor(step.name, Image.class);
                        if (obj == null) {
                            ImageBuilder.create().region(step.name).color(step.color)
                                    .position(step.offset.x, step.offset.y).align(Align.bottomLeft).parent(this).name(step.name).build();
                        }
                        else {
                            obj.setPosition(step.offset.x, step.offset.y);
                            if (step.color != null)
                                obj.setColor(Color.valueOf(step.color));
                            obj.setVisible(true);
                        }
                    }
                }
                else {
                    if (table != null) {
                        // table is set in buildLayout, so this branch is the one taken once the
                        // layout exists.
                        addActorAfter(table, step.target);
                        step.target.setPosition(step.offset.x, step.offset.y, Align.bottomLeft);
                    }
                    else {
                        addActorAt(step.target, step.offset.x, step.offset.y, Align.bottomLeft);
                    }
                }
            }
        }

        if (arr != null) {
            // The hand is built once and never takes touches, so taps pass through to the zone
            // beneath it.
            if (arrow == null) {
                arrow = ImageBuilder.create().region("hand").position(arr.point.x, arr.point.y)
                        .rotation(arr.rotation).align(Align.bottomLeft).parent(this).name("arrow").build();
                arrow.setTouchable(Touchable.disabled);
            }
            else {
                arrow.setPosition(arr.point.x, arr.point.y);
                arrow.setRotation(arr.rotation);
                arrow.setVisible(true);
                arrow.setZIndex(100);
            }

            // A delay of -1 means show the hand at once. Otherwise it stays hidden for
            // arr.delay seconds, counted down by the frame delta.
            if (arr.delay != -1f) {
                arrowTimer = arr.delay;
                arrow.setVisible(false);
                // Keeps the hand hidden until the countdown has run out
                arrow.addAction(ConditionActions.until(new ConditionActions.Condition() {
                    @Override
                    public boolean test(float delta, Actor actor) {
                        if (arrowTimer <= 0) {
                            arrow.setVisible(true);
                            return true;
                        }
                        else {
                            // The countdown reads Gdx.graphics.getDeltaTime() rather than the
                            // delta argument.
                            arrowTimer -= Gdx.graphics.getDeltaTime();
                            return false;
                        }
                    }
                }));
            }

            // The pulse shrinks the hand by 0.1 over 1 s and grows it back over 1 s, repeating;
            // the pulse and the condition above run side by side.
            arrow.addAction(Actions.forever(Actions.sequence(
                    Actions.scaleBy(-0.1f, -0.1f, 1f),
                    Actions.scaleBy(0.1f, 0.1f, 1f)
            )));
        }

        if (touch != null) {
            Image fxTouch = findActor("touch", Image.class);
            // The zone is a fully transparent solid image, and its click binding is made only when
            // it is first created. Later steps reuse it, changing only its size and position.
            if (fxTouch == null) {
                fxTouch = ImageBuilder.create().solid("FFFFFF", 0.0f).size(touch.width, touch.height)
                        .position(touch.position.x, touch.position.y).align(Align.bottomLeft).enabled(false).parent(this).name("touch").build();
                Game.hud().bindClick("shopTutorial/touch", "shopTutorialHandler", "touch", 0, null);
            }
            else {
                fxTouch.setSize(touch.width, touch.height);
                fxTouch.setPosition(touch.position.x, touch.position.y);
            }
            fxTouch.setTouchable(Touchable.enabled);
        }
    }
}
