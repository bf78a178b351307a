/*
 * Pairs each of twenty ids with a score threshold that is read from ScoreConfig once, when the
 * class loads. The keys cover the same 1 to 20 range as AvatarDto, so both tables can be looked up
 * with the same number.
 */
package com.core.model.dto;

import com.badlogic.gdx.utils.IntMap;
import com.game.config.ScoreConfig;

public class UnlockAvatarDto {
    public int id;
    /**
     * Copied as an int when the class loads, so later changes in ScoreConfig do not reach this
     * value.
     */
    public int score;

    /**
     * Each key equals its record's id, and a key outside 1 to 20 returns null.
     */
    public static IntMap<UnlockAvatarDto> unlocks;
    static {
        unlocks = new IntMap<>();
        unlocks.put(1, of(1, ScoreConfig.getAvaScore1()));
        unlocks.put(2, of(2, ScoreConfig.getAvaScore2()));
        unlocks.put(3, of(3, ScoreConfig.getAvaScore3()));
        unlocks.put(4, of(4, ScoreConfig.getAvaScore4()));
        unlocks.put(5, of(5, ScoreConfig.getAvaScore5()));
        unlocks.put(6, of(6, ScoreConfig.getAvaScore6()));
        unlocks.put(7, of(7, ScoreConfig.getAvaScore7()));
        unlocks.put(8, of(8, ScoreConfig.getAvaScore8()));
        unlocks.put(9, of(9, ScoreConfig.getAvaScore9()));
        unlocks.put(10, of(10, ScoreConfig.getAvaScore10()));
        unlocks.put(11, of(11, ScoreConfig.getAvaScore11()));
        unlocks.put(12, of(12, ScoreConfig.getAvaScore12()));
        unlocks.put(13, of(13, ScoreConfig.getAvaScore13()));
        unlocks.put(14, of(14, ScoreConfig.getAvaScore14()));
        unlocks.put(15, of(15, ScoreConfig.getAvaScore15()));
        unlocks.put(16, of(16, ScoreConfig.getAvaScore16()));
        unlocks.put(17, of(17, ScoreConfig.getAvaScore17()));
        unlocks.put(18, of(18, ScoreConfig.getAvaScore18()));
        unlocks.put(19, of(19, ScoreConfig.getAvaScore19()));
        unlocks.put(20, of(20, ScoreConfig.getAvaScore20()));
    }

    /**
     * Stores the arguments without checks, so a negative or zero score is kept as given.
     */
    public static UnlockAvatarDto of(int id, int score){
        UnlockAvatarDto unlockDto = new UnlockAvatarDto();
        unlockDto.id = id;
        unlockDto.score = score;
        return unlockDto;
    }
}
