package com.core.utils.hud;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

/**
 * A scrolling grid: items fill rows of a fixed number of columns. Any actor added to the grid
 * becomes an item under its own name.
 */
public class HudGrid extends AdButton {
    final Table table = new Table();
    final ScrollPane scroll = new ScrollPane(table);
    int columns = 1;
    float pad, spacing;

    public HudGrid() {
        table.align(Align.top);
        addActor(scroll);
    }

    public void setLayout(int columns, float pad, float spacing) {
        this.columns = Math.max(columns, 1);
        this.pad = pad;
        this.spacing = spacing;
        table.pad(pad);
    }

    /**
     * Turns scrolling off along x and y.
     */
    public void setScrollingDisabled(boolean x, boolean y) {
        scroll.setScrollingDisabled(x, y);
    }

    public void addItem(Actor actor, String name) {
        actor.setName(name);
        table.add(actor).space(spacing);
        if (table.getCells().size % columns == 0) table.row();
    }

    @Override
    public void addActor(Actor actor) {
        if (actor == scroll) super.addActor(actor);
        else addItem(actor, actor.getName());
    }

    @Override
    protected void sizeChanged() {
        scroll.setSize(getWidth(), getHeight());
    }
}
