/*
 * Tracks a seven-day gift cycle: dayGift steps from 1 to 7 and wraps back to 1, while flags record
 * whether today's gift was received and whether it was shown.
 */
package com.core.model.composite;

public class DailyGift {
    public int dayGift;

    public boolean haveSpin = true;
    public boolean isReceiveGift = false;
    public boolean firstShow = false;

    public static DailyGift ofDefault(){
        DailyGift g = new DailyGift();
        g.dayGift = 1;
        g.haveSpin = true;
        g.isReceiveGift = false;
        g.firstShow = false;
        return g;
    }

    public int getDayGift(){
        return dayGift;
    }

    public boolean getIsReceiveGift(){
        return isReceiveGift;
    }

    public void newDay(){
        isReceiveGift = false;firstShow = false;
        upDay();
    }

    public void reBalance() {
        if(dayGift<1 || dayGift >7){
            dayGift= 1;
        }
    }

    public void receiveGift(int gift){
        isReceiveGift = true;
    }

    public void upDay(){
        // Example: day 7 plus one gives 8, which wraps to 1.
        dayGift +=1;
        if(dayGift >7){
            dayGift =1;
        }
    }
}
