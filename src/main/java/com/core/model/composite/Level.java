/*
 * Stores level progress and coin counters; reBalance clamps loaded values, keeping curLevel at
 * least 1 and each counter at least 0.
 */
package com.core.model.composite;

import com.core.model.prefs.Model;

public class Level implements Model<Level> {
    public int curLevel;
    public int gold;
    public int coinAdd;
    public int spent;
    public int total_spent;

    public static Level ofDefault() {
        Level l = new Level();
        l.curLevel = 1;
        l.gold = 0;
        l.coinAdd = 0;
        l.spent = 0;
        l.total_spent=0;
        return l;
    }

    public void addSpent(int value){
        // No clamp here; a negative total is only reset by reBalance.
        spent += value;
    }

    public int getUnlockedLevels(){
        // The current level also serves as the count of unlocked levels.
        return curLevel;
    }

    @Override
    public void reBalance() {
        if(curLevel<=0){
            curLevel=1;
        }
        if(gold<0 ){
            gold = 0;
        }
        if(spent<0){
            spent=0;
        }
        if(total_spent<0){
            total_spent=0;
        }
        if(coinAdd < 0){
            coinAdd = 0;
        }
    }
}
