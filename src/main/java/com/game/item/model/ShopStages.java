/*
 * Builds the two-step shop guides, one static method per item, each returning a fresh ObjectMap
 * from stage number 1 and 2 to ItemSpawn. Stage 1 puts a built actor on screen with the item's
 * image and price read from ShopDto.shops for that method's ItemIds key, plus a Waypoint and an
 * Orbit near that actor. Stage 2 drops the actor and the Waypoint, adds a "next" entry and places
 * the Orbit at a screen-relative height instead. The six methods differ only in the item key and
 * the two TextConstants messages, so a layout change has to be made in all of them.
 */
package com.game.item.model;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Shape2D;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.core.model.dto.ShopDto;
import com.core.util.ScreenSize;
import com.core.utils.hud.HudBuilder.ActorBuilder;
import com.core.utils.hud.HudBuilder.ButtonBuilder;
import com.core.utils.hud.HudBuilder.ImageBuilder;
import com.game.actor.ItemIds;
import com.game.config.TextConstants;

public class ShopStages {

    /**
     * The region lookup and the price lookup below must use the same id.
     */
    public static ObjectMap<Integer, ItemSpawn> shopOneStages() {

        // A new map per call, so callers may keep or change the result without affecting later
        // calls; ShopDto.shops is read again each time.
        ObjectMap<Integer, ItemSpawn> stages = new ObjectMap<Integer, ItemSpawn>();

        // Stage 1 entries: the "table" entry first, then the item actor, in that order within the
        // Array.
        Array<ActorLabel> labels = new Array<ActorLabel>();

        labels.add(new ActorLabel(null, new Vector2(0, 0), "table"));

        // The shop entry is read once, while the actor is built. Region and price are copied into
        // it then, so a later price change in ShopDto.shops does not update this label. The lookup
        // must find an entry for the id, or reading .region fails.
        Actor item = ActorBuilder.create().size(170, 220).pos(0, 0).align(5).add(
                ImageBuilder.create().region("shadow_item").align(5).pos(0, 70),
                ImageBuilder.create().region(ShopDto.shops.get(ItemIds.BOMB).region).align(3).pos(0, -50).name("img"),
                ButtonBuilder.create()
                        .background("price_list")
                        .label(ShopDto.shops.get(ItemIds.BOMB).price + "", TextConstants.font80Name, 30, 7, 17).scale(0.5f)
                        .color(Color.valueOf("#4a1e06").toString()).align(5).name("g")
        ).name("item").build();

        // x centers the actor horizontally: with the 170 width given to size and a 720-wide
        // screen, 720/2 - 170/2 = 275, while y is fixed at 370 and does not follow screen height.
        // Here the actor is set and the string is null, the reverse of the "table" entry.
        labels.add(new ActorLabel(item, new Vector2(ScreenSize.width() / 2f - item.getWidth() / 2f, 370), null));

        // Left empty and reused by stage 2 below, so both stages hold the same Array instance;
        // adding a shape for one stage adds it to the other.
        Array<Shape2D> shapes = new Array<Shape2D>();

        // The TutorialBox sits at y = height - 200 with 200 as its height, so on a 1280-high
        // screen it starts at 1080. The Waypoint x is width/2 + 30 (390 on a 720-wide screen, 115
        // right of the actor's left edge there), while the Orbit uses the fixed (280, 350) and
        // does not move with screen size.
        stages.put(1, new ItemSpawn(
                new EffectCue("npc_sea", new Vector2(540, 500), .8f, "idle"),
                new TutorialBox("tutorial_box", new Vector2(0, ScreenSize.height() - 200), ScreenSize.width(), 200, TextConstants.buyBombText),
                labels,
                new Waypoint(new Vector2(ScreenSize.width() / 2f + 30, 310), 30),
                new Orbit(new Vector2(280, 350), 170, 170),
                shapes,
                -1
        ));

        // Stage 2 gets its own labels Array; the item actor built above is not in it.
        Array<ActorLabel> labels2 = new Array<ActorLabel>();

        // Same "table" string as stage 1, here with a fourth argument: Color.WHITE.toString()
        // yields the hex text "ffffffff".
        labels2.add(new ActorLabel(null, new Vector2(0, 0), "table", Color.WHITE.toString()));
        labels2.add(new ActorLabel(null, new Vector2(0, 0), "next"));

        // The Waypoint is null in stage 2, so readers must accept null there. The Orbit spans the
        // full width at y = height - 395, which is 195 below the box's y of height - 200; on a
        // 1280-high screen that is 885 against 1080.
        stages.put(2, new ItemSpawn(
                new EffectCue("npc_sea", new Vector2(540, 500), .8f, "idle"),
                new TutorialBox("tutorial_box", new Vector2(0, ScreenSize.height() - 200), ScreenSize.width(), 200, TextConstants.startDiggingText),
                labels2,
                null,
                new Orbit(new Vector2(0, ScreenSize.height() - 395), ScreenSize.width(), 200),
                shapes,
                -1
        ));

        // Only keys 1 and 2 are present; ObjectMap.get for any other stage number returns null.
        return stages;

    }

    /**
     * Same two-stage layout as shopOneStages, for shop id 4, ending on the shared goodbyeText
     * instead of startDiggingText.
     */
    public static ObjectMap<Integer, ItemSpawn> shopFourStages() {

        ObjectMap<Integer, ItemSpawn> stages = new ObjectMap<Integer, ItemSpawn>();

        Array<ActorLabel> labels = new Array<ActorLabel>();

        labels.add(new ActorLabel(null, new Vector2(0, 0), "table"));

        // Both lookups use ItemIds.STRENGTH; if ShopDto.shops has no entry for it, reading .region
        // throws a NullPointerException before any stage is stored.
        Actor item = ActorBuilder.create().size(170, 220).pos(0, 0).align(5).add(
                ImageBuilder.create().region("shadow_item").align(5).pos(0, 70),
                ImageBuilder.create().region(ShopDto.shops.get(ItemIds.STRENGTH).region).align(3).pos(0, -50).name("img"),
                ButtonBuilder.create()
                        .background("price_list")
                        .label(ShopDto.shops.get(ItemIds.STRENGTH).price + "", TextConstants.font80Name, 30, 7, 17).scale(0.5f)
                        .color(Color.valueOf("#4a1e06").toString()).align(5).name("g")
        ).name("item").build();

        labels.add(new ActorLabel(item, new Vector2(ScreenSize.width() / 2f - item.getWidth() / 2f, 370), null));

        // One empty Array, shared by both stages as in the other methods.
        Array<Shape2D> shapes = new Array<Shape2D>();

        stages.put(1, new ItemSpawn(
                new EffectCue("npc_sea", new Vector2(540, 500), .8f, "idle"),
                new TutorialBox("tutorial_box", new Vector2(0, ScreenSize.height() - 200), ScreenSize.width(), 200, TextConstants.buyStrengthText),
                labels,
                new Waypoint(new Vector2(ScreenSize.width() / 2f + 30, 310), 30),
                new Orbit(new Vector2(280, 350), 170, 170),
                shapes,
                -1
        ));

        Array<ActorLabel> labels2 = new Array<ActorLabel>();

        labels2.add(new ActorLabel(null, new Vector2(0, 0), "table", Color.WHITE.toString()));
        labels2.add(new ActorLabel(null, new Vector2(0, 0), "next"));

        // Stage 2 here shows goodbyeText where shopOneStages shows startDiggingText; everything
        // else matches.
        stages.put(2, new ItemSpawn(
                new EffectCue("npc_sea", new Vector2(540, 500), .8f, "idle"),
                new TutorialBox("tutorial_box", new Vector2(0, ScreenSize.height() - 200), ScreenSize.width(), 200, TextConstants.goodbyeText),
                labels2,
                null,
                new Orbit(new Vector2(0, ScreenSize.height() - 395), ScreenSize.width(), 200),
                shapes,
                -1
        ));

        return stages;

    }

    /**
     * Guide for the ItemIds.clock item: stage 1 shows buyClockText and stage 2 goodbyeText, with
     * the same positions as the other shop methods.
     */
    public static ObjectMap<Integer, ItemSpawn> clockShopStages() {

        ObjectMap<Integer, ItemSpawn> stages = new ObjectMap<Integer, ItemSpawn>();

        Array<ActorLabel> labels = new Array<ActorLabel>();

        labels.add(new ActorLabel(null, new Vector2(0, 0), "table"));

        // Region and price both come from the ItemIds.clock entry; a different key in either
        // lookup would pair one item's image with another item's price.
        Actor item = ActorBuilder.create().size(170, 220).pos(0, 0).align(5).add(
                ImageBuilder.create().region("shadow_item").align(5).pos(0, 70),
                ImageBuilder.create().region(ShopDto.shops.get(ItemIds.clock).region).align(3).pos(0, -50).name("img"),
                ButtonBuilder.create()
                        .background("price_list")
                        .label(ShopDto.shops.get(ItemIds.clock).price + "", TextConstants.font80Name, 30, 7, 17).scale(0.5f)
                        .color(Color.valueOf("#4a1e06").toString()).align(5).name("g")
        ).name("item").build();

        // Centered the same way, so the actor's x depends on the built width; a different
        // size(...) above shifts it.
        labels.add(new ActorLabel(item, new Vector2(ScreenSize.width() / 2f - item.getWidth() / 2f, 370), null));

        Array<Shape2D> shapes = new Array<Shape2D>();

        // Only the message differs from the other methods' stage 1; the Waypoint, Orbit and box
        // geometry are copied values that must be edited in every method to stay in step.
        stages.put(1, new ItemSpawn(
                new EffectCue("npc_sea", new Vector2(540, 500), .8f, "idle"),
                new TutorialBox("tutorial_box", new Vector2(0, ScreenSize.height() - 200), ScreenSize.width(), 200, TextConstants.buyClockText),
                labels,
                new Waypoint(new Vector2(ScreenSize.width() / 2f + 30, 310), 30),
                new Orbit(new Vector2(280, 350), 170, 170),
                shapes,
                -1
        ));

        Array<ActorLabel> labels2 = new Array<ActorLabel>();

        labels2.add(new ActorLabel(null, new Vector2(0, 0), "table", Color.WHITE.toString()));
        labels2.add(new ActorLabel(null, new Vector2(0, 0), "next"));

        stages.put(2, new ItemSpawn(
                new EffectCue("npc_sea", new Vector2(540, 500), .8f, "idle"),
                new TutorialBox("tutorial_box", new Vector2(0, ScreenSize.height() - 200), ScreenSize.width(), 200, TextConstants.goodbyeText),
                labels2,
                null,
                new Orbit(new Vector2(0, ScreenSize.height() - 395), ScreenSize.width(), 200),
                shapes,
                -1
        ));

        return stages;

    }

    /**
     * Same layout for ItemIds.special. Stage 1 shows buyFlowerText.
     */
    public static ObjectMap<Integer, ItemSpawn> specialShopStages() {

        // Calling this again rebuilds the actor and re-reads ShopDto.shops, so a price changed in
        // between shows only in the new map.
        ObjectMap<Integer, ItemSpawn> stages = new ObjectMap<Integer, ItemSpawn>();

        Array<ActorLabel> labels = new Array<ActorLabel>();

        labels.add(new ActorLabel(null, new Vector2(0, 0), "table"));

        Actor item = ActorBuilder.create().size(170, 220).pos(0, 0).align(5).add(
                ImageBuilder.create().region("shadow_item").align(5).pos(0, 70),
                ImageBuilder.create().region(ShopDto.shops.get(ItemIds.special).region).align(3).pos(0, -50).name("img"),
                ButtonBuilder.create()
                        .background("price_list")
                        .label(ShopDto.shops.get(ItemIds.special).price + "", TextConstants.font80Name, 30, 7, 17).scale(0.5f)
                        .color(Color.valueOf("#4a1e06").toString()).align(5).name("g")
        ).name("item").build();

        labels.add(new ActorLabel(item, new Vector2(ScreenSize.width() / 2f - item.getWidth() / 2f, 370), null));

        Array<Shape2D> shapes = new Array<Shape2D>();

        stages.put(1, new ItemSpawn(
                new EffectCue("npc_sea", new Vector2(540, 500), .8f, "idle"),
                new TutorialBox("tutorial_box", new Vector2(0, ScreenSize.height() - 200), ScreenSize.width(), 200, TextConstants.buyFlowerText),
                labels,
                new Waypoint(new Vector2(ScreenSize.width() / 2f + 30, 310), 30),
                new Orbit(new Vector2(280, 350), 170, 170),
                shapes,
                -1
        ));

        // Built afresh on each call, like labels, so stage 1 and stage 2 never share entries.
        Array<ActorLabel> labels2 = new Array<ActorLabel>();

        labels2.add(new ActorLabel(null, new Vector2(0, 0), "table", Color.WHITE.toString()));
        labels2.add(new ActorLabel(null, new Vector2(0, 0), "next"));

        stages.put(2, new ItemSpawn(
                new EffectCue("npc_sea", new Vector2(540, 500), .8f, "idle"),
                new TutorialBox("tutorial_box", new Vector2(0, ScreenSize.height() - 200), ScreenSize.width(), 200, TextConstants.goodbyeText),
                labels2,
                null,
                new Orbit(new Vector2(0, ScreenSize.height() - 395), ScreenSize.width(), 200),
                shapes,
                -1
        ));

        return stages;

    }

    /**
     * Guide for ItemIds.rockBook, with buyRockBookText in stage 1 and goodbyeText in stage 2.
     */
    public static ObjectMap<Integer, ItemSpawn> rockBookShopStages() {

        ObjectMap<Integer, ItemSpawn> stages = new ObjectMap<Integer, ItemSpawn>();

        Array<ActorLabel> labels = new Array<ActorLabel>();

        labels.add(new ActorLabel(null, new Vector2(0, 0), "table"));

        // The actor is named "item", its image "img" and its price button "g"; code that finds
        // these children by name depends on the strings here.
        Actor item = ActorBuilder.create().size(170, 220).pos(0, 0).align(5).add(
                ImageBuilder.create().region("shadow_item").align(5).pos(0, 70),
                ImageBuilder.create().region(ShopDto.shops.get(ItemIds.rockBook).region).align(3).pos(0, -50).name("img"),
                ButtonBuilder.create()
                        .background("price_list")
                        .label(ShopDto.shops.get(ItemIds.rockBook).price + "", TextConstants.font80Name, 30, 7, 17).scale(0.5f)
                        .color(Color.valueOf("#4a1e06").toString()).align(5).name("g")
        ).name("item").build();

        labels.add(new ActorLabel(item, new Vector2(ScreenSize.width() / 2f - item.getWidth() / 2f, 370), null));

        Array<Shape2D> shapes = new Array<Shape2D>();

        stages.put(1, new ItemSpawn(
                new EffectCue("npc_sea", new Vector2(540, 500), .8f, "idle"),
                new TutorialBox("tutorial_box", new Vector2(0, ScreenSize.height() - 200), ScreenSize.width(), 200, TextConstants.buyRockBookText),
                labels,
                new Waypoint(new Vector2(ScreenSize.width() / 2f + 30, 310), 30),
                new Orbit(new Vector2(280, 350), 170, 170),
                shapes,
                -1
        ));

        Array<ActorLabel> labels2 = new Array<ActorLabel>();

        labels2.add(new ActorLabel(null, new Vector2(0, 0), "table", Color.WHITE.toString()));
        labels2.add(new ActorLabel(null, new Vector2(0, 0), "next"));

        stages.put(2, new ItemSpawn(
                new EffectCue("npc_sea", new Vector2(540, 500), .8f, "idle"),
                new TutorialBox("tutorial_box", new Vector2(0, ScreenSize.height() - 200), ScreenSize.width(), 200, TextConstants.goodbyeText),
                labels2,
                null,
                new Orbit(new Vector2(0, ScreenSize.height() - 395), ScreenSize.width(), 200),
                shapes,
                -1
        ));

        return stages;

    }

    /**
     * Guide for ItemIds.oil: buyOilText in stage 1, goodbyeText in stage 2, laid out as in the
     * methods above.
     */
    public static ObjectMap<Integer, ItemSpawn> oilShopStages() {

        ObjectMap<Integer, ItemSpawn> stages = new ObjectMap<Integer, ItemSpawn>();

        Array<ActorLabel> labels = new Array<ActorLabel>();

        labels.add(new ActorLabel(null, new Vector2(0, 0), "table"));

        Actor item = ActorBuilder.create().size(170, 220).pos(0, 0).align(5).add(
                ImageBuilder.create().region("shadow_item").align(5).pos(0, 70),
                ImageBuilder.create().region(ShopDto.shops.get(ItemIds.oil).region).align(3).pos(0, -50).name("img"),
                ButtonBuilder.create()
                        .background("price_list")
                        .label(ShopDto.shops.get(ItemIds.oil).price + "", TextConstants.font80Name, 30, 7, 17).scale(0.5f)
                        .color(Color.valueOf("#4a1e06").toString()).align(5).name("g")
        ).name("item").build();

        labels.add(new ActorLabel(item, new Vector2(ScreenSize.width() / 2f - item.getWidth() / 2f, 370), null));

        // Empty; stage 1 and stage 2 both refer to it.
        Array<Shape2D> shapes = new Array<Shape2D>();

        stages.put(1, new ItemSpawn(
                new EffectCue("npc_sea", new Vector2(540, 500), .8f, "idle"),
                new TutorialBox("tutorial_box", new Vector2(0, ScreenSize.height() - 200), ScreenSize.width(), 200, TextConstants.buyOilText),
                labels,
                new Waypoint(new Vector2(ScreenSize.width() / 2f + 30, 310), 30),
                new Orbit(new Vector2(280, 350), 170, 170),
                shapes,
                -1
        ));

        Array<ActorLabel> labels2 = new Array<ActorLabel>();

        labels2.add(new ActorLabel(null, new Vector2(0, 0), "table", Color.WHITE.toString()));
        labels2.add(new ActorLabel(null, new Vector2(0, 0), "next"));

        // The last value of each ItemSpawn here is -1, as in every stage this class builds.
        stages.put(2, new ItemSpawn(
                new EffectCue("npc_sea", new Vector2(540, 500), .8f, "idle"),
                new TutorialBox("tutorial_box", new Vector2(0, ScreenSize.height() - 200), ScreenSize.width(), 200, TextConstants.goodbyeText),
                labels2,
                null,
                new Orbit(new Vector2(0, ScreenSize.height() - 395), ScreenSize.width(), 200),
                shapes,
                -1
        ));

        return stages;

    }

}
