/*
 * A scene2d group for one collectible item on a rope level. It holds an icon image, a weight and
 * value, particle effects, and a polygon hit area that is tested against rectangles and circles.
 * The constructor loads the icon and stats for the item type, sizes the group to the icon, spawns
 * effects and turns off touch input. buildHitArea must be called separately: both overlap tests
 * return false while hitArea is null, and remove sets it back to null. Until the item is stopped,
 * act keeps the polygon at the group's x and y.
 */
package com.game.actor;

import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.core.model.dto.ItemDto;
import com.core.utils.hud.HudBuilder.ImageBuilder;
import com.game.Game;
import com.game.motion.WobbleActions;
import com.game.rope.RopeLevel;
import com.game.config.ItemConfig;

import engine.graphics.actor.PolygonOutline;
import engine.graphics.actor.particle.ParticleActor;
import engine.graphics.actor.particle.ParticlePool;

public class ItemActor extends Group {


    /**
     * Only loadIcon assigns it, and only for types 1 through 14.
     */
    Image icon;
    /**
     * Built in buildHitArea from the same vertices as hitArea and placed at the icon's position;
     * it is not added as a child here.
     */
    PolygonOutline effect;
    /**
     * Null until buildHitArea runs and again after remove; overlapsRect and overlapsCircle both
     * return false while it is null.
     */
    Polygon hitArea;

    /**
     * Weight and value come from ItemConfig in loadIcon by type; type 12 gets value 0, and type 9
     * keeps whatever value it already had.
     */
    float weight;
    int value;
    int id;
    /**
     * When true, act clears all actions every frame and stops moving the hit area.
     */
    boolean stopped = false;
    Vector2 pivot = new Vector2();
    /**
     * Filled from the constructor's x and y; setting it does not move the group.
     */
    Vector2 offset = new Vector2();
    /**
     * Only row 0 is filled, by initTints, with one RGB triple scaled into 0..1, which tints the
     * stone glow particles.
     */
    float tints[][] = new float[3][];
    RopeLevel board;
    int type;
    /**
     * Read from the session profile; picks which entry of each item's region array the icon uses.
     */
    private int regionIndex;

    /**
     * Order matters here: initTints must run before spawnEffects reads tints[0]. regionIndex must
     * be set before loadIcon, and the size must come from the icon before spawnEffects computes
     * centered positions.
     */
    public ItemActor(RopeLevel board, int type, float x, float y) {
        initTints();
        this.board = board;
        this.type = type;
        regionIndex = Game.getSession().profile.itemId;
        loadIcon();
        this.setSize(icon.getWidth(), icon.getHeight());
        this.setOrigin(Align.top);
        this.addActor(icon);
        this.setOffset(x, y);
        spawnEffects();
        setTouchable(Touchable.disabled);
        // Wobble starts only when ItemConfig reports a wave target.
        if (ItemConfig.isWaveTarget()) {
            startWobble();
        }
    }

    private void startWobble() {
        // FishActor instances never wobble, even in wave mode.
        if (this instanceof FishActor) {
            return;
        }
        WobbleActions.getInstance().wobble(this);
    }

    /**
     * Builds a four-vertex polygon in the rectangle's local space and moves it to the rectangle's
     * corner. For example, (x=10, y=20, w=5, h=5) spans 10..15 by 20..25; the shape is then tested
     * with a convex polygon overlap check.
     */
    private boolean rectangleOverlaps(Polygon a, Rectangle b) {
        Polygon rBounds = new Polygon(new float[]{
                0, 0,
                b.width, 0,
                b.width, b.height,
                0, b.height
        });

        rBounds.setPosition(b.x, b.y);
        // A null polygon gives false instead of reaching the intersector.
        return a != null && Intersector.overlapConvexPolygons(rBounds, a);
    }

    /**
     * Tests every edge of the transformed polygon against the circle, then falls back to testing
     * whether the circle's center lies inside the polygon.
     */
    public static boolean polygonHitsCircle(Polygon pol, Circle circle) {
        float[] verts = pol.getTransformedVertices();
        Vector2 center = new Vector2(circle.x, circle.y);
        // Passed as the squared-radius argument. For radius 10 it is 100.
        float r2 = circle.radius * circle.radius;

        for (int i = 0; i < verts.length; i += 2) {
            // The first pass pairs the last vertex with the first to close the shape. For a
            // triangle with 6 floats, the edges are (4,5)->(0,1), (0,1)->(2,3) and (2,3)->(4,5).
            if (i == 0) {
                if (Intersector.intersectSegmentCircle(new Vector2(verts[verts.length - 2], verts[verts.length - 1]), new Vector2(verts[i], verts[i + 1]), center, r2))
                    return true;
            } else {
                if (Intersector.intersectSegmentCircle(new Vector2(verts[i - 2], verts[i - 1]), new Vector2(verts[i], verts[i + 1]), center, r2))
                    return true;
            }
        }

        // This catches a circle whose center is inside the polygon while no edge comes within
        // reach.
        if (pol.contains(circle.x, circle.y)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void act(float delta) {
        // Actions run before the stopped check, so an action added while stopped still runs one
        // step before it is cleared.
        super.act(delta);
        if (stopped) clearActions();
        else
            hitArea.setPosition(getX(), getY());
    }

    /**
     * Adds a gold outline image at the group origin above the icon, then grows it to 1.8x while
     * fading it out over 0.7 seconds.
     */
    public void flashOutline() {
        Image outline = ImageBuilder.get().image("outline_gold").build();
        outline.setOrigin(Align.center);
        outline.setPosition(0, 0);
        this.addActor(outline);
        outline.setZIndex(1);

        // The final run step removes the outline, so repeated flashes don't leave extra children
        // behind.
        outline.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1.8f, 1.8f, 0.7f), Actions.fadeOut(0.7f)), Actions.run(() -> outline.remove())));

    }

    /**
     * False when either the hit area or the rectangle is null.
     */
    public boolean overlapsRect(Rectangle r) {
        return (hitArea != null && r != null && rectangleOverlaps(hitArea, r));
    }

    /**
     * False when either the hit area or the circle is null.
     */
    public boolean overlapsCircle(Circle c) {
        return (hitArea != null && c != null && polygonHitsCircle(hitArea, c));
    }


    /**
     * Returns the live vector, not a copy, so changes by the caller alter this item's offset.
     */
    public Vector2 getOffset() {
        return this.offset;
    }

    public int getValue() {
        return this.value;
    }

    public int getId() {
        return this.id;
    }

    public int getType() {
        return this.type;
    }

    public float getWeight() {
        return this.weight;
    }

    public void setStopped(boolean b) {
        this.stopped = b;
    }

    /**
     * Writes into the existing vector, so anyone holding the result of getOffset sees the new
     * values.
     */
    public void setOffset(float x, float y) {
        offset.x = x;
        offset.y = y;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Picks the vertex array for the type, builds the hit polygon at the group's position
     * converted from board-local to stage coordinates, and makes an outline from the same
     * vertices. Each type from 1 to 14 maps to one array.
     */
    public void buildHitArea() {
        float[] vertexes = null;

        switch (type) {
            case 14:
                vertexes = ItemConfig.rock3Vertices;
                break;
            case 1:
                vertexes = ItemConfig.gold1Vertices;
                break;
            case 2:
                vertexes = ItemConfig.gold2Vertices;
                break;
            case 3:
                vertexes = ItemConfig.gold3Vertices;
                break;
            case 4:
                vertexes = ItemConfig.rock1Vertices;
                break;
            case 5:
                vertexes = ItemConfig.rock2Vertices;
                break;
            case 6:
                vertexes = ItemConfig.fish1Vertices;
                break;
            case 7:
                vertexes = ItemConfig.fish2Vertices;
                break;
            case 8:
                vertexes = ItemConfig.diamondVertices;
                break;
            case 9:
                vertexes = ItemConfig.bombVertices;
                break;
            case 10:
                vertexes = ItemConfig.skullVertices;
                break;
            case 11:
                vertexes = ItemConfig.boneVertices;
                break;
            case 12:
                vertexes = ItemConfig.giftVertices;
                break;
            case 13:
                vertexes = ItemConfig.gold4Vertices;
                break;
        }

        hitArea = new Polygon(vertexes);
        Vector2 pos = new Vector2(getX(), getY());
        Vector2 b = board.localToStageCoordinates(pos);

        hitArea.setPosition(b.x, b.y);
        effect = new PolygonOutline();
        effect.setVertices(true, vertexes);
        effect.setColor(1, 1, 1, 1);
        effect.setPosition(icon.getX(), icon.getY());
    }

    /**
     * Blue-ish tint whose components 7, 116 and 234 are divided by 255 into the 0..1 range the
     * particle tint expects.
     */
    void initTints() {
        tints[0] = new float[]{7f / 255f, 116f / 255f, 234f / 255f};
    }

    /**
     * Clears the hit area before leaving the parent, so overlap tests return false right away; the
     * result is whatever Group.remove returns.
     */
    @Override
    public boolean remove() {
        hitArea = null;
        return super.remove();
    }

    /**
     * Spawns pooled particle effects centered on the group, scaled to the item's size. Types 1, 2,
     * 3 and 13 use 0.25, 0.4, 0.6 and 0.8. Types 4, 5 and 14 need a stoneGlow count above zero and
     * get tints[0]; type 12 needs cloverGlow. Types 7 and 8 use the pearl effect, and the other
     * types get none.
     */
    public void spawnEffects() {
        switch (type) {
            case 14:
                if (Game.getSession().inventory.userItem.get(ItemIds.stoneGlow) > 0) {
                    ParticleActor eff = ParticlePool.get("kaijib.p").spawn(this, getX(Align.center), getY(Align.center));
                    eff.getEffect().getEmitters().get(0).getTint().setColors(tints[0]);
                    eff.setScale(0.8f);
                }
                break;
            case 1:
                ParticlePool.get("kaijib.p")
                        .spawn(this, getX(Align.center), getY(Align.center))
                        .setScale(0.25f);
                break;
            case 2:
                ParticlePool.get("kaijib.p")
                        .spawn(this, getX(Align.center), getY(Align.center))
                        .setScale(0.4f);
                break;
            case 3:
                ParticlePool.get("kaijib.p")
                        .spawn(this, getX(Align.center), getY(Align.center))
                        .setScale(0.6f);
                break;
            case 4:
                if (Game.getSession().inventory.userItem.get(ItemIds.stoneGlow) > 0) {
                    ParticleActor eff = ParticlePool.get("kaijib.p").spawn(this, getX(Align.center), getY(Align.center));
                    eff.getEffect().getEmitters().get(0).getTint().setColors(tints[0]);
                    eff.setScale(0.25f);
                }
                break;
            case 5:
                if (Game.getSession().inventory.userItem.get(ItemIds.stoneGlow) > 0) {
                    ParticleActor eff = ParticlePool.get("kaijib.p").spawn(this, getX(Align.center), getY(Align.center));
                    eff.getEffect().getEmitters().get(0).getTint().setColors(tints[0]);
                    eff.setScale(0.4f);
                }
                break;
            case 7:
                // getX with right alignment gives the right edge, so the effect sits 30 units left
                // of that edge at mid-height.
                ParticlePool.get("pearl.p")
                        .spawn(this, getX(Align.right | Align.center) - 30, getY(Align.center))
                        .setScale(0.5f);
                break;
            case 8:
                ParticlePool.get("pearl.p")
                        .spawn(this, getX(Align.center), getY(Align.center))
                        .setScale(0.5f);
                break;
            case 12:
                if (Game.getSession().inventory.userItem.get(ItemIds.cloverGlow) > 0) {
                    ParticlePool.get("kaijib.p")
                            .spawn(this, getX(Align.center), getY(Align.center))
                            .setScale(0.5f);
                }
                break;
            case 13:
                ParticlePool.get("kaijib.p")
                        .spawn(this, getX(Align.center), getY(Align.center))
                        .setScale(0.8f);
                break;

        }
    }

    /**
     * Sets icon, weight and value for the type. The type number is not the ItemDto key: type 4
     * reads item 5, type 5 reads item 6, and type 8 reads item 9.
     */
    public void loadIcon() {
        // Scale is reset first, because type 9 alone shrinks the group and this may run again.
        this.setScale(1);

        switch (type) {
            case 14:
                icon = ImageBuilder.get().image(ItemDto.items.get(14).region[regionIndex]).align(Align.center).build();
                this.weight = ItemConfig.getStone3Weight();
                this.value = ItemConfig.getStone3Point();
                break;
            case 1:
                icon = ImageBuilder.get().image(ItemDto.items.get(1).region[regionIndex]).align(Align.center).build();
                this.weight = ItemConfig.getGold1Weight();
                this.value = ItemConfig.getGold1Point();
                break;
            case 2:
                icon = ImageBuilder.get().image(ItemDto.items.get(2).region[regionIndex]).align(Align.center).build();
                this.weight = ItemConfig.getGold2Weight();
                this.value = ItemConfig.getGold2Point();
                break;
            case 3:
                icon = ImageBuilder.get().image(ItemDto.items.get(3).region[regionIndex]).align(Align.center).build();
                this.weight = ItemConfig.getGold3Weight();
                this.value = ItemConfig.getGold3Point();
                break;
            case 5:
                icon = ImageBuilder.get().image(ItemDto.items.get(6).region[regionIndex]).align(Align.center).build();
                this.weight = ItemConfig.getStone2Weight();
                this.value = ItemConfig.getStone2Point();
                break;
            case 4:
                icon = ImageBuilder.get().image(ItemDto.items.get(5).region[regionIndex]).align(Align.center).build();
                this.weight = ItemConfig.getStone1Weight();
                this.value = ItemConfig.getStone1Point();
                break;
            case 6:
                icon = ImageBuilder.get().image(ItemDto.items.get(12).region[regionIndex]).align(Align.center).build();
                this.weight = ItemConfig.getMouse1Weight();
                this.value = ItemConfig.getFishPoint();
                break;
            case 7:
                icon = ImageBuilder.get().image(ItemDto.items.get(13).region[regionIndex]).align(Align.center).build();
                this.weight = ItemConfig.getMouseDWeight();
                this.value = ItemConfig.getFishDPoint();
                break;
            case 8:
                icon = ImageBuilder.get().image(ItemDto.items.get(9).region[regionIndex]).align(Align.center).build();
                this.weight = ItemConfig.getDiamondWeight();
                this.value = ItemConfig.getDiamondPoint();
                break;
            case 9:
                icon = ImageBuilder.get().image(ItemDto.items.get(8).region[regionIndex]).align(Align.center).build();
                this.weight = ItemConfig.getGold3Weight();
                // Scales the whole group, icon included, to 70 percent.
                this.setScale(0.7f);
                break;
            case 10:
                icon = ImageBuilder.get().image(ItemDto.items.get(10).region[regionIndex]).align(Align.center).build();
                this.weight = ItemConfig.getSkullWeight();
                this.value = ItemConfig.getSkullPoint();
                break;
            case 11:
                icon = ImageBuilder.get().image(ItemDto.items.get(11).region[regionIndex]).align(Align.center).build();
                this.weight = ItemConfig.getBoneWeight();
                this.value = ItemConfig.getBonePoint();
                break;
            case 12:
                icon = ImageBuilder.get().image(ItemDto.items.get(7).region[regionIndex]).align(Align.center).build();
                this.weight = ItemConfig.getGold3Weight();
                this.value = 0;
                break;
            case 13:
                icon = ImageBuilder.get().image(ItemDto.items.get(4).region[regionIndex]).align(Align.center).build();
                this.weight = ItemConfig.getGold4Weight();
                this.value = ItemConfig.getGold4Point();
                break;
        }
    }

    /**
     * Has an empty body, so calling it changes no state.
     */
    public void reset() {
    }
}
