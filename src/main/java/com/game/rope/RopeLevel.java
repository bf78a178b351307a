/*
 * Runs one level of a swinging-rope game: an anchor character holds a rope and hook, a tap
 * launches the hook, and a step per mode pushes it out, pulls it back or swings in a catch. act
 * calls updateMode about every 0.016 seconds even while paused, but calls tickCountdown only when
 * not paused; once finished is set, only the children act. The rope pivot, the rope's start height
 * and the hook's origin, recorded when they are built, are the reference points the mode steps
 * measure against. The constructor writes the time, arc and speeds into static ItemConfig fields
 * before any swing.
 */
package com.game.rope;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Shape2D;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.core.model.LevelHelper.LevelLoader;
import com.core.util.ScreenSize;
import com.core.util.SoundPlayer;
import com.core.utils.hud.AdButton;
import com.core.utils.hud.HudBuilder.ActorBuilder;
import com.core.utils.hud.HudBuilder.ImageBuilder;
import com.game.Game;
import com.game.analytics.Analytics;
import com.game.motion.PendulumPhysics;
import com.game.actor.CharacterActor;
import com.game.actor.ItemActor;
import com.game.actor.ItemIds;
import com.game.config.ItemConfig;
import com.game.effects.ComboEffect;
import com.game.gameplay.LevelBuilder;
import com.game.gameplay.LevelController;

import engine.graphics.actor.particle.ParticlePool;

import java.util.Random;

public class RopeLevel extends AdButton {

    CharacterActor character;
    BombButton bombButton;
    Image rope;
    Hook hook;
    public Image leftHook;
    /**
     * Current rope state; updateMode picks its step from this, and canLaunch allows a launch only
     * in ROTATION.
     */
    RopeMode mode;
    /**
     * The same Rectangle object the hook returns from getBounds, so moving it here moves the
     * hook's hit area too.
     */
    Rectangle hookBounds;
    /**
     * Rope height as first built; resetRope restores it, and the REWIND and CATCH steps compare
     * against it.
     */
    float ropeHeight;
    public Image ropeOverlay;
    /**
     * initialSeconds keeps the starting value of the countdown, and secondsLeft keeps what
     * remains.
     */
    public int secondsLeft, initialSeconds;


    //----------Physics-----------
    public Vector2 ropePivot;
    /**
     * Hook position when first placed; the hook counts as swung aside once its x is at least 100
     * past this.
     */
    public Vector2 hookOrigin;
    /**
     * Rope position as first built, restored by resetRope.
     */
    public Vector2 ropeStart;

    public boolean paused;
    public boolean finished;
    /**
     * Real time gathered towards the next whole second of countdown.
     */
    float tickTimer;
    /**
     * Time since the last updateMode step.
     */
    float frameTimer;
    PendulumPhysics physics;
    public int levelId;
    boolean ready;
    /**
     * tapArea launches the hook on touch; tutorialTarget is the area that highlightTutorial
     * outlines in the shape mask.
     */
    AdButton tapArea, tutorialTarget;

    public ComboEffect tracker;

    // Sets up the level's anchor character, rope, hook and tap area.
    public RopeLevel(PendulumPhysics physics, LevelLoader loader, int levelId, int startGold) {
        super(720, 850);
        ropePivot = new Vector2();
        hookOrigin = new Vector2();
        ropeStart = new Vector2();
        this.paused = false;
        this.finished = false;
        this.tickTimer = 0;
        this.frameTimer = 0;
        this.physics = physics;
        this.levelId = levelId;
        // setMode(NONE) only starts a sound, so it can run before createAnchor builds the
        // character that the MOVE case uses.
        setMode(RopeMode.NONE);
        ready = false;
        LevelController.getInstance().setNewBestScore(false);
        LevelController.getInstance().setReviveCount(0);
        // createAnchor builds the rope and hook that createRopeOverlay reads further down, so it
        // must come first.
        createAnchor();
        ParticlePool.get("bubbles.p").spawn(this, getWidth() / 2, 0);
        // Level time comes from the loader, is replaced in tutorial steps 5 and 6, and is then
        // raised by applyStartBonus; tutorial step 6 with a clock in the inventory starts at 30
        // plus the bonus time.
        ItemConfig.maxTime = loader.time;
        if (Game.getData().profile.tutorial == 5)
            ItemConfig.maxTime = 5;
        if (Game.getData().profile.tutorial == 6)
            ItemConfig.maxTime = 30;
        LevelBuilder.getInstance().loadLevel(loader, this.levelId, this, startGold);
        createRopeOverlay();
        applyStartBonus();

        // Tap area that launches the hook
        tapArea = ActorBuilder.create().size(getWidth(), Game.hud().getHeight() - 310)
                .offset(0, -50).align(Align.center).parent(this).build();
        addTapListener();

        tutorialTarget = ActorBuilder.create().size(250, 200)
                .offset(10, -200).align(Align.topLeft).parent(this).build();

        tracker = new ComboEffect();
        // swingRope clamps against ropeArc, so the arc is set here, before any swing.
        ItemConfig.ropeArc = ItemConfig.getRopeArc();
        ItemConfig.catchSpeed = ItemConfig.getSpeedCatch();
        ItemConfig.rewindSpeed = ItemConfig.getRewindSpeed();

        // analytics
        Game.platform().logEvent("level_start_" + this.levelId);
        Game.platform().logLevelEvent("level_start", this.levelId, ItemConfig.maxTime);
    }

    // True when the hook has left the screen.
    private boolean isOutOfBounds() {
        // On the bottom, right and top the hook must be fully off screen, while on the left it is
        // enough for its left edge to pass 0.
        return hook.getX() < 0 || hook.getY() + hook.getHeight() < 0
                || hook.getX() > ScreenSize.getWidth() || hook.getY() > ScreenSize.getHeight();
    }

    public boolean isReady() {
        return ready;
    }

    // Turns the rope randomly by 15 degrees, kept within the allowed arc.
    public void swingRope() {
        float rotation;
        // A fresh Random picks each direction with even odds.
        if (new Random().nextInt(2) == 0) {
            rotation = rope.getRotation() + 15;
            // Past the limit the rotation snaps 5 degrees inside it. With ropeArc 120, a swing
            // from 50 to 65 lands at 55.
            if (rotation > ItemConfig.ropeArc / 2f) rotation = ItemConfig.ropeArc / 2f - 5;
        } else {
            rotation = rope.getRotation() - 15;
            if (rotation < -ItemConfig.ropeArc / 2f) rotation = -ItemConfig.ropeArc / 2f + 5;
        }
        rope.setRotation(rotation);
    }

    /**
     * Restores the rope's height, puts its origin back at its top and returns it to its start
     * position, then sets the character to idle; the rotation is left as it was.
     */
    public void resetRope() {
        rope.setOriginY(ropeHeight);
        rope.setHeight(ropeHeight);
        rope.setPosition(ropeStart.x, ropeStart.y);
        character.playIdle();
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void createRopeOverlay() {
        ropeOverlay = ImageBuilder.create().image("play_rope").parent(this).build();

        // The overlay spans the level's full height and pivots at its top centre. Its x centres it
        // on a hook-width box, its y puts its top one hook height below the rope, and it starts
        // hidden.
        ropeOverlay.setHeight(getHeight());
        ropeOverlay.setOrigin(Align.top);

        float x = hook.getWidth() / 2f - ropeOverlay.getWidth() / 2f;
        float y = (rope.getY() - hook.getHeight()) - ropeOverlay.getHeight();
        ropeOverlay.setPosition(x, y);
        ropeOverlay.setVisible(false);
    }

    // Handles mode transitions for sounds and character animations.
    public void setMode(RopeMode mode) {
        switch (mode) {
            case MOVE:
                character.playThaDay();
                break;
            case ROTATION:
                SoundPlayer.playLoop("WorkDown.mp3");
                // falls through
            case NONE:
                SoundPlayer.playLoop("WorkDown.mp3");
                break;
            default:
                break;
        }

        this.mode = mode;
    }

    public void setSecondsLeft(int secondsLeft) {
        this.secondsLeft = secondsLeft;
    }

    /**
     * Must follow createRope, since the hook hangs directly below the rope's y and is centred
     * across the level.
     */
    public void createHook() {
        hook = new Hook();
        float x = getWidth() / 2 - hook.getWidth() / 2;
        float y = rope.getY() - hook.getHeight();
        hook.setPosition(x, y);
        hook.setOrigin(Align.center);
        hookBounds = hook.getBounds();
        hookOrigin = new Vector2(hook.getX(), hook.getY());
        addActor(hook);
    }

    /**
     * Builds the left hook image only once, drawn on top with z index 100; every call then
     * switches to ROTATION.
     */
    public void showLeftHook() {
        if (leftHook == null) {
            leftHook = ImageBuilder.create().image("hookleft").parent(this).build();
            leftHook.setOrigin(Align.center);
            leftHook.setZIndex(100);
            addActor(leftHook);
        }
        setMode(RopeMode.ROTATION);
    }

    // Places the rope below the anchor character.
    public void createRope() {
        // Needs the character placed first. The rope hangs 90 units right of and 15 below the
        // character's corner, and its top centre becomes the pivot.
        rope = ImageBuilder.create().image("play_rope").parent(this).build();
        rope.setOrigin(Align.top);
        rope.setPosition(character.getX() + 90, character.getY() - 15);
        ropeStart.x = rope.getX();
        ropeStart.y = rope.getY();
        ropePivot = new Vector2(rope.getX(Align.center), rope.getY(Align.top));
        ropeHeight = rope.getHeight();

    }

    public void updateMode() {

        switch (mode) {
            case NONE:
                SoundPlayer.playLoop("WorkDown.mp3");
                break;
            case ROTATION:
                physics.attachBall(rope, hook, leftHook, ropeOverlay);
                break;
            case REWIND:
                float sizeX = rope.getHeight();
                float sizeY = ropeHeight;
                // Once the hook is right of its origin, the end threshold grows by a quarter hook
                // height; with ropeHeight 100 and a 40 high hook, rewinding stops when the negated
                // rope height is at most 110.
                if (hook.getX() > hookOrigin.x) sizeY += hook.getHeight() / 4f;
                if (-sizeX <= sizeY) {
                    // On finishing, the rope is reset and the mode returns to ROTATION, so the
                    // next tap can launch.
                    resetRope();
                    setMode(RopeMode.ROTATION);
                    break;
                }
                physics.pullBack(rope, hook, leftHook, getRopeLength(), ropePivot);
                // During rewind the hit box follows the hook's centre x and mid height.
                hookBounds.setPosition(hook.getX(Align.center), hook.getY() + hook.getHeight() / 2);
                break;

            case MOVE:
                // Leaving the screen turns the launch into a rewind without moving the hook on
                // this step.
                if (isOutOfBounds()) {
                    setMode(RopeMode.REWIND);
                    break;
                }
                ItemConfig.caughtWeight = 0f;
                physics.pushForward(rope, hook, leftHook, getRopeLength(), ropePivot);
                // On the way out the hit box's corner sits at the hook's corner, and handleTouch
                // checks it against the level on each step.
                hookBounds.setPosition(hook.getX(), hook.getY());
                LevelController.getInstance().handleTouch(hookBounds, this);
                break;

            case CATCH:
                sizeX = rope.getHeight();
                sizeY = ropeHeight;

                // Without a bonus reward the end threshold depends on the swing and the catch. At
                // least 100 right of the origin it is ropeHeight - 2 plus a hook height for either
                // stone weight, and ropeHeight plus a quarter hook height for other weights.
                // Closer in it is ropeHeight - 5. If no actor has the caught id, it stays
                // ropeHeight.
                if (LevelController.getInstance().getBonusReward() == 0) {
                    if (hook.getX() - hookOrigin.x >= 100) {
                        ItemActor scoreA = LevelController.getInstance().findActorById(ItemConfig.caughtItemId);
                        if (scoreA != null) {
                            float offset = scoreA.getWeight() == ItemConfig.getStone1Weight() || scoreA.getWeight() == ItemConfig.getStone2Weight()
                                    ? ropeHeight - 2 + hook.getHeight() : ropeHeight + hook.getHeight() / 4f;
                            sizeY = offset;
                        }
                    } else
                        sizeY = ropeHeight - 5;
                } else {
                    // With a bonus reward, only the swung-aside case adds a quarter hook height.
                    if (hook.getX() - hookOrigin.x >= 100) sizeY += hook.getHeight() / 4f;
                }

                if (-sizeX <= sizeY) {
                    // Reaching the threshold hands over to the controller's end sequence before
                    // the rope is reset; the mode is not changed here.
                    LevelController.getInstance().runEndSequence(this);
                    resetRope();
                    break;
                }
                ItemActor itemActor = LevelController.getInstance().findActorById(ItemConfig.caughtItemId);
                // Otherwise the physics swings the rope with the caught actor, which may be null
                // when no actor has the caught id.
                physics.swing(itemActor, rope, hook, leftHook, LevelController.getInstance().getBonusReward(), getRopeLength(), hookOrigin);
                break;
        }
    }


    public void positionHooks() {
        // Requires leftHook, which showLeftHook creates, because both hooks and the overlay are
        // placed here.
        float ropeLength = rope.getHeight();
        float ropeAngle = rope.getRotation();

        // Calculate new position based on angle and length
        // The hook centre goes to the polar point at the rope length and at the rope angle minus
        // ItemConfig.angleOffset.
        float cosComponent = (float) Math.cos(Math.toRadians(ropeAngle - ItemConfig.angleOffset));
        float sinComponent = (float) Math.sin(Math.toRadians(ropeAngle - ItemConfig.angleOffset));

        // The y adds the full rope height to the rope's bottom and then the polar offset; with
        // angle minus offset 0 and length 200, the point lands 200 right of the rope's centre x,
        // at rope y + 200.
        float newX = rope.getX(Align.center) + ropeLength * cosComponent;
        float newY = rope.getY() + rope.getHeight() + ropeLength * sinComponent;

        // Update position for both hooks, centered on new position
        hook.setX(newX - hook.getWidth() / 2);
        hook.setY(newY - hook.getHeight() / 2);
        hook.setRotation(rope.getRotation() - ItemConfig.swingSpeed);

        leftHook.setX(newX - leftHook.getWidth() / 2);
        leftHook.setY(newY - leftHook.getHeight() / 2);
        leftHook.setRotation(rope.getRotation() - ItemConfig.swingSpeed);

        // The overlay's top right corner goes to the computed point.
        ropeOverlay.setX(newX - ropeOverlay.getWidth());
        ropeOverlay.setY(newY - ropeOverlay.getHeight());
        // The overlay starts from the hook's rotation, so swingSpeed is taken off twice. With
        // rope 10 and swingSpeed 5, the hooks get 5 and the overlay gets 0.
        ropeOverlay.setRotation(hook.getRotation() - ItemConfig.swingSpeed);
    }

    @Override
    public void act(float delta) {

        // Once finished, the rope stops but the children keep acting
        if (finished) {
            super.act(delta);
            return;
        }
        // update rope & hook motion about 60 times a second
        frameTimer += delta;
        // The step timer restarts at zero, so any time past 0.016 is dropped rather than carried
        // over.
        if (frameTimer >= 0.016) {
            // Motion steps run before the pause check, so the rope keeps moving while the
            // countdown is paused.
            updateMode();
            frameTimer = 0;
        }

        if (paused) {
            super.act(delta);
            return;
        }

        tickCountdown();
        super.act(delta);
    }

    public void launchHook() {
        // Only ROTATION passes canLaunch, so taps while the hook is out, rewinding, catching or
        // still in NONE are ignored.
        if (!canLaunch()) return;
        setMode(RopeMode.MOVE);
        SoundPlayer.playOnce("WorkDownStart.mp3");
        SoundPlayer.playOnce("WorkDown.mp3");
    }

    // Touch/click listener on the whole tap area.
    public void addTapListener() {
        tapArea.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Launches on touch down rather than waiting for a full click.
                launchHook();
                return super.touchDown(event, x, y, pointer, button);
            }
        });
    }

    public void activateBomb() {
        // bombButton always exists after createAnchor, even when the tutorial has kept it off the
        // stage.
        bombButton.triggerBomb(this);
    }

    public void updateAnchor() {
        // Heavy pull only when there is no bonus reward and caughtWeight exceeds the second gold
        // weight.
        if (LevelController.getInstance().getBonusReward() == 0 && ItemConfig.caughtWeight > ItemConfig.getGold2Weight())
            character.playKeoNang();
        else character.playKeoNhe();
    }

    public void resetAnchor() {
        character.playStrong();
    }

    public float getRopeLength() {
        // Each call also moves the rope's origin to its bottom.
        rope.setOrigin(Align.bottom);
        float distance1 = rope.getY() >= ropePivot.y ? hook.getY() - ropePivot.y : ropePivot.y - hook.getY();
        float distance2 = rope.getX() > ropePivot.x ? hook.getX() - ropePivot.x : ropePivot.x - hook.getX();
        // The sign of each branch does not matter because both distances are squared; a hook at
        // (130, 40) with the pivot at (100, 80) gives 50.
        double distance = Math.sqrt(distance2 * distance2 + distance1 * distance1);
        // Once the hook is at least 100 right of its origin, the length gains hook height / 1.8,
        // so a 36 high hook adds 20.
        return hook.getX() - hookOrigin.x >= 100 ? (float) distance + hook.getHeight() / 1.8f : (float) distance;
    }

    public boolean canLaunch() {
        return this.mode != RopeMode.MOVE && this.mode != RopeMode.REWIND && this.mode != RopeMode.CATCH && this.mode != RopeMode.NONE;
    }

    public void applyStartBonus() {
        // elapsedSeconds counts from here. tickCountdown adds one per second.
        ItemConfig.elapsedSeconds = 0;
        // Owning at least one clock adds the bonus time, and both countdown values then start from
        // the total.
        if (Game.getData().inventory.remain(ItemIds.CLOCK) > 0) ItemConfig.maxTime += ItemConfig.getBonusTime();
        initialSeconds = secondsLeft = ItemConfig.maxTime;
        paused = false;
    }

    public void tickCountdown() {
        // While the level builder is enabled, the countdown neither sends events nor counts.
        if (LevelBuilder.getInstance().isEnabled()) return;
        if (secondsLeft > 0) {
            // The HUD header gets the remaining seconds on every unpaused frame, not only when the
            // value changes.
            Game.hud().sendEvent(
                    "headerHandler",
                    "countdown",
                    secondsLeft,
                    null
            );
            // Uses the global frame delta rather than the delta passed to act.
            tickTimer += Gdx.graphics.getDeltaTime();
            if (tickTimer >= 1f) {
                secondsLeft--;
                ItemConfig.elapsedSeconds++;
                tickTimer = 0;
                // Starting from 15, the warning plays on the ticks that reach 10 through 0, eleven
                // times.
                if (secondsLeft <= 10) SoundPlayer.playOnce("Time.mp3");
            }
        } else {
            // Reached only once, because both outcomes set finished and act then stops calling
            // tickCountdown.
            SoundPlayer.stopAll();
            // A met goal completes the level; otherwise the timeout sound plays and the controller
            // shows the revive dialog.
            if (LevelController.getInstance().isGoalReached()) {
                finished = true;
                setPaused(true);
                LevelController.getInstance().onLevelComplete(this);
            } else {
                SoundPlayer.playOnce("Timeout.mp3");
                finished = true;
                setPaused(true);
                LevelController.getInstance().showReviveDialog(this);

            }
        }

    }

    public CharacterActor getAnchor() {
        return character;
    }

    public void highlightTutorial() {
        // The target's top left corner in stage coordinates, flipped to a top-down y by
        // subtracting it from the screen height, anchors a mask rectangle of the target's size.
        Vector2 topLeft = tutorialTarget.localToStageCoordinates(new Vector2(0, tutorialTarget.getHeight()));
        Game.instance.shapeMask.setShapes(Array.<Shape2D>with(new Rectangle(topLeft.x, ScreenSize.getHeight() - topLeft.y, tutorialTarget.getWidth(), tutorialTarget.getHeight())));
        Game.hud().addActor(Game.instance.shapeMask);
    }

    public void sparkle() {
        ParticlePool.get("pearl.p").spawn(this, hook.getX(Align.center), hook.getY(Align.center));
    }

    public Hook getHook() {
        return hook;
    }

    public int getInitialSeconds() {
        return initialSeconds;
    }

    public Image getRope() {
        return rope;
    }

    public RopeMode getMode() {
        return mode;
    }

    public int getSecondsLeft() {
        return secondsLeft;
    }

    // Sets up the anchor character, the bomb button, the rope and the hook.
    public void createAnchor() {
        character = new CharacterActor();
        // The character is centred across the level and sits 30 above its top edge.
        character.setPosition(getWidth() / 2f - character.getWidth() / 2f, getHeight() + 30);
        addActor(character);
        // The clover effect shows when the user holds one or more clovers.
        character.setEffectVisible(Game.getData().inventory.userItem.get(ItemIds.CLOVER) >= 1);

        bombButton = new BombButton(this);
        // The bomb button sits half its width past the character's right edge.
        bombButton.setPosition(character.getX() + character.getWidth() + bombButton.getWidth() / 2f,
                character.getY() + 20);
        // The button is always built but is only added to the level after tutorial step 2.
        if (Game.getData().profile.tutorial > 2) addActor(bombButton);
        createRope();
        createHook();

        Analytics.init();
    }

    /**
     * ROTATION is the only mode that allows a launch, MOVE pushes the hook out, REWIND pulls it
     * back after it leaves the screen, CATCH brings the caught item in, and NONE is the mode set
     * at construction.
     */
    public enum RopeMode {
        ROTATION, MOVE, REWIND, CATCH, NONE
    }
}
