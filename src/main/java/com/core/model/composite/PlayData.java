/*
 * Holds three flags marking a new skin, avatar or background; haveNotify is true when any of them
 * is set.
 */
package com.core.model.composite;

public class PlayData {
    public boolean newSkin;
    public boolean newAvatar;
    public boolean newBg;

    public boolean haveNotify(){
        return newSkin || newAvatar || newBg;
    }

    /**
     * Builds and returns a fresh instance rather than changing this one.
     */
    public PlayData ofDefault() {
        PlayData d = new PlayData();
        d.newSkin = false;
        d.newAvatar = false;
        d.newBg = false;
        return d;
    }

    public void setNewAvatar(boolean newAvatar) {
        this.newAvatar = newAvatar;
    }

    public void setNewBg(boolean newBg) {
        this.newBg = newBg;
    }

    public void setNewSkin(boolean newSkin) {
        this.newSkin = newSkin;
    }
}
