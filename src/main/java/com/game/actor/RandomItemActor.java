package com.game.actor;

import java.util.Random;

import com.game.rope.RopeLevel;

public class RandomItemActor extends ItemActor {
    public RandomItemActor(RopeLevel level, int _type, float x, float y) {
        super(level, _type, x, y);
        // kind is picked once, evenly from 0 to 5.
        kind =  new Random().nextInt(6);
        setKind(kind);
    }
    int timeLeft;
    int flagOne;
    int flagTwo;
    int flagThree;
    int flagFive;
    int flagFour;
    int kind;

    @Override
    public int getBaseHeight() {
        return timeLeft;
    }

    /**
     * Flags are set and never cleared. A kind outside 0 to 5 changes only the kind field.
     */
    public void setKind(int kind) {
        this.kind = kind;
        switch (kind) {
            case 0:
                timeLeft = new Random().nextInt(600);
                this.baseWidth = 8;
                break;
            case 1:
                flagOne = 1;
                this.baseWidth = 5;
                break;
            case 2:
                flagTwo = 1;
                this.baseWidth = 5;
                break;
            case 3:
                flagThree = 1;
                this.baseWidth = 5;
                break;
            case 4:
                flagFour = 1;
                this.baseWidth = 5;
                break;
            case 5:
                flagFive = 1;
                this.baseWidth = 5;
                break;
        }
    }

    public int getKind() {
        return kind;
    }
}
