/*
 * Holds the player's identity and chosen cosmetics, plus best score, tutorial stage and money. The
 * change methods check an id against its lookup table before storing it and saving through
 * GameContext. reBalance repairs loaded values, regenerating a missing id or name and resetting
 * out-of-range selections to their defaults.
 */
package com.core.model.composite;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.core.model.dto.AvatarDto;
import com.core.model.dto.BackgroundDto;
import com.core.model.dto.ItemDto;
import com.core.model.dto.SkinDto;
import com.game.GameContext;

public class Profile{
    public long id;
    public String name;

    public int characterId;
    public int backgroundId;
    public int bestScore;
    public int avatarId;
    public int itemId;
    public int tutorial;
    public int money;

    public static String makeName() {
        try {
            // Each line is split on commas: the name joins the first field of one random line to
            // the second field of another.
            String[] lines = Gdx.files.internal("data/random_name.csv").readString().split("\n");
            // MathUtils.random(int) is inclusive of its upper bound
            return lines[MathUtils.random(lines.length - 1)].split(",")[0] + " " +
                    lines[MathUtils.random(lines.length - 1)].split(",")[1];
        }catch (Exception e){
        }
        return "";
    }

    public static Profile ofDefault() {
        Profile p = new Profile();
        p.bestScore=0;
        p.money = 0;
        p.characterId =1;
        p.backgroundId=1;
        p.avatarId =1;
        p.itemId =0;
        p.name = makeName();
        // The id mixes two reads of the current time into one long.
        p.id = (System.currentTimeMillis()<<20)|
                (System.currentTimeMillis()&0x800000000007ffffL);
        p.tutorial = 1;
        return p;
    }

    public void addMoney(int value){
        // Money is not clamped here; a negative result is only reset by reBalance.
        money += value;
        GameContext.save();
    }
    public String changeAvatar(int avatarId){
        if(AvatarDto.avatars.get(avatarId)== null){
            return "unknown_avatar";
        }
        this.avatarId = avatarId;
        GameContext.save();
        return "change_avatar";
    }

    public String changeBackground(int bgId){
        if(BackgroundDto.backgrounds.get(bgId)== null){
            return "unknown_background";
        }
        this.backgroundId = bgId;
        GameContext.save();
        return "change_background";
    }

    public String changeCharacter(int charId){
        if(SkinDto.skins.get(charId)== null){
            return "unknown_character";
        }
        this.characterId = charId;
        GameContext.save();
        return "change_character";
    }

    public void reBalance() {
        if(id==0){
            id = (System.currentTimeMillis()<<20)|
                    (System.currentTimeMillis()&0x800000000007ffffL);
        }
        if(name==null|| name.isEmpty()){
            name = makeName();
        }
        if(money<0){
            money =0;
        }
        // Selection ids are treated as 1-based up to each table's size, e.g. with 5 skins a
        // characterId of 6 or 0 becomes 1.
        if(characterId <=0 || characterId > SkinDto.skins.size){
            characterId=1;
        }
        if(avatarId<=0 || avatarId > AvatarDto.avatars.size){
            avatarId=1;
        }
        if(backgroundId<=0 || backgroundId > BackgroundDto.backgrounds.size){
            backgroundId=1;
        }
        // itemId is 0-based instead and is bounded by the length of ItemDto.GOLD1.
        if(itemId<0 || itemId >= ItemDto.GOLD1.length){
            itemId=0;
        }
        if(tutorial <= 0){
            tutorial = 1;
        }
    }
}
