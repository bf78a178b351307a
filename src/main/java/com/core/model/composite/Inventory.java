/*
 * Holds the player's item counts and unlock sets, keyed by integer id. Unlocking an avatar,
 * background or character also selects it on the profile. Unlock methods and addItem persist
 * through GameContext.save, but useItem and resetItemUsed do not call it. reBalance rebuilds maps
 * left null after loading, so it must run before other calls dereference them. The session field
 * is transient, so it is not written with the rest of the data.
 */
package com.core.model.composite;

import com.badlogic.gdx.utils.IntMap;
import com.core.model.Session;
import com.core.model.dto.AvatarDto;
import com.core.model.dto.BackgroundDto;
import com.core.model.dto.ShopDto;
import com.core.model.dto.SkinDto;
import com.core.model.prefs.Model;
import com.game.actor.ItemIds;
import com.game.GameContext;

public class Inventory implements Model<Inventory> {
    /**
     * Maps item id to owned count; addItem never stores a count below zero.
     */
    public IntMap<Integer> userItem;
    /**
     * Unlock maps store true for unlocked ids; an id with no entry reads as locked through the
     * get(id, false) lookups below.
     */
    public IntMap<Boolean> characters;
    public IntMap<Boolean> avatars;
    public IntMap<Boolean> unlockBackground;
    public IntMap<Boolean> unlockLevels;
    public IntMap<Boolean> unlockItems;

    public transient Session session;

    public static Inventory ofDefault() {
        Inventory i = new Inventory();
        i.userItem = new IntMap<>();
        // New players start with three of the starter item and zero of each consumable.
        i.userItem.put(ItemIds.STARTER_ITEM, 3);
        i.userItem.put(ItemIds.CONSUMABLE_FIRST, 0);
        i.userItem.put(ItemIds.CONSUMABLE_SECOND, 0);
        i.userItem.put(ItemIds.CONSUMABLE_THIRD, 0);
        i.userItem.put(ItemIds.CONSUMABLE_FOURTH, 0);
        i.userItem.put(ItemIds.CONSUMABLE_FIFTH, 0);
        i.characters = new IntMap<>();
        // Character 1 and background 1 are unlocked from the start, matching the profile defaults
        // of 1.
        i.characters.put(1, true);
        i.avatars = new IntMap<>();
        i.unlockLevels = new IntMap<>();
        i.unlockBackground = new IntMap<>();
        i.unlockBackground.put(1, true);
        i.unlockItems = new IntMap<>();
        return i;
    }
    public void addItem(int item,int num) {
        // Creating the entry first means the addition below always finds a stored count for this
        // id.
        if(!userItem.containsKey(item)){
            userItem.put(item,0);
        }
        // A negative num removes items, but the count is clamped at zero, e.g. 2 plus -5 gives 0
        // rather than -3.
        int r = Math.max(userItem.get(item)+num,0);
        userItem.put(item, r);
        GameContext.save();
    }

    public boolean avatarIsUnlock(int id){
        return avatars.get(id, false);
    }

    public boolean bgIsUnlock(int id){
        return unlockBackground.get(id, false);
    }

    public boolean charIsUnlock(int id){
        return characters.get(id, false);
    }

    public boolean itemIsUnlock(int id){
        return unlockItems.get(id, false);
    }

    public boolean levelIsUnlock(int id){
        return unlockLevels.get(id, false);
    }

    @Override
    public void reBalance() {
        // A missing item map is rebuilt with one starter item, unlike the three given by
        // ofDefault.
        if(userItem == null) {
            userItem = new IntMap<>();
            userItem.put(ItemIds.STARTER_ITEM, 1);
            userItem.put(ItemIds.CONSUMABLE_FIRST, 0);
            userItem.put(ItemIds.CONSUMABLE_SECOND, 0);
            userItem.put(ItemIds.CONSUMABLE_THIRD, 0);
            userItem.put(ItemIds.CONSUMABLE_FOURTH, 0);
            userItem.put(ItemIds.CONSUMABLE_FIFTH, 0);
        }
        if(characters == null) {
            this.characters = new IntMap<>();
            this.characters.put(1, true);
        }else {
            // Existing maps keep their entries, but id 1 is put back when it has no entry, so the
            // default character stays unlocked.
            if (characters.get(1) == null) {
                characters.put(1, true);
            }
        }
        if(avatars == null) {
            this.avatars = new IntMap<>();
        }
        if(unlockBackground == null){
            this.unlockBackground = new IntMap<>();
            this.unlockBackground.put(1, true);
        }else {
            if (unlockBackground.get(1) == null) {
                unlockBackground.put(1, true);
            }
        }
        if(unlockItems == null){
            this.unlockItems = new IntMap<>();
        }
        if(unlockLevels == null){
            this.unlockLevels = new IntMap<>();
        }
    }

    public int remain(int item){
        return userItem.get(item, 0);
    }

    public void resetItemUsed(){
        // Only the five consumable counts are zeroed; the starter item and any other ids keep
        // their counts.
        userItem.put(ItemIds.CONSUMABLE_FIRST, 0);
        userItem.put(ItemIds.CONSUMABLE_SECOND, 0);
        userItem.put(ItemIds.CONSUMABLE_THIRD, 0);
        userItem.put(ItemIds.CONSUMABLE_FOURTH, 0);
        userItem.put(ItemIds.CONSUMABLE_FIFTH, 0);
    }

    public String unlockAvatar(int id){
        // Ids with no entry in the avatar table are rejected before anything changes.
        if(AvatarDto.avatars.get(id)==null){
            return "unknown_avatar";
        }
        avatars.put(id, true);
        // Unlocking also equips the avatar on the profile, and one save then covers both changes.
        GameContext.getData().profile.avatarId = id;
        GameContext.save();
        return "unlock_avatar";
    }

    public String unlockBackground(int id){
        if(BackgroundDto.backgrounds.get(id)==null){
            return "unknown_background";
        }
        unlockBackground.put(id, true);
        GameContext.getData().profile.backgroundId = id;
        GameContext.save();
        return "unlock_background";
    }

    public String unlockCharacter(int id){
        if(SkinDto.skins.get(id)==null){
            return "unknown_character";
        }
        characters.put(id, true);
        GameContext.getData().profile.characterId = id;
        GameContext.save();
        return "unlock_character";
    }

    public String unlockItem(int id){
        if(ShopDto.shops.get(id)==null){
            return "unknown_item";
        }

        unlockItems.put(id, true);
        GameContext.save();
        return "unlock_item";
    }

    /**
     * Unlike the other unlock methods, this one checks the id against no table.
     */
    public void unlockLevel(int id){
        unlockLevels.put(id, true);
        GameContext.save();
    }

    public String useItem(int id){
        // Nothing changes unless the id is in the shop table and the count is positive; e.g. a
        // count of 1 becomes 0, and later calls return not_enough_item.
        int n = userItem.get(id, 0);
        if(ShopDto.shops.get(id) == null){
            return "unknown_item";
        }
        if (n > 0) {
            userItem.put(id, n - 1);
            return "ok_money";
        }else{
            return "not_enough_item";
        }
    }
}
