/*
 * Runs a level screen. onShow rebuilds the HUD with a background and the header, then loadLevel
 * replaces the RopeLevel board with one read from a "tutorial_" or plain level file, shows the
 * target popup and reveals the board through delayed actions. When the profile's tutorial number
 * equals the current level, runTutorialStep walks that tutorial's stages in order, building or
 * reusing named HUD actors and arming a per-frame wait condition. Each stage ends through the
 * "touch" case of handleEvent, which hides those actors and calls runTutorialStep again, so
 * tutorialStep and waitTimer are shared between the step builder and the queued conditions.
 */
package com.game.play;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Shape2D;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Align;
import com.core.model.LevelHelper.LevelLoader;
import com.core.model.dto.BackgroundDto;
import com.core.model.dto.TutorialDto;
import com.core.util.BaseScreen;
import com.core.util.Layer;
import com.core.util.SoundPlayer;
import com.core.util.ScreenSize;
import com.core.utils.hud.AdButton;
import com.core.utils.hud.HudRoot;
import com.core.utils.hud.HudBuilder.ActorBuilder;
import com.core.utils.hud.HudBuilder.ImageBuilder;
import com.core.utils.hud.HudBuilder.SpineBuilder;
import com.core.utils.hud.HudBuilder.TextBuilder;
import com.core.utils.hud.handler.EventHandler;
import com.game.Game;
import com.game.ShapeMaskImage;
import com.game.dialog.BasePopup;
import com.game.dialog.HeaderBar;
import com.game.dialog.NotifyDialog;
import com.game.dialog.ReviveDialog;
import com.game.dialog.ShopTutorialDialog;
import com.game.dialog.TargetDialog;
import com.game.dialog.UnlockBgPopup;
import com.game.dialog.ValuePopup;
import com.game.rope.RopeLevel;
import com.game.config.ItemConfig;
import com.game.config.TextConstants;
import com.game.gameplay.LevelBuilder;
import com.game.gameplay.LevelController;
import com.game.actor.ItemIds;
import com.game.item.model.ActorLabel;
import com.game.item.model.EffectCue;
import com.game.item.model.LevelStage;
import com.game.item.model.Orbit;
import com.game.item.model.TutorialBox;
import com.game.item.model.Waypoint;
import com.game.motion.PendulumPhysics;

import engine.ui.actors.SpineActor;
import engine.core.scene.action.ConditionActions;
import engine.text.typing.label.TypingCallback;
import engine.text.typing.label.TypingText;

public class GameplayScreen extends BaseScreen implements EventHandler {

	/**
	 * itemsUsedReset makes onShow reset the used items only once per screen instance.
	 * tutorialWaiting comes from the current stage and is cleared inside the wait condition once
	 * the board reaches CATCH.
	 */
	boolean itemsUsedReset, tutorialWaiting;
	boolean skipIntro;
	/**
	 * Number of stages already shown in the running tutorial. loadLevel sets it to 0, and it is
	 * incremented before the lookup, so the stage keys read are 1 to size.
	 */
	int tutorialStep;
	public RopeLevel board;
	/**
	 * One helper shared by every board: it is passed into each new RopeLevel and used to set the
	 * rope angle for tutorial stages.
	 */
	PendulumPhysics boardHelper = new PendulumPhysics();
	HudRoot stage;
	ShapeMaskImage shapeMask;
	/**
	 * Seconds left before a stage advances on its own. Conditions lower it by the frame delta,
	 * while -1 and -2 mean no countdown.
	 */
	float waitTimer;
	/**
	 * Registers under "playHandler", so the click bound to the "touch" image in runTutorialStep is
	 * routed to handleEvent.
	 */
	public GameplayScreen() {
		this.stage = Game.hud();
		stage.registerHandler("playHandler", this);

		shapeMask = Game.instance.shapeMask;
		preloadActors();
	}

	private void showBoard() {
		board.setVisible(true);
	}

	/**
	 * Runs the first tutorial stage (it returns at once outside a tutorial level), then enables
	 * touch on the board, undoing the disable that loadLevel applies on tutorial levels.
	 */
	private void enableBoardTouch() {
		runTutorialStep();
		board.setTouchable(Touchable.enabled);
	}

	/**
	 * Called from onShow after the HUD was cleared, so the "bg" image and the header are added
	 * again before loadLevel, which looks up "bg" by name.
	 */
	private void setupBackground() {
		int backgroundId = Game.data().profile.backgroundId;
		ImageBuilder.create().region(BackgroundDto.backgrounds.get(backgroundId).region)
				.position(0f, 0f).align(3).addTo(stage).name("bg").build();

		stage.addActorAt(stage.find("header", HeaderBar.class), 0, 0, 3);

		loadLevel();
	}

	public void loadLevel() {
		SoundPlayer.playMusic("music1.mp3");
		LevelController.getInstance().setSkipAnimation(false);

		// Past the last level no board is built; the "maxLv" event only opens the notify popup.
		if(Game.data().level.curLevel > ItemConfig.getMaxLevel()) {
			handleEvent(null, "maxLv", 0, null);
			return;
		}

		if(ItemConfig.isShowBanner() && !skipIntro)
			Game.platform().showBanner(true);

		Image bgElement = stage.find("bg", Image.class);
		bgElement.setDrawable(new TextureRegionDrawable(Game.assets()
				.getRegion("ui", BackgroundDto.backgrounds.get(Game.data().profile.backgroundId).region)));

		// The tutorial counter is raised to the current level and never lowered. Example: tutorial
		// 2 on level 4 becomes 4.
		if(Game.data().profile.tutorial < Game.data().level.curLevel)
			Game.data().profile.tutorial = Game.data().level.curLevel;
		// the third tutorial grants an item
		if(Game.data().profile.tutorial == 3) {
			Game.data().inventory.userItem.put(ItemIds.TUTORIAL_ITEM, 1);
		}

		// The old board and the controller's actors go before the new board is built, so a replay
		// starts from an empty controller.
		if(board != null) {
			board.remove();
			LevelController.getInstance().clearActors();
		}
		int curLevel = Game.data().level.curLevel;
		LevelLoader level;
		// A tutorial file is read only when the counter equals this level and lies within the
		// tutorial list. With 5 tutorials, level 3 reached fresh reads "tutorial_" 3, while
		// replaying level 2 after the counter reached 3 reads the plain file.
		if(Game.data().profile.tutorial <= TutorialDto.tutorials.size
						&& Game.data().profile.tutorial == curLevel) {
			level = LevelLoader.readLevel("tutorial_", curLevel);
		} else {
			level = LevelLoader.readLevel("", curLevel);
		}

		board = new RopeLevel(boardHelper, level, curLevel, Game.data().level.gold);

		board.setVisible(false);
		AdButton textbox = stage.find("textBox", AdButton.class);
		// When the text box is already on the stage, the board is inserted just below it so the
		// box stays on top. The board's top edge is then placed 330 units below the HUD top.
		if(textbox != null && stage.getChildren().contains(textbox, false)) {
			stage.addActorBefore(textbox, board);
			board.setPosition(0, Game.hud().getHeight() - board.getHeight() - 330);
		} else
			stage.addActorAt(board, 0, 330, 3);

		// The builder stays off (both flags false) until a timed-out rope stage turns it on with
		// both flags true.
		LevelBuilder.getInstance().setEnabled(false, false);
		stage.sendEvent("headerHandler", "target", level.p, null);
		stage.sendEvent("headerHandler", "update_lv", curLevel, null);

		showTarget(level.p);
		tutorialStep = 0;
		// Tutorial levels start with the board untouchable, so input waits for enableBoardTouch
		// after the delays.
		if(Game.data().profile.tutorial <= TutorialDto.tutorials.size
						&& Game.data().profile.tutorial == Game.data().level.curLevel)
			board.setTouchable(Touchable.disabled);
		// show the board after one second and allow touches one second later
		board.addAction(Actions.sequence(Actions.delay(1.0f, Actions.run( ()-> showBoard() ))
				, Actions.delay(1.0f, Actions.run( ()-> enableBoardTouch() ))));
	}

	/**
	 * Reuses the "target" dialog when the HUD has one, otherwise creates it, then centres it as a
	 * popup and passes the target value in a "show" event.
	 */
	public void showTarget(int target) {
		TargetDialog diag = Game.hud().find("target", TargetDialog.class);
		if(diag == null)
			diag = new TargetDialog();
		Game.hud().addPopup(diag, 0, 0, Align.center);
		diag.animateIn();
		diag.handleEvent(null, "show", target, null);
	}

	/**
	 * Advances the current tutorial by one stage and sets up its actors and wait condition. After
	 * the last stage it ends the tutorial instead. Outside a tutorial level it does nothing.
	 */
	public void runTutorialStep() {
		if(Game.data().profile.tutorial != Game.data().level.curLevel)
			return;
		if(Game.data().profile.tutorial > TutorialDto.tutorials.size)
			return;
		ObjectMap<Integer, LevelStage> stages = TutorialDto.tutorials.get(Game.data().profile.tutorial).steps;
		if (stages == null)
			return;
		// Example: with 3 stages, calls one to three show stages 1, 2 and 3, and the fourth call
		// takes the final branch below.
		if(tutorialStep < stages.size) {
			tutorialStep++;
			EffectCue npc = stages.get(tutorialStep).npc;
			TutorialBox box = stages.get(tutorialStep).tutorialBox;
			Waypoint hand = stages.get(tutorialStep).hand;
			Orbit zone = stages.get(tutorialStep).zone;
			Array<ActorLabel> items = stages.get(tutorialStep).labels;
			Array<Shape2D> shapes = stages.get(tutorialStep).shapes;
			float ropeAngle = stages.get(tutorialStep).angle;
			// a duration of -1 or -2 runs no timer
			float tLength = stages.get(tutorialStep).duration;
			tutorialWaiting = stages.get(tutorialStep).waitForRope;
			boolean exitMode = stages.get(tutorialStep).endsTutorial;
			boolean pause = stages.get(tutorialStep).pause;
			if(tutorialWaiting) {
				//waiting for rod touch and rotation
				if(exitMode) {
					Game.platform().logEvent("tutorial_complete_" + Game.data().level.curLevel);
					LevelBuilder.getInstance().setEnabled(false, false);
					board.activateBomb();
				} else {
					waitTimer = tLength;
					// A board still in NONE is switched to MOVE so the rope can be moved. A
					// duration of -1 instead forces ROTATION.
					if(board.getMode().equals(RopeLevel.RopeMode.NONE))
						board.setMode(RopeLevel.RopeMode.MOVE);

					if (waitTimer == -1)
						board.setMode(RopeLevel.RopeMode.ROTATION);

					// Polled every frame until it returns true. The stage ends once the board has
					// been in CATCH and then returns to ROTATION, or, for a real duration, when
					// the timer runs out. Example: duration 3 advances after about 3 seconds of
					// frames and enables the builder. The timer uses Gdx.graphics.getDeltaTime
					// rather than the delta argument.
					board.addAction(ConditionActions.until(new ConditionActions.Condition() {
						@Override
						public boolean test(float delta, Actor actor) {
							// Once CATCH is seen, tutorialWaiting stays false, so the next
							// ROTATION check finishes the stage.
							if(board.getMode().equals(RopeLevel.RopeMode.CATCH))
								tutorialWaiting = false;

							if(!tutorialWaiting && board.getMode().equals(RopeLevel.RopeMode.ROTATION)) {
								handleEvent(null, "touch", 0, null);
								return true;
							} else if(waitTimer != -1 && waitTimer != -2) {
								if (waitTimer <= 0) {
									LevelBuilder.getInstance().setEnabled(true, true);
									handleEvent(null, "touch", 0, null);
									return true;
								}
								waitTimer -= Gdx.graphics.getDeltaTime();
							}

							return false;
						}
					}));
				}
			} else {
				Image overlay;
				// An empty shape list dims the whole screen with a 0.8 black overlay on the board,
				// offset by -330 against the board's position. A non-empty list uses the shape
				// mask instead, shifted by the board's y so its shapes line up with stage
				// coordinates.
				if(shapes != null) {
					if(shapes.isEmpty()) {
						overlay = board.find("overlay", Image.class);
						if (overlay == null) {
							ImageBuilder.create().color(Color.BLACK.toString(), 0.8f)
									.size(ScreenSize.getWidth(), ScreenSize.getHeight())
									.position(0, -330).align(3).addTo(board).name("overlay").build();
						} else
							overlay.setVisible(true);
					} else {
						shapeMask.setShapes(shapes);
						shapeMask.setPosition(0,-board.getY());
						board.addActor(shapeMask);
					}
				}
				if(items != null) {
					// A label named "character" lifts the anchor, rope and hook to z index 100 so
					// they show above the overlay.
					for(ActorLabel label : items) {
						if(label.name.equals("character")) {
							board.getAnchor().setZIndex(100);
							board.getRope().setZIndex(100);
							board.getHook().setZIndex(100);
						}
					}
				}

				// text box
				TypingText text = null;
				if(box != null)
					text = stage.find("textBox/txt", TypingText.class);

				if(box != null) {
					// The box is built only the first time. Later stages show it again and set the
					// text, repeating the colour markup so it matches the built colour 8b3c01.
					if(text == null) {
						ActorBuilder.create().size(box.width, box.height)
								.position(box.position.x, box.position.y).align(Align.bottomLeft)
								.children(ImageBuilder.create().region(box.background)
										.align(Align.bottomLeft),
										TextBuilder.create().text(box.text)
												.font(TextConstants.font80Name).fontScale(0.4f).color("8b3c01")
									.wrap(true,box.width-20f).align(Align.center).name("txt")
								).addTo(stage).name("textBox").touchable(false).build();
					} else {
						Actor elem = stage.find("textBox", AdButton.class);
						elem.setVisible(true);
						text.setText("{COLOR=#8b3c01}" + box.text);
					}
				}

				// npc
				if(npc != null) {
					SpineActor npcBar = stage.find("npc", SpineActor.class);
					if (npcBar == null) {
						SpineBuilder.create().skeleton(npc.skeleton).animation(npc.animation).loop(true)
								.position(npc.position.x, npc.position.y).align(Align.bottomLeft).
								scale(npc.scale, npc.scale).addTo(stage).touchable(false).name("npc").build();
					} else {
						npcBar.setVisible(true);
						npcBar.setAnimation(npc.animation, true);
					}
				}

				// setup touch area

				if(zone != null) {
					// The touch zone is a fully transparent image whose click raises the "touch"
					// event. Later stages only resize and move it.
					Image touch = stage.find("touch", Image.class);
					if (touch == null) {
						ImageBuilder.create().color(Color.WHITE.toString(), 0.0f)
								.size(zone.width, zone.height)
								.position(zone.position.x, zone.position.y).align(Align.bottomLeft).addTo(stage)
								.debug(false).name("touch").build();

						stage.bindClick("touch", "playHandler", "touch", 0, null);
					} else {
						touch.setSize(zone.width, zone.height);
						touch.setPosition(zone.position.x, zone.position.y);
					}
					if(!pause) {
						// With -1 or -2 the stage waits for a click on the zone. Any other
						// duration advances by itself when the countdown reaches zero.
						if (tLength == -1 || tLength == -2) {
							if (touch != null)
								touch.setTouchable(Touchable.enabled);
						} else {
							// start timer
							waitTimer = tLength;
							board.addAction(ConditionActions.until(new ConditionActions.Condition() {
								@Override
								public boolean test(float delta, Actor actor) {
									if (waitTimer <= 0) {
										handleEvent(null, "touch", 0, null);
										return true;
									}
									waitTimer -= Gdx.graphics.getDeltaTime();
									return false;
								}
							}));
						}
					}
				}
				if(hand != null) {
					Image h = stage.find("hand", Image.class);
					// The y value is measured from the top: stage height minus point.y.
					if (h == null) {
						h = ImageBuilder.create().region("hand")
								.position(hand.point.x, stage.getHeight() - hand.point.y)
								.rotation(hand.rotation).align(Align.bottomLeft)
								.touchable(false)
								.addTo(stage).name("hand").build();
					} else {
						h.setPosition(hand.point.x, stage.getHeight() - hand.point.y);
						h.setRotation(hand.rotation);
						h.setVisible(true);
						h.setZIndex(100);
					}
					// The scale is reset before the pulse (down by 0.1 and back, 2 seconds per
					// cycle), so the pulse always starts at full size. "touch" clears it.
					h.setScale(1.0f);
					h.addAction(Actions.forever(Actions.sequence(
									Actions.scaleBy(-0.1f, -0.1f, 1.0f),
									Actions.scaleBy( 0.1f,  0.1f, 1.0f))));
				}
				// if rod angle != -1 rotate it from there
				if(ropeAngle != -1) {
					// A given angle stops the rope (NONE) and sets it at that angle through the
					// shared helper.
					board.setMode(RopeLevel.RopeMode.NONE);
					boardHelper.setAngle(board.getRope(), board.getHook(), board.leftHook,
									board.ropeOverlay, ropeAngle);
				} else if(board.getMode().equals(RopeLevel.RopeMode.NONE) && !pause)
					board.setMode(RopeLevel.RopeMode.MOVE);

				if(pause) {
					// the revive dialog stays blocked until the text has been typed
					SpineActor npcBar = stage.find("npc", SpineActor.class);
					AdButton elem = stage.find("textBox", AdButton.class);
					TypingText msg = stage.find("textBox/txt", TypingText.class);
					Image touch = stage.find("touch", Image.class);
					Image h = stage.find("hand", Image.class);
					ReviveDialog revive = stage.find("revive", ReviveDialog.class);
					revive.setTouchable(Touchable.disabled);
					// Without a text box, the stage ends when the board's secondsLeft reaches 0.
					// With a box, the zone and the revive dialog become touchable only when typing
					// ends, and the box, npc and hand are moved to the top layer.
					if (box == null) {
						board.addAction(ConditionActions.until(new ConditionActions.Condition() {
							@Override
							public boolean test(float delta, Actor actor) {
								if (board.secondsLeft == 0) {
									handleEvent(null, "touch", 0, null);
									return true;
								}
								return false;
							}
						}));
					} else {
						ScreenSize.setLayer(Layer.top, elem);
						msg.setListener(new TypingCallback() {
							@Override
							public void end() {
								if (touch != null) {
									touch.setZIndex(100);
									touch.setTouchable(Touchable.enabled);
								}
								ReviveDialog revive = stage.find("revive", ReviveDialog.class);
								revive.setTouchable(Touchable.enabled);
							}
						});
					}
					if (npc != null) {
						ScreenSize.setLayer(Layer.top, npcBar);
					}
					if (hand != null)
						ScreenSize.setLayer(Layer.top, h);
				}
			}
		} else {
			// After the last stage the rope is set to ROTATION, except in tutorial 5. Clearing the
			// board's actions drops any pending wait conditions.
			Game.platform().logEvent("tutorial_complete_" + Game.data().level.curLevel);
			System.out.println("end Tutorial");
			if (Game.data().profile.tutorial != 5)
				board.setMode(RopeLevel.RopeMode.ROTATION);
			board.clearActions();
		}
	}

	@Override
	public void handleEvent(Actor target, String event, int value, Object data) {
		switch(event) {
			case "play":
				loadLevel();
				break;
			case "maxLv":
				BasePopup d = Game.hud().find("notify", NotifyDialog.class);
				if(d == null)
					d = new NotifyDialog();
				Game.hud().addPopup(d, 0, 0, Align.center);
				d.animateIn();
				break;
			case "touch":
				if(shapeMask != null)
					shapeMask.remove();
				Image overlay = board.find("overlay", Image.class);
				if (overlay != null)
					overlay.setVisible(false);
				SpineActor npcBar = stage.find("npc", SpineActor.class);
				if (npcBar != null)
					npcBar.setVisible(false);
				AdButton elem = stage.find("textBox", AdButton.class);
				if (elem != null)
					elem.setVisible(false);
				Image touch = stage.find("touch", Image.class);
				if(touch != null)
					touch.setTouchable(Touchable.disabled);

				Image h = stage.find("hand", Image.class);
				if(h != null) {
					h.clearActions();
					h.setVisible(false);
				}

				runTutorialStep();
				break;
		}
	}

	@Override
	public void onShow() {
		Game.hud().clearChildren();
		if(!itemsUsedReset) {
			LevelController.getInstance().resetItemsUsed();
			itemsUsedReset = true;
		}
		if(Game.data().setting.musicOn)
			SoundPlayer.resumeMusic();

		setupBackground();
		ScreenSize.setLayer(Layer.ui, stage);
	}

	/**
	 * Builds one of each dialog without keeping a reference. This screen later reaches them only
	 * by name through the HUD.
	 */
	void preloadActors() {
		new TargetDialog();
		new HeaderBar();
		new ShopTutorialDialog();
		new UnlockBgPopup();
		new ValuePopup();
		new ReviveDialog();
	}

	@Override
	public void dispose() {	}

	@Override
	public void onUpdate() {	}
}
