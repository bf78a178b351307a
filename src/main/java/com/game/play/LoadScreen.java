/*
 * Shows a spinning backdrop and, once startLoading is called, drives a two-stage loader from
 * onUpdate, one stage per frame. Stage 1 queues music, sounds, particle pools, spine files and two
 * atlases. Stage 2 updates the asset manager every frame until everything is loaded, then sets the
 * English locale and switches to the play screen after a one-second delay. Before startLoading,
 * onUpdate does nothing.
 */
package com.game.play;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.core.model.dto.LangDto;
import com.core.util.BaseScreen;
import com.core.util.Layer;
import com.core.util.SoundPlayer;
import com.core.util.ScreenSize;
import com.core.utils.hud.HudBuilder.ImageBuilder;
import com.game.Game;

import engine.graphics.actor.particle.ParticlePool;

public class LoadScreen extends BaseScreen {

	// state is 1 while loading; step is the current load stage
	int state = -1;
	int step = 0;

	private void startScene() {
		switchTo(Game.playScreen());
	}

	private void preloadEffects() {
		Game.assets().loadSpine("cuopbien");
		Game.assets().loadSpine("fish");
		Game.assets().loadSpine("npc_sea");
		Game.assets().loadSpine("bomb_effect");
	}

	private void preloadMusic() {
		Game.assets().loadMusic("bg.mp3");
		Game.assets().loadMusic("music1.mp3");
		SoundPlayer.prepareMusic("music1.mp3");
		Game.assets().loadSound("turning_page.mp3");
		Game.assets().loadSound("pearl.mp3");
		Game.assets().loadSound("rd.mp3");
		Game.assets().loadSound("click.mp3");
		Game.assets().loadSound("getmoney.mp3");
		Game.assets().loadSound("WorkDown.mp3");
		Game.assets().loadSound("WorkDownStart.mp3");
		Game.assets().loadSound("WorkUp.mp3");
		Game.assets().loadSound("thanks.mp3");
		Game.assets().loadSound("angry.mp3");
		Game.assets().loadSound("CatchSmall.mp3");
		Game.assets().loadSound("CatchLarge.mp3");
		Game.assets().loadSound("catchm.mp3");
		Game.assets().loadSound("CatchStone.mp3");
		Game.assets().loadSound("taptap.mp3");
		Game.assets().loadSound("mouseS.mp3");
		Game.assets().loadSound("bonus.mp3");
		Game.assets().loadSound("bomb.mp3");
		Game.assets().loadSound("win.mp3");
		Game.assets().loadSound("AddMoney.mp3");
		Game.assets().loadSound("Time.mp3");
		Game.assets().loadSound("Timeout.mp3");
		Game.assets().loadSound("e1.mp3");
		Game.assets().loadSound("Mc.mp3");
	}

	/**
	 * After stage 2 the step becomes 3, which matches no case, so later frames do nothing while
	 * the delayed switch runs.
	 */
	private void runLoadStep() {
		switch (step) {
			case 1:
				preloadMusic();
				createParticles();
				preloadEffects();
				Game.assets().loadAtlas("ui");
				Game.assets().loadAtlas("loading");
				step++;
				break;
			case 2:
				// Called once per frame until loading is complete. Moving step on right after
				// queuing the delay ensures only one scene switch is scheduled.
				Game.assets().update();
				if (Game.assets().isLoaded()) {
					Game.data().setting.setLocaleId(LangDto.getLocaleByCode("en"));
					Game.hud().addAction(Actions.delay(1.0f, Actions.run( ()-> startScene() )));
					step++;
				}
				break;
		}
	}

	private void createParticles() {
		new ParticlePool("02daiji.p", "particle", 20, 50);
		new ParticlePool("kaijib.p", "particle", 30, 50);
		new ParticlePool("pearl.p", "particle", 30, 50);
		new ParticlePool("bomb_explosion.p", "particle", 1, 10);
		new ParticlePool("effunlock.p", "particle", 3, 10);
		new ParticlePool("powerup.p", "particle", 1, 2);
		new ParticlePool("EFF_VEG_APERTURE01.p", "particle", 1, 2);
		new ParticlePool("EFF_Fireworks01_A.p", "particle", 1, 2);
		new ParticlePool("bubbles.p", "particle", 1, 5);
	}

	void createBackdrop() {
		ImageBuilder.create().region("bg_shop_item").align(Align.center).addTo(Game.hud()).build();
		ImageBuilder.create().region("tile").align(Align.center)
				.position(0, 400).scale(0.5f, 0.5f).addTo(Game.hud()).build();

		Image wheel = ImageBuilder.create().region("ship_wheel")
				.align(Align.center).addTo(Game.hud()).build();
		// rotateBy has no duration, so the forever action turns the wheel 5 degrees clockwise once
		// per frame, and its speed follows the frame rate.
		wheel.addAction(Actions.forever(Actions.rotateBy(-5f)));
	}

	@Override
	public void resize(int width, int height) {
		// The platform is refreshed before the base class handles the new size.
		Game.platform().refresh();
		super.resize(width, height);
	}

	@Override
	public void onShow() {
		ScreenSize.setLayer(Layer.ui, Game.hud());
		createBackdrop();
	}

	@Override
	public void onUpdate() {
		if (state == 1)
			runLoadStep();
	}

	/**
	 * Must be called from outside this class. It sets both fields so the next onUpdate runs stage
	 * 1.
	 */
	public void startLoading() {
		step = 1;
		state = 1;
	}

	@Override
	public void dispose() {

	}
}
