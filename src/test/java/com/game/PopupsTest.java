/*
 * Tests the popups reached from play: the win popup's item shop with its video offer, pause, the
 * collection of skins, the item values and the leaderboard. Before each test, setup moves the
 * profile past the tutorials and waits for play. Helpers look up actors through slash-separated
 * paths in Game.hud(), read atlas region names, and map item shop slots back to ShopDto entries by
 * region. The ranking tests log in extra ApiClientImpl players who submit scores, then compare the
 * rows shown with the server's data.
 */
package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.JsonValue;
import com.core.model.dto.ShopDto;
import com.core.util.ScreenSize;
import com.core.utils.hud.HudButton;
import com.core.utils.hud.HudGrid;
import com.game.config.ItemConfig;
import com.game.dialog.PauseDialog;
import com.game.gameplay.LevelController;

import engine.net.ApiClientImpl;

import org.junit.Before;
import org.junit.Test;

public class PopupsTest extends HeadlessGame {
    @Before
    public void playPastTutorials() {
        // A counter of 10 is beyond the tutorial levels, so play starts without tutorial steps.
        Game.data().profile.tutorial = 10;
        untilPlaying();
    }

    /** Wins the level as the game does, then taps a button of the win popup. */
    void fromWin(String button) {
        // Calls the same win check the level runs, so the win popup opens without having to play
        // the level.
        LevelController.getInstance().checkUnlocksAndWin();
        seconds(1);
        // The seed is set just before the tap so that the shop's slot draw, which follows the tap,
        // is the same on every run.
        MathUtils.random.setSeed(3); // a fixed shop draw, in which slot 2 does not hold shop item 2
        tap(Game.hud().find("win/" + button, Actor.class));
        seconds(1);
    }

    static Actor find(String path) {
        return Game.hud().find(path, Actor.class);
    }

    /** The actor's rectangle in stage coordinates. */
    static Rectangle onStage(Actor actor) {
        // Both corners are converted so that any scale on the way to the stage is included; for
        // example, a 100 by 40 actor under a parent scaled 0.5 gives a 50 by 20 rectangle.
        Vector2 low = actor.localToStageCoordinates(new Vector2()), high = actor.localToStageCoordinates(new Vector2(actor.getWidth(), actor.getHeight()));
        return new Rectangle(low.x, low.y, high.x - low.x, high.y - low.y);
    }

    static String region(String path) {
        return ((AtlasRegion) ((TextureRegionDrawable) Game.hud().find(path, Image.class).getDrawable()).getRegion()).name;
    }

    /** The shop item shown in a slot of the item shop. */
    static ShopDto item(int slot) {
        // Matches the slot image's region name against every shop entry and returns the first
        // match; it returns null when no entry uses that region.
        for (ShopDto s : ShopDto.shops.values()) if (s.region.equals(region("itemShop/i" + slot + "/img"))) return s;
        return null;
    }

    static int owned(ShopDto item) {
        // An item never bought has no entry, so the default 0 is returned.
        return Game.data().inventory.userItem.get(item.id, 0);
    }

    @Test
    public void buysWithEnoughGoldElseOffersTheVideo() {
        fromWin("btnNext");
        ShopDto first = item(1), second = item(2);
        // The three slots must show three different shop items.
        assertTrue(first != second && item(3) != first && item(3) != second);
        assertEquals("" + first.price, ((HudButton) find("itemShop/i1/g")).find("label", Label.class).getText().toString());
        Rectangle before = new Rectangle();
        for (int i = 1; i <= 3; i++) { // the price tags stand side by side on the screen, each price inside its tag
            Rectangle tag = onStage(find("itemShop/i" + i + "/g"));
            Label price = ((HudButton) find("itemShop/i" + i + "/g")).find("label", Label.class);
            Rectangle text = onStage(price);
            // The label can be wider than its text, so this narrows the rectangle to the text's
            // preferred width, centred in the label, before the containment check.
            text.setX(text.x + (text.width - price.getPrefWidth()) / 2).setWidth(price.getPrefWidth());
            // Each tag must lie wholly on screen, and the centred text must lie within its tag.
            assertTrue(new Rectangle(0, 0, ScreenSize.getWidth(), ScreenSize.getHeight()).contains(tag) && tag.contains(text));
            // Each tag must start to the right of the previous tag's end; the first check compares
            // with an empty rectangle at 0,0.
            assertTrue(tag.x > before.x + before.width);
            before = tag;
        }
        tap(find("itemShop/i1"));
        Label message = (Label) ((Group) find("itemShop")).getChildren().get(2); // the keeper's text
        // The message shows the item's description from the bundle of the current language.
        assertEquals(Game.assets().getBundle(Game.data().setting.getI18nKey()).get(first.desc), message.getText().toString());

        // Gold exactly equal to the price: the purchase leaves 0 gold and records the price as
        // spent.
        Game.data().level.gold = first.price;
        int had = owned(first);
        tap(find("itemShop/i1/g"));
        assertEquals(0, Game.data().level.gold);
        assertEquals(had + 1, owned(first));
        assertEquals(first.price, Game.data().level.spent);
        assertFalse(find("itemShop/i1").isVisible());
        // The platform is a Mockito mock, so this checks that the purchase sent an item_buy
        // analytics event.
        verify(platform).logEventWithParams(eq("item_buy"), any());

        // One gold short of the price: nothing is bought and the video offer opens showing this
        // item's region.
        Game.data().level.gold = second.price - 1;
        had = owned(second);
        tap(find("itemShop/i2/g"));
        assertEquals(second.price - 1, Game.data().level.gold);
        assertEquals(had, owned(second));
        assertNotNull(find("adsItem").getStage());
        assertEquals(second.region, region("adsItem/item"));
    }

    @Test
    public void aFinishedOfferVideoGrantsTheItem() {
        fromWin("btnNext");
        ShopDto third = item(3);
        Game.data().level.gold = 0;
        int had = owned(third);
        // With 0 gold, tapping the price opens the video offer, and ok grants the item without
        // touching the gold.
        tap(find("itemShop/i3/g"));
        tap(find("adsItem/ok"));
        assertEquals(had + 1, owned(third));
        assertEquals(0, Game.data().level.gold);
        assertNull(find("adsItem").getStage());

        // The shop's next closes the shop within two seconds.
        tap(find("itemShop/btnNext"));
        seconds(2);
        assertNull(find("itemShop").getStage());
    }

    @Test
    public void pauseSwitchesMusicAndResumes() {
        // With the tutorial counter at 9, the pause button opens no pause dialog.
        Game.data().profile.tutorial = 9;
        tap(find("header/pause"));
        assertNull(Game.hud().find("pause", PauseDialog.class));

        Game.data().profile.tutorial = 10;
        tap(find("header/pause"));
        seconds(1);
        assertTrue(Game.gameScreen().board.paused);
        // Each tap on music flips the setting and swaps the switch region between on and off.
        tap(find("pause/music"));
        assertFalse(Game.data().setting.musicOn);
        assertEquals("switch_off", region("pause/music"));
        tap(find("pause/music"));
        assertTrue(Game.data().setting.musicOn);
        assertEquals("switch_on", region("pause/music"));

        tap(find("pause/btnPlay"));
        seconds(1);
        assertNull(find("pause").getStage());
        assertFalse(Game.gameScreen().board.paused);
    }

    @Test
    public void collectionChoosesOnlyUnlockedSkins() {
        // Skin 3 is unlocked, and the newAvatar flag puts the badge on the avatar tab.
        Game.data().inventory.characters.put(3, true);
        Game.data().playData.newAvatar = true;
        fromWin("collect");
        // An unlocked skin is drawn in plain white; a locked skin is tinted and shows its unlock
        // label.
        assertEquals(Color.WHITE, find("collect/gridSkin/skin_3/img").getColor());
        assertFalse(Color.WHITE.equals(find("collect/gridSkin/skin_2/img").getColor()));
        assertFalse(find("collect/gridSkin/skin_3/lb").isVisible());
        assertTrue(find("collect/gridSkin/skin_2/lb").isVisible());
        assertTrue(Game.hud().find("collect/gridSkin/skin_2/lb", Label.class).getText().toString().startsWith("COMPLETE LEVEL "));

        // Tapping locked skin 2 leaves the chosen character at 1; tapping unlocked skin 3 selects
        // it and moves the choose mark.
        tap(find("collect/gridSkin/skin_2"));
        assertEquals(1, Game.data().profile.characterId);
        tap(find("collect/gridSkin/skin_3"));
        assertEquals(3, Game.data().profile.characterId);
        assertTrue(find("collect/gridSkin/skin_3/choose").isVisible());
        assertFalse(find("collect/gridSkin/skin_1/choose").isVisible());

        // The badge stays shown until the avatar tab is opened, which also clears the saved flag.
        assertTrue(((HudButton) find("collect/ava")).getBadge().isVisible());
        tap(find("collect/ava"));
        assertFalse(((HudButton) find("collect/ava")).getBadge().isVisible());
        assertFalse(Game.data().playData.newAvatar);
    }

    @Test
    public void valuesShowTheItemValues() {
        fromWin("value");
        // A scene2d Group's toString lists its children one per line, and each Label prints as
        // "Label: " followed by its text. The added newline lets the last line match too, and
        // ending each match at the newline stops $10 from matching $100.
        String shown = find("value") + "\n";
        for (int v : new int[]{ItemConfig.getGold1Point(), ItemConfig.getGold4Point(), ItemConfig.getStone3Point(),
                ItemConfig.getDiamondPoint(), ItemConfig.getBonePoint(), ItemConfig.getFishDPoint()})
            assertTrue(shown.contains("Label: $" + v + "\n"));
    }

    @Test
    public void rankingPinsNoRowForAnUnrankedPlayerAndClosesWhileLoading() {
        // Another player holds 500 on the all_time board, while the local player has submitted
        // nothing.
        ApiClientImpl other = new ApiClientImpl("t", "other");
        other.login();
        other.submitScore("all_time", 500);
        LevelController.getInstance().checkUnlocksAndWin();
        seconds(1);
        tap(find("win/rank"));
        frames(30);
        // Neither the first row nor the pinned row may belong to the local player.
        assertNotEquals("You", Game.hud().find("leaderBoard/grid/0/name", Label.class).getText().toString());
        assertNull(find("leaderBoard/me"));
        tap(find("leaderBoard/btnX"));
        seconds(1);

        tap(find("win/rank"));
        // The stage is acted on its own here, so the leaderboard is closed before the server's
        // answer is handled.
        for (int i = 0; i < 30; i++) ScreenSize.getStage().act(FRAME); // the server has not answered yet
        tap(find("leaderBoard/btnX"));
        seconds(1);
        assertNull(find("leaderBoard").getStage());
        tap(find("win/rank"));
        frames(30);
        int grids = 0;
        for (Actor child : ((Group) find("leaderBoard")).getChildren()) if ("grid".equals(child.getName())) grids++;
        assertEquals(1, grids); // the late answer's rows are not stacked under the new ones
    }

    @Test
    public void rankingListsTheServerRowsAndPinsThePlayer() {
        // Ten other players score above 1,000,000,000, so the local score of 1 ranks below all of
        // them.
        for (int i = 0; i < 10; i++) {
            ApiClientImpl other = new ApiClientImpl("t", "other" + i);
            other.login();
            other.submitScore("all_time", 1_000_000_000 + i);
        }
        Game.platform.getApiClient().submitScore("all_time", 1);
        JsonValue[] held = new JsonValue[1];
        // A second client under the id other0 captures the Leaderboard array of its submitStat
        // reply, which is the list of rows the popup is expected to show.
        ApiClientImpl probe = new ApiClientImpl("t", "other0");
        probe.setMessageHandler(m -> held[0] = m.get("data").get("Leaderboard"));
        probe.submitStat("all_time", 0, 100);

        LevelController.getInstance().checkUnlocksAndWin();
        seconds(1);
        tap(find("win/rank"));
        // The wheel is the leaderboard's last child, which turns while the answer is awaited.
        Actor wheel = ((Group) find("leaderBoard")).getChildren().peek();
        for (int i = 0; i < 90; i++) ScreenSize.getStage().act(FRAME); // the server has not answered yet
        float turned = wheel.getRotation();
        ScreenSize.getStage().act(0.25f);
        // The wheel must still be visible and must have turned further after another 0.25 s.
        assertTrue(wheel.isVisible() && wheel.getRotation() > turned);

        // Two full frames let the answer arrive, which hides the wheel and fills the grid.
        frames(2);
        assertFalse(wheel.isVisible());
        HudGrid grid = Game.hud().find("leaderBoard/grid", HudGrid.class);
        int rows = held[0].size, me = -1;
        // The grid holds exactly as many rows as the server sent, so no row exists at index rows.
        assertNull(grid.find("" + rows, Group.class));
        for (int i = 0; i < rows; i++) {
            // A row is the player's own when its PlayFabId equals the local client's id, and only
            // that row shows "You".
            boolean mine = held[0].get(i).getString("PlayFabId").equals(Game.platform.getApiClient().getId());
            if (mine) me = i;
            assertEquals(held[0].get(i).getString("StatValue"), grid.find(i + "/score", Label.class).getText().toString());
            assertEquals(mine, "You".equals(grid.find(i + "/name", Label.class).getText().toString()));
        }
        // Ten players outrank the player, so the player's row is at index 10 or later and the
        // pinned copy is shown while that row is out of view.
        assertTrue(me >= 10 && find("leaderBoard/me").isVisible());

        Actor mine = grid.find("" + me, Actor.class);
        ScrollPane scroll = (ScrollPane) grid.getChildren().first();
        // Once the player's own row has been scrolled into view, the pinned copy is hidden.
        scroll.scrollTo(0, mine.getY(), mine.getWidth(), mine.getHeight());
        scroll.updateVisualScroll();
        frames(2);
        assertFalse(find("leaderBoard/me").isVisible());

        // Closing the leaderboard removes both the grid and the pinned row.
        tap(find("leaderBoard/btnX"));
        assertNull(find("leaderBoard/grid"));
        assertNull(find("leaderBoard/me"));
    }
}
