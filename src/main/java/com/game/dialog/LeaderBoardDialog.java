/*
 * A leaderboard popup that shows a spinning wheel and calls submitStat on the platform API client
 * on "show". When a "load" event brings a JsonValue array, it builds a scrolling grid with one row
 * per entry. Each row shows a rank badge, the 1-based position, the name, the stat value and an
 * avatar. The player's own row gets a highlighted background and the name "You", and a copy of it
 * is pinned by a per-frame check whenever the real row is scrolled out of view. "hide" removes the
 * grid and the pinned row and then dismisses.
 */
package com.game.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.JsonValue;
import com.core.model.dto.AvatarDto;
import com.core.utils.hud.HudGrid;
import com.core.utils.hud.AdButton;
import com.core.utils.hud.HudButton;
import com.core.utils.hud.HudBuilder.ActorBuilder;
import com.core.utils.hud.HudBuilder.ButtonBuilder;
import com.core.utils.hud.HudBuilder.GridBuilder;
import com.core.utils.hud.HudBuilder.ImageBuilder;
import com.core.utils.hud.HudBuilder.LabelBuilder;
import com.core.utils.hud.handler.EventHandler;
import com.game.config.TextConstants;
import com.game.Game;
import engine.core.scene.action.ConditionActions;

public class LeaderBoardDialog extends BasePopup implements EventHandler {
    /**
     * Spins from "show" until a "load" arrives with non-null data.
     */
    Image loadingWheel;

    @Override
    public void handleEvent(Actor actor, String name, int meta, Object data) {
        switch (name) {
            case "show":
                loadingWheel.setVisible(true);
                // Turns 360 degrees each second, repeated with no end.
                loadingWheel.addAction(Actions.forever(Actions.rotateBy(360, 1)));
                Game.platform.getApiClient().submitStat("all_time", 0, 100);
                break;
            case "load":
                // Each entry is read for PlayFabId, Position, DisplayName and StatValue; null data
                // leaves the wheel spinning and builds nothing.
                JsonValue results = (JsonValue) data;
                if (results != null) {
                    loadingWheel.setVisible(false);
                    loadingWheel.clearActions();
                    // An answer that came after the popup was closed left its rows behind.
                    removeActor(find("grid", HudGrid.class));
                    removeActor(find("me", AdButton.class));
                    HudGrid grid = GridBuilder.create().columns(1).scrolling(true, false).spacing(2).size(670, 670)
                            .position(0, 85f + 0).align(5)
                            .addTo(this).name("grid").build();

                    // Stays -1 when no row matches the player, who then gets no pinned row.
                    int meIndex = -1;
                    // Each row is named by its index, which updateMeHighlight later uses to find
                    // the player's row.
                    for (int i = 0; i < results.size; i++) {
                        String rank = "leader_board";
                        // The player is matched by comparing PlayFabId with the API client's id;
                        // if more than one entry matches, the last one sets meIndex.
                        boolean isMe = results.get(i).getString("PlayFabId").equals(Game.platform.getApiClient().getId());
                        if(isMe) meIndex = i;

                        String pos = results.get(i).getString("Position");
                        if(isMe) rank = "leader_board_me";
                        // Other players get an avatar drawn at random for each row on each load,
                        // so their avatars can change between loads.
                        int random = MathUtils.random(1, AvatarDto.avatars.size);
                        String region = isMe ? AvatarDto.avatars.get(Game.getSave().profile.avatarId).region
                                : AvatarDto.avatars.get(random).region;
                        // Position is 0-based. Positions 0 to 3 use badges rank_1 to rank_4 and
                        // anything higher uses rank_4. The label adds one, so a Position of "0"
                        // shows "1" with rank_1, and "7" shows "8" with rank_4.
                        AdButton ad = ActorBuilder.create().size(670, 90)
                                .children(
                                        ImageBuilder.create().region(rank).scale(0.97f, 1.0f).align(Align.center),

                                        ActorBuilder.create().size(38, 43).align(9).position(20, 0).children(
                                                ImageBuilder.create().region("rank_" + (Integer.parseInt(pos) > 3 ? 4 : (Integer.parseInt(pos) + 1))).align(Align.center).position(0, 0),
                                                LabelBuilder.create().text("" + (Integer.parseInt(pos) + 1)).font(TextConstants.font75Name).scale(0.4f).align(Align.center).position(0, 3)
                                        ),

                                        LabelBuilder.create().text(isMe ?
                                                "You" : results.get(i).getString("DisplayName", "")).font(TextConstants.font75Name)
                                                .align(9).position(170f, 5f).name("name"),

                                        LabelBuilder.create().text(results.get(i).getString("StatValue")).font(TextConstants.font75Name).scale(0.4f)
                                                .textColor(Color.YELLOW.toString()).align(17).position(28f, 5f).name("score")

                                        , ImageBuilder.create().region(region)
                                        .align(9).position(65f, 0).name("ava")
                                )
                                .addTo(grid)
                                .name("" + i).build();

                        // Score text is right-aligned, and the name is shrunk to fit 290 pixels
                        // with a cap of 0.5; for example, a preferred width of 725 gives a scale
                        // of 0.4.
                        ad.find("score", Label.class).setAlignment(Align.right);
                        Label nameLabel = ad.find("name", Label.class);
                        nameLabel.setFontScale(1);
                        nameLabel.setFontScale(Math.min(290f / nameLabel.getPrefWidth(), 0.5f));

                    }

                    // With no row for the player, no pinned row or highlight check is created.
                    if (meIndex < 0) break;
                    String pos = results.get(meIndex).getString("Position");
                    // The pinned copy repeats the player's rank, score and avatar with text scaled
                    // to 0.5, and updateMeHighlight moves it between y 70 and y 655.
                    ActorBuilder.create().size(664, 95).position(0, 650).align(5)
                            .children(
                                    ImageBuilder.create().region("leader_board_me").align(Align.center),
                                    ActorBuilder.create().size(66, 66).align(9).position(14, 0).children(
                                            ImageBuilder.create().region("rank_" + (Integer.parseInt(pos) > 3 ? 4 : (Integer.parseInt(pos) + 1))).align(Align.center).position(0, 0),
                                            LabelBuilder.create().text("" + (Integer.parseInt(pos) + 1)).font(TextConstants.font75Name).scale(0.4f).align(Align.center).position(0, 5)
                                    ),
                                    LabelBuilder.create().text("You").font(TextConstants.font75Name)
                                            .scale(0.5f).align(9).position(170, 5).name("name"),

                                    LabelBuilder.create().text(results.get(meIndex).getString("StatValue")).font(TextConstants.font75Name)
                                            .scale(0.5f).textColor(Color.YELLOW.toString()).align(17).position(28, 5).name("score"),

                                    ImageBuilder.create().region(AvatarDto.avatars.get(Game.getSave().profile.avatarId).region)
                                            .align(9).position(65f, 0).name("ava")

                            ).addTo(this).name("me").build();
                    // The effectively final copy lets the lambda capture the index.
                    int finalMeIndex = meIndex;
                    // The check is attached to the grid, so removing the grid in "hide" or in the
                    // next "load" takes the check with it; updateMeHighlight returns false on
                    // every call.
                    grid.addAction(ConditionActions.until(
                            (delta, target) -> updateMeHighlight(grid, finalMeIndex, delta, target)
                    ));
                }
                break;

            case "hide":
                onButtonClick(find("btnX", HudButton.class));
                // Removing the grid and the pinned row lets the next "load" build fresh ones
                // without duplicate "grid" or "me" names; before a load, or with no row of the
                // player's, there is none to remove.
                removeActor(find("grid", HudGrid.class));
                removeActor(find("me", AdButton.class));
                dismiss();
                break;
        }
    }

    // Pins the player's own row to the top or bottom while its grid entry is scrolled out of view.
    private boolean updateMeHighlight(HudGrid grid, int index, float delta, Actor target) {
        AdButton ad = grid.find("" + index, AdButton.class);
        AdButton me = find("me", AdButton.class);
        if (ad != null) {
            // Converts a point offset below the row's centre into stage coordinates. Below 0 means
            // the row has scrolled out at the bottom, so the copy is pinned at y 70. Above the
            // grid height plus one row height pins it at y 655, and otherwise the real row is
            // visible, so the copy is hidden. A missing row leaves the copy as it was.
            Vector2 adPos = BasePopup.toStageCoords(ad, 0, -165 - ad.getHeight() / 2, Align.center);
            if (adPos.y < 0) {
                me.setVisible(true);
                me.setY(70);
            } else if (adPos.y > grid.getHeight() + ad.getHeight()) {
                me.setVisible(true);
                me.setY(655);
            }else me.setVisible(false);
        }
        return false;
    }

    @Override
    void registerListeners() {
        Game.getUi().registerGroup("leaderBoard", this);
        Game.getUi().registerHandler("lBoardHandler", this);
        Game.getUi().bindClick("leaderBoard/btnX", "lBoardHandler", "hide", 0, null);
    }

    @Override
    void buildLayout() {
        // A fixed 703 by 930 panel with RANK, NAME and GOLD headers above where "load" places the
        // grid.
        setSize(703, 930);
        setOrigin(Align.center);
        ImageBuilder.create().region("light").alpha(0.3f).align(3).position(0, -305).addTo(this).build();
        ImageBuilder.create().region("cup").align(3).position(0, -185).addTo(this).build();

        ImageBuilder.create().region("paper").scale(0.97f, 1.0f).align(Align.center).position(0, 0).addTo(this).build();

        // The same scroll image is flipped vertically at the top and used unflipped at the bottom.
        ImageBuilder.create().region("bot_scroll").scale(1, -1).align(3).addTo(this).build();

        ImageBuilder.create().region("bot_scroll").align(5).addTo(this).build();

        ImageBuilder.create().region("title").align(3).position(0, -50).addTo(this).build();
        ButtonBuilder.create().region("btn_x").position(0, -35).align(Align.topRight).addTo(this).name("btnX").build();
        LabelBuilder.create().text("RANKING").font(TextConstants.font80Name).scale(1).position(0, -40)
                .align(3).addTo(this).build();

        LabelBuilder.create().text("RANK").font(TextConstants.font50Name).scale(0.85f).position(40, 110)
                .align(Align.topLeft).addTo(this).build();
        LabelBuilder.create().text("NAME").font(TextConstants.font50Name).scale(0.85f).position(200, 110)
                .align(Align.topLeft).addTo(this).build();
        LabelBuilder.create().text("GOLD").font(TextConstants.font50Name).scale(0.85f).position(40, 110)
                .align(Align.topRight).addTo(this).build();

        // The wheel has its origin at its centre so it spins in place, and it is not touchable so
        // it does not take clicks.
        loadingWheel = ImageBuilder.create().region("ship_wheel").align(Align.center).origin(Align.center).addTo(this).touchable(false).build();
    }

}
