/*
 * Checks the session models' rules on a freshly started game: inventory counts clamped at zero and
 * reset, unlock results for known and unknown ids, reBalance repairing stored values, the
 * seven-day gift cycle, locale fallback, random shop picks and the unlock tables. Results come
 * back as strings such as "unknown_item" or "not_enough_item".
 */
package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.IntMap;
import com.core.model.composite.DailyGift;
import com.core.model.composite.Inventory;
import com.core.model.composite.Level;
import com.core.model.composite.Profile;
import com.core.model.composite.Setting;
import com.core.model.dto.LangDto;
import com.core.model.dto.ShopDto;
import com.core.model.dto.UnlockAvatarDto;
import com.core.model.dto.UnlockDto;
import com.game.actor.ItemIds;

import org.junit.Test;

public class ModelTest extends HeadlessGame {

    @Test
    public void inventoryCountsNeverGoBelowZero() {
        Inventory inventory = Game.getData().inventory;
        // A negative count added to an id that has none stays at 0 instead of going negative; the
        // same holds for 2 minus 5 on oil.
        inventory.addItem(42, -5);
        assertEquals(0, inventory.remain(42));
        inventory.addItem(ItemIds.OIL, 2);
        inventory.addItem(ItemIds.OIL, -5);
        assertEquals(0, inventory.remain(ItemIds.OIL));
        assertEquals("unknown_item", inventory.useItem(42));
        assertEquals("ok_money", inventory.useItem(ItemIds.BOMB));
        assertEquals(2, inventory.remain(ItemIds.BOMB));
        // Taking the last two bombs leaves 0, after which useItem refuses with not_enough_item and
        // the count stays 0.
        inventory.addItem(ItemIds.BOMB, -2);
        assertEquals("not_enough_item", inventory.useItem(ItemIds.BOMB));
        assertEquals(0, inventory.remain(ItemIds.BOMB));
    }

    @Test
    public void resetItemUsedKeepsOnlyTheBombs() {
        Inventory inventory = Game.getData().inventory;
        // With 2 of every item id from 1 to 6, resetting sets bombs to 5 and every other item to
        // 0.
        for (int id = 1; id <= 6; id++) inventory.addItem(id, 2);
        inventory.resetItemUsed();
        assertEquals(5, inventory.remain(ItemIds.BOMB));
        for (int id = 2; id <= 6; id++) assertEquals(0, inventory.remain(id));
    }

    @Test
    public void unlockingSelectsKnownIdsOnly() {
        Inventory inventory = Game.getData().inventory;
        // The unknown id 9 returns a code and leaves the selected character at 1.
        assertEquals("unknown_character", inventory.unlockCharacter(9));
        assertEquals(1, Game.getData().profile.characterId);
        assertEquals("unlock_character", inventory.unlockCharacter(3));
        assertTrue(inventory.charIsUnlock(3));
        assertEquals(3, Game.getData().profile.characterId);
        assertEquals("unlock_background", inventory.unlockBackground(4));
        assertEquals(4, Game.getData().profile.backgroundId);
        // Avatar 21 is unknown while 20 is accepted, matching the avatar table ids 1 to 20 checked
        // below.
        assertEquals("unknown_avatar", inventory.unlockAvatar(21));
        assertEquals(0, inventory.avatars.size);
        assertEquals("change_avatar", Game.getData().profile.changeAvatar(20));
        assertEquals("unknown_background", Game.getData().profile.changeBackground(7));
    }

    @Test
    public void reBalanceRebuildsMissingMapsAndKeepsStoredOnes() {
        Inventory inventory = new Inventory();
        // A stored characters map is kept as given, so character 1 stays locked, while the missing
        // maps are rebuilt with their defaults: one starter item and background 1 unlocked.
        inventory.characters = new IntMap<>();
        inventory.characters.put(1, false);
        inventory.reBalance();
        assertEquals(1, inventory.remain(ItemIds.STARTER_ITEM));
        assertFalse(inventory.charIsUnlock(1));
        assertTrue(inventory.bgIsUnlock(1));

        Profile profile = new Profile();
        profile.money = -3;
        profile.avatarId = 21;
        profile.itemId = 2;
        // Clamps the negative money to 0, resets the unknown avatar 21 to 1 and item 2 to 0, sets
        // the tutorial to 1, and fills in a nonzero id and a two-word name.
        profile.reBalance();
        assertEquals(0, profile.money);
        assertEquals(1, profile.avatarId);
        assertEquals(0, profile.itemId);
        assertEquals(1, profile.tutorial);
        assertNotEquals(0, profile.id, 0);
        assertTrue(profile.name.matches("\\S+ \\S+"));

        Level level = Level.ofDefault();
        // addSpent keeps a negative amount as it is; only reBalance brings it back to 0.
        level.addSpent(-4);
        assertEquals(-4, level.spent);
        level.reBalance();
        assertEquals(0, level.spent);
    }

    @Test
    public void theDailyGiftCyclesThroughSevenDays() {
        DailyGift gift = DailyGift.ofDefault();
        // Day 1 plus six newDay calls reaches day 7 with the gift not yet received; upDay from day
        // 7 wraps to 1, and an out-of-range day 9 is reset to 1.
        gift.receiveGift(1);
        for (int day = 0; day < 6; day++) gift.newDay();
        assertEquals(7, gift.getDayGift());
        assertFalse(gift.getIsReceiveGift());
        gift.upDay();
        assertEquals(1, gift.getDayGift());
        gift.dayGift = 9;
        gift.reBalance();
        assertEquals(1, gift.dayGift);
    }

    @Test
    public void theLocaleFollowsItsIdOrThePlatformLanguage() {
        Setting setting = Game.getData().setting;
        setting.setLocaleId(4);
        assertEquals("lang_es", setting.getI18nKey());
        setting.localeId = 0;
        // Locale id 0 follows the platform's language, and an unknown code such as "xx" maps to
        // locale 1.
        String platformKey = "lang_" + LangDto.langs.get(LangDto.getLocaleByCode(platform.getLanguage())).code;
        assertEquals(platformKey, setting.getI18nKey());
        assertEquals(1, LangDto.getLocaleByCode("xx"));
        setting.localeId = 6; // past the language table
        assertEquals(platformKey, setting.getI18nKey());
        // Setting id 7 also falls back to the platform language, as the stored 6 does.
        setting.setLocaleId(7);
        assertEquals(platformKey, setting.getI18nKey());
    }

    @Test
    public void theShopPicksAvoidTheExcludedItems() {
        for (int i = 0; i < 200; i++) {
            // Each of 200 draws must lie between 1 and the shop count and must never be one of the
            // two excluded ids.
            int id = ShopDto.randomShopIdExcept(2, 5);
            assertTrue(id >= 1 && id <= ShopDto.shops.size && id != 2 && id != 5);
        }
    }

    @Test
    public void unlockTablesAlternateAndAvatarScoresRise() {
        // Levels 10 to 55 alternate in steps of five: multiples of 10 unlock skins and the others
        // backgrounds, keyed level / 10 + 1, so 15 gives background 2 and 20 gives skin 3.
        for (int level = 10; level <= 55; level += 5) {
            UnlockDto.UnlockPack pack = UnlockDto.unlocks.get(level).unlockPacks[0];
            assertEquals(level % 10 == 0 ? "skin" : "background", pack.type);
            assertEquals(level / 10 + 1, pack.key);
        }
        assertEquals(10, UnlockDto.unlocks.size);
        // Avatar unlock scores rise strictly from id 1 to id 20.
        for (int id = 2; id <= 20; id++)
            assertTrue(UnlockAvatarDto.unlocks.get(id).score > UnlockAvatarDto.unlocks.get(id - 1).score);
    }
}
