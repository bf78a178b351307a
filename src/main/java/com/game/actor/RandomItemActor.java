/*
 * An item that rolls one of six kinds when it is built and turns that result into a gift value, a
 * weight and one set flag.
 */
package com.game.actor;

import java.util.Random;

import com.game.rope.RopeLevel;

public class RandomItemActor extends ItemActor {
    public RandomItemActor(RopeLevel level, int _type, float x, float y) {
        super(level, _type, x, y);
        // nextInt(6) gives 0 to 5 with equal odds, so every roll hits a case in setKind.
        kind =  new Random().nextInt(6);
        setKind(kind);
    }
    int giftValue;
    int hasStrength;
    int hasBomb;
    int hasLuck;
    int hasDiamondBonus;
    int hasStoneBonus;
    int kind;

    @Override
    public int getValue() {
        // Only kind 0 sets giftValue, so the other kinds report 0.
        return giftValue;
    }

    /**
     * Flags are set and never cleared. A kind outside 0 to 5 changes only the kind field.
     */
    public void setKind(int kind) {
        this.kind = kind;
        switch (kind) {
            case 0:
                // Gives 0 to 599; kind 0 also gets weight 8, heavier than the 5 every other kind
                // uses.
                giftValue = new Random().nextInt(600);
                this.weight = 8;
                break;
            case 1:
                hasStrength = 1;
                this.weight = 5;
                break;
            case 2:
                hasBomb = 1;
                this.weight = 5;
                break;
            case 3:
                hasLuck = 1;
                this.weight = 5;
                break;
            case 4:
                hasStoneBonus = 1;
                this.weight = 5;
                break;
            case 5:
                hasDiamondBonus = 1;
                this.weight = 5;
                break;
        }
    }

    public int getKind() {
        return kind;
    }
}
