/*
 * Runs a slide-in collection popup with three tabs: skins, avatars and backgrounds. Each tab shows
 * a scrolling grid of item cells and a large preview of the equipped item. buildLayout creates the
 * tabs, the preview and three overlapping grids, then fills each grid with one cell per DTO entry.
 * registerListeners sends every tab, cell and exit click to handleEvent under the "collectHandler"
 * name. The "show" command picks a tab and re-dispatches to showSkin, showAva or showBg, which
 * redraw the cells from inventory and profile data; the choose commands move the selection marker
 * and update the profile.
 */
package com.game.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.IntMap;
import com.core.model.dto.AvatarDto;
import com.core.model.dto.BackgroundDto;
import com.core.model.dto.SkinDto;
import com.core.model.dto.UnlockDto;
import com.core.util.SoundPlayer;
import com.core.utils.hud.HudButton;
import com.core.utils.hud.HudGrid;
import com.core.utils.hud.HudBuilder.ActorBuilder;
import com.core.utils.hud.HudBuilder.ButtonBuilder;
import com.core.utils.hud.HudBuilder.GridBuilder;
import com.core.utils.hud.HudBuilder.ImageBuilder;
import com.core.utils.hud.HudBuilder.LabelBuilder;
import com.core.utils.hud.handler.EventHandler;
import com.game.Game;
import com.game.config.TextConstants;

public class CollectionPopup extends BasePopup implements EventHandler {

	/**
	 * Kept as fields so the show cases can swap tag_on/tag_off backgrounds and toggle badges
	 * without path lookups.
	 */
	HudButton tabSkin, tabAva, tabBg;
	/**
	 * Open tab: 1 skins, 2 avatars, 3 backgrounds. It starts at -1 so the first "show" always
	 * renders, and only the "show" case writes it.
	 */
	int currentPage = -1;

	@Override
	public void handleEvent(Actor from, String cmd, int option, Object data) {
		// Shared preview image at the top of the popup; the show* cases swap its region and resize
		// it per tab.
		Image img = find("img", Image.class);
		switch (cmd) {
		case "chooseSkin":
			// Runs before both checks, so a tap on the equipped or a locked skin still reaches
			// onButtonClick.
			onButtonClick(null);
			if (option == Game.data().profile.characterId)
				return;
			// A locked skin falls through to break with nothing changed.
			if (Game.data().inventory.charIsUnlock(option)) {
				// Old markers are hidden before changeCharacter because this path is built from
				// the profile's current id; after the change it would name the new cell instead.
				find("gridSkin/skin_" + Game.data().profile.characterId + "/choose", Image.class).setVisible(false);
				find("gridSkin/skin_" + Game.data().profile.characterId + "/stick", Image.class).setVisible(false);
				find("gridSkin/skin_" + option + "/choose", Image.class).setVisible(true);
				find("gridSkin/skin_" + option + "/stick", Image.class).setVisible(true);
				Game.data().profile.changeCharacter(option);
				find("img", Image.class).setDrawable(new TextureRegionDrawable(
						Game.assets().getRegion("ui", SkinDto.skins.get(option).unlock_skin)));
			}
			break;
		// Same flow as chooseSkin, using avatar ids, avatarIsUnlock and the gridAva cells.
		case "chooseAva":
			onButtonClick(null);
			if (option == Game.data().profile.avatarId)
				return;
			if (Game.data().inventory.avatarIsUnlock(option)) {
				find("gridAva/ava_" + Game.data().profile.avatarId + "/choose", Image.class).setVisible(false);
				find("gridAva/ava_" + Game.data().profile.avatarId + "/stick", Image.class).setVisible(false);
				find("gridAva/ava_" + option + "/choose", Image.class).setVisible(true);
				find("gridAva/ava_" + option + "/stick", Image.class).setVisible(true);
				Game.data().profile.changeAvatar(option);
				find("img", Image.class).setDrawable(new TextureRegionDrawable(
						Game.assets().getRegion("ui", AvatarDto.avatars.get(option).unlock_ava)));
			}
			break;
		// Same flow as chooseSkin, using background ids, bgIsUnlock and the gridBg cells.
		case "chooseBg":
			onButtonClick(null);
			if (option == Game.data().profile.backgroundId)
				return;
			if (Game.data().inventory.bgIsUnlock(option)) {
				find("gridBg/bg_" + Game.data().profile.backgroundId + "/choose", Image.class).setVisible(false);
				find("gridBg/bg_" + Game.data().profile.backgroundId + "/stick", Image.class).setVisible(false);
				find("gridBg/bg_" + option + "/choose", Image.class).setVisible(true);
				find("gridBg/bg_" + option + "/stick", Image.class).setVisible(true);
				Game.data().profile.changeBackground(option);
				find("img", Image.class).setDrawable(new TextureRegionDrawable(
						Game.assets().getRegion("ui", BackgroundDto.backgrounds.get(option).unlock_bg)));
			}
			break;
		case "show":
			// These three lines run on every show, repeat clicks included: the skin flag is
			// cleared and the avatar and background badges are refreshed before the early return.
			Game.data().playData.setNewSkin(false);
			tabBg.getBadge().setVisible(Game.data().playData.newBg);
			tabAva.getBadge().setVisible(Game.data().playData.newAvatar);
			// Option 0 never matches, since currentPage only holds -1, 1, 2 or 3, so it always
			// redraws the skin tab. Example: option 3 sets currentPage to 3, clears newBg and runs
			// showBg.
			if (option == currentPage)
				return;
			else if (option == 1 || option == 0) {
				currentPage = 1;
				handleEvent(null, "showSkin", 0, null);
			} else if (option == 2) {
				Game.data().playData.setNewAvatar(false);
				currentPage = 2;
				handleEvent(null, "showAva", 0, null);
			} else {
				currentPage = 3;
				Game.data().playData.setNewBg(false);
				handleEvent(null, "showBg", 0, null);
			}
			// The page sound and both notify events fire only when the tab actually changed.
			SoundPlayer.playSound("turning_page.mp3");
			Game.hud().sendEvent("winHandler", "isNotify", 0, null);
			Game.hud().sendEvent("gameOverHandler", "isNotify", 0, null);
			break;
		case "hide":
			SoundPlayer.playSound("turning_page.mp3");
			dismiss();
			break;
		// Redraws the whole skin tab from inventory and profile, so it can be rerun at any time.
		case "showSkin":
			tabSkin.getImage().setDrawable(new TextureRegionDrawable(Game.assets().getRegion("ui", "tag_on")));
			tabAva.getImage().setDrawable(new TextureRegionDrawable(Game.assets().getRegion("ui", "tag_off")));
			tabBg.getImage().setDrawable(new TextureRegionDrawable(Game.assets().getRegion("ui", "tag_off")));
			find("gridAva", HudGrid.class).setVisible(false);
			find("gridSkin", HudGrid.class).setVisible(true);
			find("gridBg", HudGrid.class).setVisible(false);
			img.setDrawable(new TextureRegionDrawable(
					Game.assets().getRegion("ui", SkinDto.skins.get(Game.data().profile.characterId).unlock_skin)));

			img.setSize(303f, 298f);
			// Each unlock entry's packs of type "skin" name a cell by key, and that cell's label
			// gets the entry's level. A skin listed in two entries keeps the level of whichever
			// entry IntMap yields last. Skins in no pack keep the "COMPLETE LEVEL 150" text from
			// fillSkinGrid.
			for (IntMap.Entry<UnlockDto> i : UnlockDto.unlocks) {
				for (int j = 0; j < i.value.unlockPacks.length; j++) {
					if (i.value.unlockPacks[j].type.equals("skin")) {
						find("gridSkin/skin_" + i.value.unlockPacks[j].key + "/lb", Label.class)
								.setText("COMPLETE LEVEL " + i.value.level);
					}
				}
			}
			// Owned skins turn white and lose their label. Every inventory entry, owned or not,
			// has its markers cleared, so only the equipped cell is marked afterwards.
			for (IntMap.Entry<Boolean> i : Game.data().inventory.characters) {
				if (i.value) {
					find("gridSkin/skin_" + i.key + "/img", Image.class).setColor(Color.WHITE);
					find("gridSkin/skin_" + i.key + "/lb", Label.class).setVisible(false);
				}
				find("gridSkin/skin_" + i.key + "/choose", Image.class).setVisible(false);
				find("gridSkin/skin_" + i.key + "/stick", Image.class).setVisible(false);
			}
			// Marked after the clearing loop so the equipped cell ends up visible.
			find("gridSkin/skin_" + Game.data().profile.characterId + "/choose", Image.class).setVisible(true);
			find("gridSkin/skin_" + Game.data().profile.characterId + "/stick", Image.class).setVisible(true);
			break;
		case "showAva":
			tabSkin.getImage().setDrawable(new TextureRegionDrawable(Game.assets().getRegion("ui", "tag_off")));
			tabAva.getImage().setDrawable(new TextureRegionDrawable(Game.assets().getRegion("ui", "tag_on")));
			tabBg.getImage().setDrawable(new TextureRegionDrawable(Game.assets().getRegion("ui", "tag_off")));
			// The badge is hidden again here, right after the show case set it from newAvatar.
			tabAva.getBadge().setVisible(false);
			find("gridAva", HudGrid.class).setVisible(true);
			find("gridSkin", HudGrid.class).setVisible(false);
			find("gridBg", HudGrid.class).setVisible(false);
			img.setDrawable(new TextureRegionDrawable(
					Game.assets().getRegion("ui", AvatarDto.avatars.get(Game.data().profile.avatarId).unlock_ava)));
			img.setSize(303f, 298f);
			// Avatar cells have no "lb" child, so only the tint and markers change here.
			for (IntMap.Entry<Boolean> i : Game.data().inventory.avatars) {
				if (i.value) {
					find("gridAva/ava_" + i.key + "/img", Image.class).setColor(Color.WHITE);
				}
				find("gridAva/ava_" + i.key + "/choose", Image.class).setVisible(false);
				find("gridAva/ava_" + i.key + "/stick", Image.class).setVisible(false);
			}
			find("gridAva/ava_" + Game.data().profile.avatarId + "/choose", Image.class).setVisible(true);
			find("gridAva/ava_" + Game.data().profile.avatarId + "/stick", Image.class).setVisible(true);
			break;
		case "showBg":
			tabSkin.getImage().setDrawable(new TextureRegionDrawable(Game.assets().getRegion("ui", "tag_off")));
			tabAva.getImage().setDrawable(new TextureRegionDrawable(Game.assets().getRegion("ui", "tag_off")));
			tabBg.getImage().setDrawable(new TextureRegionDrawable(Game.assets().getRegion("ui", "tag_on")));
			tabBg.getBadge().setVisible(false);
			find("gridAva", HudGrid.class).setVisible(false);
			find("gridSkin", HudGrid.class).setVisible(false);
			find("gridBg", HudGrid.class).setVisible(true);
			img.setDrawable(new TextureRegionDrawable(Game.assets().getRegion("ui",
					BackgroundDto.backgrounds.get(Game.data().profile.backgroundId).unlock_bg)));
			// Backgrounds use a narrower, taller preview box than the 303 x 298 one used for skins
			// and avatars.
			img.setSize(227.25f, 318f);
			// Same labelling as the skin tab, for packs of type "background".
			for (IntMap.Entry<UnlockDto> i : UnlockDto.unlocks) {
				for (int j = 0; j < i.value.unlockPacks.length; j++) {
					if (i.value.unlockPacks[j].type.equals("background")) {
						find("gridBg/bg_" + i.value.unlockPacks[j].key + "/lb", Label.class)
								.setText("COMPLETE LEVEL " + i.value.level);
					}
				}
			}
			// Same unlock tinting and marker reset as the skin tab, driven by unlockBackground.
			for (IntMap.Entry<Boolean> i : Game.data().inventory.unlockBackground) {
				if (i.value) {
					find("gridBg/bg_" + i.key + "/img", Image.class).setColor(Color.WHITE);
					find("gridBg/bg_" + i.key + "/lb", Label.class).setVisible(false);
				}
				find("gridBg/bg_" + i.key + "/choose", Image.class).setVisible(false);
				find("gridBg/bg_" + i.key + "/stick", Image.class).setVisible(false);
			}
			find("gridBg/bg_" + Game.data().profile.backgroundId + "/choose", Image.class).setVisible(true);
			find("gridBg/bg_" + Game.data().profile.backgroundId + "/stick", Image.class).setVisible(true);
			break;
		}
	}

	@Override
	public void dismiss() {
		// The dim overlay goes at once while the popup slides right by its 684-unit width over 0.3
		// s. Actions.sequence makes remove run only after the move ends.
		dimImage.remove();
		addAction(Actions.sequence(Actions.moveBy(684f, 0, 0.3f, Interpolation.slowFast),
				Actions.run(this::remove)));
	}

	@Override
	public void animateIn() {
		// The dim image is inserted behind the popup and centred on the hud, then the popup starts
		// 684 units to the right.
		Game.hud().addActorBefore(this, dimImage);
		dimImage.setPosition(Game.hud().getWidth() / 2, Game.hud().getHeight() / 2, Align.center);
		// slide in from the right by the popup's width
		moveBy(684f, 0);
		addAction(Actions.moveBy(-684f, 0, 0.3f, Interpolation.fastSlow));
	}

	@Override
	void registerListeners() {
		// "collect" is the root of every bound path below, and "collectHandler" is the target
		// name; both must match for clicks to reach handleEvent.
		Game.hud().registerGroup("collect", this);
		Game.hud().registerHandler("collectHandler", this);
		Game.hud().bindClick("collect/btn_exit", "collectHandler", "hide", 0, null);
		// Options 1, 2 and 3 pick the page in the "show" case.
		Game.hud().bindClick("collect/skin", "collectHandler", "show", 1, null);
		Game.hud().bindClick("collect/ava", "collectHandler", "show", 2, null);
		Game.hud().bindClick("collect/bg", "collectHandler", "show", 3, null);
		// Entries are read by key 1..size, so the IntMap keys must run from 1 with no gaps, since
		// IntMap.get returns null for a missing key. Each cell passes its own id as the option
		// that chooseSkin compares with the profile.
		for (int i = 1; i <= SkinDto.skins.size; i++) {
			SkinDto skin = SkinDto.skins.get(i);
			Game.hud().bindClick("collect/gridSkin/skin_" + skin.id, "collectHandler", "chooseSkin", skin.id, null);
		}
		for (int i = 1; i <= AvatarDto.avatars.size; i++) {
			AvatarDto ava = AvatarDto.avatars.get(i);
			Game.hud().bindClick("collect/gridAva/ava_" + ava.id, "collectHandler", "chooseAva", ava.id, null);
		}
		for (int i = 1; i <= BackgroundDto.backgrounds.size; i++) {
			BackgroundDto bg = BackgroundDto.backgrounds.get(i);
			Game.hud().bindClick("collect/gridBg/bg_" + bg.id, "collectHandler", "chooseBg", bg.id, null);
		}
	}

	@Override
	void buildLayout() {
		// The width of 684 is the distance dismiss and animateIn slide the popup.
		setSize(684f, 831f);
		setOrigin(Align.center);
		ButtonBuilder.create().background("btn_exit").offset(20f, -90f).align(Align.topRight).parent(this)
				.name("btn_exit").build();
		ImageBuilder.create().region("popup_collection").align(Align.right | Align.center).parent(this).build();
		// Tabs sit 100 units apart at y offsets 25, 125 and 225. Their names match the
		// collect/skin, collect/ava and collect/bg click paths.
		tabSkin = ButtonBuilder.create().background("tag_off")
				.label("SKIN", TextConstants.font75Name, 25f, 10f, Align.left | Align.center)
				.labelScale(0.45f).offset(-25f, 25f).align(Align.topLeft).parent(this).name("skin").build();
		tabAva = ButtonBuilder.create().background("tag_off").icon("btn_cta", 0f, -10f, Align.topLeft)
				.label("AVATAR", TextConstants.font75Name, 25f, 10f, Align.left | Align.center).labelScale(0.45f)
				.offset(-25f, 125f).align(Align.topLeft).parent(this).name("ava").build();
		tabBg = ButtonBuilder.create().background("tag_off").icon("btn_cta", 0f, -10f, Align.topLeft)
				.label("BACKGROUND", TextConstants.font75Name, 25f, 10f, Align.left | Align.center)
				.labelScale(0.45f).offset(-25f, 225f).align(Align.topLeft).parent(this).name("bg").build();
		ImageBuilder.create().region("unlock_skin1").offset(70f, 55f).align(Align.top | Align.center).parent(this)
				.name("img").build();
		// All three grids share size and position and overlap; the show* cases keep one visible at
		// a time.
		GridBuilder.create().columns(3).pad(12).spacing(3f).scrolling(true, false).size(520f, 335f)
				.offset(40f, 110f).align(Align.bottom | Align.center).parent(this).name("gridSkin").build();
		GridBuilder.create().columns(3).pad(12).spacing(3f).scrolling(true, false).size(520f, 335f)
				.offset(40f, 110f).align(Align.bottom | Align.center).parent(this).name("gridAva").build();
		GridBuilder.create().columns(3).pad(12).spacing(3f).scrolling(true, false).size(520f, 335f)
				.offset(40f, 110f).align(Align.bottom | Align.center).parent(this).name("gridBg").build();

		// Filling runs last because each fill method looks its grid up by name.
		fillSkinGrid();
		fillAvatarGrid();
		fillBgGrid();
	}

	/**
	 * Cells are named "ava_" + id to match the paths in handleEvent. Every cell starts gray and
	 * unmarked.
	 */
	void fillAvatarGrid() {
		HudGrid grid = find("gridAva", HudGrid.class);
		AvatarDto ava;
		for (int i = 1; i <= AvatarDto.avatars.size; i++) {
			ava = AvatarDto.avatars.get(i);
			// Unlike skin and background cells, no "lb" label is added, so avatars show no level
			// requirement.
			grid.addItem(ActorBuilder.create().size(166.65001f, 163.90001f).children(
					ImageBuilder.create().region(ava.unlock_ava).scale(0.55f, 0.55f).align(Align.center).name("img")
							.color(Color.GRAY.toString()),
					ImageBuilder.create().region("ava_choose").align(Align.center).name("choose").visible(false),
					ImageBuilder.create().region("stick_v").align(Align.bottomRight).name("stick").visible(false))
					.build(),
					"ava_" + ava.id);
		}
	}

	/**
	 * Builds one gray, unmarked cell per background, named "bg_" + id for the handleEvent paths.
	 */
	void fillBgGrid() {
		HudGrid grid = find("gridBg", HudGrid.class);
		BackgroundDto bg;
		for (int i = 1; i <= BackgroundDto.backgrounds.size; i++) {
			bg = BackgroundDto.backgrounds.get(i);
			// Background cells are 233.2 tall against 163.9 for skin and avatar cells. The label
			// placeholder stays for any background that showBg finds in no unlock pack.
			grid.addItem(ActorBuilder.create().size(166.65001f, 233.20001f)
					.children(ImageBuilder.create().region(bg.unlock_bg).scale(0.55f, 0.55f).align(Align.center)
							.name("img").color(Color.GRAY.toString()),
									LabelBuilder.create().text("COMPLETE LEVEL 150").font(TextConstants.font80Name)
											.fontScale(0.3f).wrap(true, 120f).align(Align.center).name("lb"),
							ImageBuilder.create().region("bg_choose").align(Align.center).name("choose")
									.visible(false),
							ImageBuilder.create().region("stick_v").align(Align.bottomRight).name("stick")
									.visible(false)).build(),
					"bg_" + bg.id);
		}
	}

	/**
	 * Builds one gray, unmarked cell per skin, named "skin_" + id for the handleEvent paths.
	 */
	void fillSkinGrid() {
		HudGrid grid = find("gridSkin", HudGrid.class);
		SkinDto skin;
		for (int i = 1; i <= SkinDto.skins.size; i++) {
			skin = SkinDto.skins.get(i);
			// Skin cells reuse the "ava_choose" highlight region, and their label text is replaced
			// by showSkin for skins named in an unlock pack.
			grid.addItem(ActorBuilder.create().size(166.65001f, 163.90001f).children(
					ImageBuilder.create().region(skin.unlock_skin).scale(0.55f, 0.55f).align(Align.center)
							.name("img").color(Color.GRAY.toString()),
					LabelBuilder.create().text("COMPLETE LEVEL 150").font(TextConstants.font80Name).fontScale(0.3f)
							.wrap(true, 120f).align(Align.center).name("lb"),
					ImageBuilder.create().region("ava_choose").align(Align.center).name("choose").visible(false),
					ImageBuilder.create().region("stick_v").align(Align.bottomRight).name("stick").visible(false))
					.build(),
					"skin_" + skin.id);
		}
	}
}
