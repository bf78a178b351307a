/*
 * Tests the scripted tutorials. playTutorial starts a level whose number equals the tutorial
 * counter, each step is advanced by tapping the "touch" zone, and the box texts are compared with
 * TutorialDto. until polls frame by frame for up to 1200 frames. winInto wins a level by forcing
 * its score and time, then opens the shop tutorial that follows it. The last test checks that the
 * shape mask passes touches only through its holes.
 */
package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.ObjectMap;
import com.core.model.dto.ShopDto;
import com.core.model.dto.TutorialDto;
import com.core.util.ScreenSize;
import com.game.actor.ItemIds;
import com.game.dialog.ReviveDialog;
import com.game.dialog.ShopTutorialDialog;
import com.game.dialog.WinPopup;
import com.game.gameplay.LevelBuilder;
import com.game.item.model.LevelStage;
import com.game.play.GameplayScreen;
import com.game.rope.RopeLevel.RopeMode;

import engine.text.typing.label.TypingText;

import org.junit.Test;

import java.util.function.BooleanSupplier;

public class TutorialTest extends HeadlessGame {

    GameplayScreen playTutorial(int level) {
        // The level and the counter are set to the same number, so the level played is the one the
        // tutorial belongs to.
        Game.getData().level.curLevel = Game.getData().profile.tutorial = level;
        return untilPlaying();
    }

    static Image zone() {
        return Game.hud().find("touch", Image.class);
    }

    /** The text of the tutorial's text box without its colour, or null while it is hidden. */
    static String boxText() {
        TypingText text = Game.hud().find("textBox/txt", TypingText.class);
        // Returns null when the text actor is missing or its box is hidden; the colour tag is
        // stripped so the text can be compared with the plain TutorialDto text.
        return text == null || !text.getParent().isVisible() ? null : text.getOriginalText().toString().replace("{COLOR=#8b3c01}", "");
    }

    void until(BooleanSupplier condition) {
        // After 1200 frames the condition is asserted, so a step that never comes fails the test
        // instead of hanging it.
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) frames(1);
        assertTrue(condition.getAsBoolean());
    }

    /** Wins the level and taps the win popup's next: the shop tutorial of that level opens. */
    ShopTutorialDialog winInto(int level) {
        GameplayScreen screen = playTutorial(level);
        // A pending touch step is tapped first, because it may be holding the level.
        if (zone() != null && zone().isTouchable()) tap(zone());
        // Sets the score to the target and the time left to 0, so the level ends as won.
        LevelBuilder.getInstance().setScore(LevelBuilder.getInstance().getDifficulty());
        screen.board.setSecondsLeft(0);
        until(() -> Game.hud().find("win", WinPopup.class) != null);
        seconds(1);
        tap(Game.hud().find("win/btnNext", Actor.class));
        ShopTutorialDialog shop = Game.hud().find("shopTutorial", ShopTutorialDialog.class);
        assertTrue(shop.getStage() != null && shop.find("item", Actor.class) != null && shop.find("arrow", Actor.class).isVisible());
        // The shop text must end with the text of shop step 1 of that level.
        assertTrue(shop.find("txt", TypingText.class).getOriginalText().toString()
                .endsWith(TutorialDto.tutorials.get(level).shops.get(1).tutorialBox.text));
        return shop;
    }

    @Test
    public void tutorialOneRunsItsStepsOnTouchesAndEndsRotating() {
        GameplayScreen screen = playTutorial(1);
        ObjectMap<Integer, LevelStage> steps = TutorialDto.tutorials.get(1).steps;
        assertEquals(steps.get(1).tutorialBox.text, boxText());
        TypingText text = Game.hud().find("textBox/txt", TypingText.class);
        // Drawing through a mocked Batch fills the font cache, so the vertex colours can be read
        // without rendering.
        text.draw(mock(Batch.class), 1);
        Color drawn = new Color();
        Color.abgr8888ToColor(drawn, text.getBitmapFontCache().getVertices()[2]); // the first letter's colour
        // The first letter is drawn in the colour tag's 8b3c01, fully opaque.
        assertEquals("8b3c01ff", drawn.toString());
        tap(zone());
        assertEquals(steps.get(2).tutorialBox.text, boxText());
        // Step 2 shows the hand and attaches the shape mask to the board, while the rope stays in
        // NONE mode.
        assertTrue(Game.hud().find("hand", Actor.class).isVisible() && Game.instance.shapeMask.getParent() == screen.board);
        assertEquals(RopeMode.NONE, screen.board.getMode());
        tap(zone());
        // After the tap the box hides and the rope moves; the test then waits for step 4's text to
        // appear.
        assertNull(boxText());
        assertEquals(RopeMode.MOVE, screen.board.getMode());
        until(() -> boxText() != null);
        assertEquals(steps.get(4).tutorialBox.text, boxText());
        tap(zone());
        assertNull(boxText());
        // The last tap removes the mask and lets the rope rotate again.
        assertNull(Game.instance.shapeMask.getParent());
        assertEquals(RopeMode.ROTATION, screen.board.getMode());
    }

    @Test
    public void tutorialThreeTimesItsStepsAndLetsTheBombGo() {
        GameplayScreen screen = playTutorial(3);
        // Tutorial 3 starts with exactly one bomb.
        assertEquals(1, Game.getData().inventory.remain(ItemIds.BOMB));
        tap(zone());
        // The bomb step's text appears while the rope is holding an item.
        until(() -> "Tap to use bomb.".equals(boxText()));
        assertEquals(RopeMode.CATCH, screen.board.getMode());
        tap(zone());
        seconds(1);
        // Tapping the zone spends the bomb.
        assertEquals(0, Game.getData().inventory.remain(ItemIds.BOMB));
    }

    @Test
    public void tutorialFiveBlocksTheRevivePopupWhileItsTextTypes() {
        playTutorial(5);
        ReviveDialog revive = Game.hud().find("revive", ReviveDialog.class);
        until(() -> revive.getStage() != null);
        // The revive dialog ignores touches while its text is typing and accepts them once typing
        // ends.
        assertFalse(revive.isTouchable());
        until(revive::isTouchable);
        tap(zone());
        // After a tap, the next text starts typing and the dialog blocks touches again.
        frames(2);
        assertFalse(revive.isTouchable());
        until(revive::isTouchable);
        tap(zone());
        // After the last tap, every actor in layer_top must be hidden; the actor's name is the
        // failure message.
        for (Actor shown : ((Group) ScreenSize.getRoot().findActor("layer_top")).getChildren())
            assertFalse(shown.getName(), shown.isVisible());
    }

    @Test
    public void shopTutorialAfterLevelTwoGrantsABombFree() {
        // Level 2's shop tutorial gives a bomb: the gold is unchanged and no item_buy event is
        // sent.
        ShopTutorialDialog shop = winInto(2);
        int gold = Game.getData().level.gold;
        tap(shop.find("touch", Actor.class));
        assertEquals(1, Game.getData().inventory.remain(ItemIds.BOMB));
        assertEquals(gold, Game.getData().level.gold);
        verify(platform, never()).logEventWithParams(eq("item_buy"), any());
    }

    @Test
    public void shopTutorialAfterLevelSixSellsTheClover() {
        ShopTutorialDialog shop = winInto(6);
        int gold = Game.getData().level.gold;
        tap(shop.find("touch", Actor.class));
        assertEquals(1, Game.getData().inventory.remain(ItemIds.CLOVER));
        // Level 6's shop tutorial charges the clover's shop price and sends the item_buy event.
        assertEquals(gold - ShopDto.shops.get(ItemIds.CLOVER).price, Game.getData().level.gold);
        verify(platform).logEventWithParams(eq("item_buy"), any());
    }

    /** The last step's touch area and then next: the counter goes up once, and level 3 plays its tutorial. */
    @Test
    public void finishingTheShopTutorialRaisesTheCounterOnceAndSavesIt() {
        ShopTutorialDialog shop = winInto(2);
        tap(shop.find("touch", Actor.class));
        // After the first tap, the touch actor marks the last step, and a point 10,10 inside it is
        // tapped.
        Vector2 lastZone = shop.find("touch", Actor.class).localToStageCoordinates(new Vector2(10, 10));
        tapAt(lastZone.x, lastZone.y);
        tap(shop.find("btnNext", Actor.class));
        seconds(2.5f);
        assertEquals(3, Game.getData().profile.tutorial);
        // loadData reads the stored copy, showing that the raised counter was saved as well as
        // set.
        assertEquals(3, Game.loadData().profile.tutorial);
        // Level 3 then opens with the first step of its own tutorial.
        assertEquals(TutorialDto.tutorials.get(3).steps.get(1).tutorialBox.text, boxText());
    }

    @Test
    public void maskPassesTouchesThroughItsHolesOnly() {
        playTutorial(1);
        tap(zone());
        ShapeMaskImage mask = Game.instance.shapeMask;
        // Step 2's first shape is the circular hole over the play area.
        Circle hole = (Circle) TutorialDto.tutorials.get(1).steps.get(2).shapes.first();
        // The hole's y is flipped against the screen height to reach stage coordinates.
        Vector2 in = mask.stageToLocalCoordinates(new Vector2(hole.x, ScreenSize.getHeight() - hole.y));
        // Inside the hole the mask returns no hit, so touches reach the actors below it; 5 units
        // past the radius the mask takes the hit itself.
        assertNull(mask.hit(in.x, in.y, true));
        assertSame(mask, mask.hit(in.x + hole.radius + 5, in.y, true));
        assertTrue(((PixmapTextureData) mask.texture.getTextureData()).consumePixmap().isDisposed()); // freed once uploaded
    }
}
