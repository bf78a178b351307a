package com.game;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.core.util.ScreenSize;
import com.game.desktop.DesktopPlatform;
import com.game.rope.RopeLevel;
import com.game.rope.RopeLevel.RopeMode;
import com.game.gameplay.LevelBuilder;
import com.game.gameplay.LevelController;
import com.game.play.GameplayScreen;

import org.junit.After;
import org.junit.Before;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.nio.IntBuffer;

/**
 * Test helper: starts the game headless, as the desktop host does, with a mocked GL and a fixed
 * frame time, and drives its frames from the test.
 */
public abstract class HeadlessGame {
    protected static final float FRAME = 1 / 60f;
    protected Game game;
    protected DesktopPlatform platform;

    static {
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.updatesPerSecond = -1;
        new HeadlessApplication(new ApplicationAdapter() {
        }, config);
        GL20 gl = mock(GL20.class);
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
        doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
        Gdx.gl = Gdx.gl20 = gl;
        Gdx.graphics = new MockGraphics() {
            @Override
            public float getDeltaTime() {
                return FRAME;
            }

            @Override
            public int getWidth() {
                return ScreenSize.WIDTH;
            }

            @Override
            public int getHeight() {
                return ScreenSize.HEIGHT;
            }
        };
    }

    /** A fresh start: no saved data or server store, no level state left from another test. */
    @Before
    public void startGame() throws Exception {
        for (String store : new String[]{"game", "leaderboard_server"}) {
            Gdx.app.getPreferences(store).clear();
            Gdx.app.getPreferences(store).flush();
        }
        start();
    }

    /** A start as the desktop host makes it: a new platform and a new game. */
    protected void start() throws Exception {
        for (Class<?> c : new Class<?>[]{LevelController.class, LevelBuilder.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        platform = spy(new DesktopPlatform());
        game = new Game(platform);
        game.create();
    }

    @After
    public void clearRemoteValues() {
        System.getProperties().keySet().removeIf(k -> k.toString().startsWith("rm_"));
    }

    /** Runs n frames of the game. */
    protected void frames(int n) {
        for (int i = 0; i < n; i++) {
            ((HeadlessApplication) Gdx.app).executeRunnables();
            game.render();
        }
    }

    protected void seconds(float s) {
        frames(Math.round(s / FRAME));
    }

    /** Runs frames until the gameplay screen shows its board and takes touches. */
    protected GameplayScreen untilPlaying() {
        for (int i = 0; i < 3000 && !(game.screen instanceof GameplayScreen); i++) frames(1);
        seconds(3);
        return (GameplayScreen) game.screen;
    }

    /** A tap at a point of the stage, through the stage's input as a player's touch. */
    protected static void tapAt(float x, float y) {
        int sx = Math.round(x), sy = Math.round(ScreenSize.getHeight() - y);
        ScreenSize.getStage().touchDown(sx, sy, 0, 0);
        ScreenSize.getStage().touchUp(sx, sy, 0, 0);
    }

    /** A tap on the middle of the actor. */
    protected static void tap(Actor actor) {
        Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        tapAt(p.x, p.y);
    }

    protected RopeLevel board;

    /** Plays this level, past the tutorials, with these items ("x,y,type" each), target and time. */
    protected void play(int level, int target, int time, String... items) {
        StringBuilder dt = new StringBuilder();
        for (String item : items) {
            String[] v = item.split(",");
            dt.append(dt.length() == 0 ? "" : ",").append("{x:").append(v[0]).append(",y:").append(v[1]).append(",type:").append(v[2]).append("}");
        }
        System.setProperty("rm_" + level, "{p:" + target + ",s:0,sizeHook:[30,30],dt:[" + dt + "],m:[],time:" + time + "}");
        Game.getData().profile.tutorial = 10;
        Game.getData().level.curLevel = level;
        board = untilPlaying().board;
    }

    /** Throws the hook when the rope hangs straight down, then waits for the rope to swing again. */
    protected void throwStraightDown() {
        for (int i = 0; i < 2000 && !(board.getMode() == RopeMode.ROTATION && Math.abs(board.getRope().getRotation()) < 2); i++) frames(1);
        tapAt(360, 400);
        assertEquals(RopeMode.MOVE, board.getMode());
        untilRotation();
    }

    protected void untilRotation() {
        for (int i = 0; i < 3000 && board.getMode() != RopeMode.ROTATION; i++) frames(1);
        assertEquals(RopeMode.ROTATION, board.getMode());
    }
}
