/*
 * Plays a coin burst for a reward amount. Each show method resets five coin images, shows more of
 * them for larger amounts, and starts them 0.1 s apart on a CircleOrbitAction half turn around the
 * shared origin. After the orbit each coin either flies to a fixed point (large) or rises 60
 * (small) and hides. The reset is needed because the previous burst left its coins hidden away
 * from 0, 0; showLargeReward also restores the origin that showSmallReward moves.
 */
package com.game.effects;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.core.utils.hud.AdButton;
import com.core.utils.hud.HudBuilder.ImageBuilder;

public class RewardCoinsWidget extends AdButton {

    /**
     * Copied into each CircleOrbitAction when it is built, so changing it later leaves running
     * orbits alone.
     */
    int radius = 70;
    /**
     * 9 radians per second, so a half turn takes about 0.33 s.
     */
    int speed = 9;
    /**
     * Orbit center shared by reference with every orbit action, so an in-place change also moves
     * any orbit still running.
     */
    Vector2 origin = new Vector2(-80, 20);

    Image coin1 = ImageBuilder.create().region("money").align(Align.center).scale(0.7f, 0.7f).parent(this).build();
    Image coin2 = ImageBuilder.create().region("money").align(Align.center).scale(0.7f, 0.7f).parent(this).build();
    Image coin3 = ImageBuilder.create().region("money").align(Align.center).scale(0.7f, 0.7f).parent(this).build();
    Image coin4 = ImageBuilder.create().region("money").align(Align.center).scale(0.7f, 0.7f).parent(this).build();
    Image coin5 = ImageBuilder.create().region("money").align(Align.center).scale(0.7f, 0.7f).parent(this).build();

    public RewardCoinsWidget() {
        super(50, 50);
    }

    /**
     * Each hide helper runs as the last step of one coin's sequence; the coin stays where it
     * stopped until the next show call resets it.
     */
    private void hideSmallCoin5() {
        coin5.setVisible(false);
    }

    private void hideCoin1() {
        coin1.setVisible(false);
    }

    private void hideCoin2() {
        coin2.setVisible(false);
    }

    private void hideCoin3() {
        coin3.setVisible(false);
    }

    private void hideCoin4() {
        coin4.setVisible(false);
    }

    private void hideCoin5() {
        coin5.setVisible(false);
    }

    private void hideSmallCoin1() {
        coin1.setVisible(false);
    }

    private void hideSmallCoin2() {
        coin2.setVisible(false);
    }

    private void hideSmallCoin3() {
        coin3.setVisible(false);
    }

    private void hideSmallCoin4() {
        coin4.setVisible(false);
    }

    public void showLargeReward(int coins) {
        //larger rewards show more coins
        radius = 70;
        // Back to the default origin, which showSmallReward moves.
        origin.set(-80, 20);
        coin1.setScale(0.7f);
        coin2.setScale(0.7f);
        coin3.setScale(0.7f);
        coin4.setScale(0.7f);
        coin5.setScale(0.7f);
        // Thresholds are cumulative: 75 coins shows coins 1 to 3 and 0 shows none, yet the hidden
        // coins still run their actions.
        coin1.setVisible(coins > 0);
        coin2.setVisible(coins >= 20);
        coin3.setVisible(coins >= 50);
        coin4.setVisible(coins >= 100);
        coin5.setVisible(coins >= 500);

        // Coins waiting out their delay sit at 0, 0; once its orbit starts, a coin jumps to
        // origin.x + radius, which is -10, 20.
        coin1.setPosition(0, 0);
        coin2.setPosition(0, 0);
        coin3.setPosition(0, 0);
        coin4.setPosition(0, 0);
        coin5.setPosition(0, 0);

        // The orbit starts at -10, 20, swings clockwise below the origin and stops around -149,
        // 10. The coin then flies to y 270 and to x 120 in the parent's frame, since -getX()
        // cancels this widget's offset as read at call time.
        CircleOrbitAction coa1 = new CircleOrbitAction(radius, speed, origin);
        coin1.addAction(sequence(
                coa1,
                moveTo(-getX() + 120, 270, 0.3f),
                run(() -> hideCoin1())
        ));
        CircleOrbitAction coa2 = new CircleOrbitAction(radius, speed, origin);
        // Each later coin waits 0.1 s more, so the coins leave one after another and the fifth
        // starts 0.4 s in.
        coin2.addAction(sequence(
                delay(0.1f),
                coa2,
                moveTo(-getX() + 120, 270, 0.3f),
                run(() -> hideCoin2())
        ));
        CircleOrbitAction coa3 = new CircleOrbitAction(radius, speed, origin);
        coin3.addAction(sequence(
                delay(0.2f),
                coa3,
                moveTo(-getX() + 120, 270, 0.3f),
                run(() -> hideCoin3())
        ));
        CircleOrbitAction coa4 = new CircleOrbitAction(radius, speed, origin);
        coin4.addAction(sequence(
                delay(0.3f),
                coa4,
                moveTo(-getX() + 120, 270, 0.3f),
                run(() -> hideCoin4())
        ));
        CircleOrbitAction coa5 = new CircleOrbitAction(radius, speed, origin);
        coin5.addAction(sequence(
                delay(0.4f),
                coa5,
                moveTo(-getX() + 120, 270, 0.3f),
                run(() -> hideCoin5())
        ));
    }

    /**
     * Coins are at half scale, the fifth appears from 200 rather than 500, and the orbit is
     * tighter around a lower origin.
     */
    public void showSmallReward(int coins) {
        coin1.setScale(0.5f);
        coin2.setScale(0.5f);
        coin3.setScale(0.5f);
        coin4.setScale(0.5f);
        coin5.setScale(0.5f);
        coin1.setVisible(coins > 0);
        coin2.setVisible(coins >= 20);
        coin3.setVisible(coins >= 50);
        coin4.setVisible(coins >= 100);
        coin5.setVisible(coins >= 200);

        coin1.setPosition(0, 0);
        coin2.setPosition(0, 0);
        coin3.setPosition(0, 0);
        coin4.setPosition(0, 0);
        coin5.setPosition(0, 0);
        // radius and origin stay changed until showLargeReward resets them. With origin -55, -10
        // and radius 50, each coin starts at -5, -10 and ends near -104, -17.
        radius = 50;
        origin.x = -55;
        origin.y = -10;
        // The literal 50 equals the radius just set.
        CircleOrbitAction coa1 = new CircleOrbitAction(50, speed, origin);
        // After the orbit the coin rises 60 from where it stopped over 0.2 s, then hides.
        coin1.addAction(sequence(
                coa1,
                Actions.moveBy(0, 60, 0.2f),
                run(() -> hideSmallCoin1())
        ));
        CircleOrbitAction coa2 = new CircleOrbitAction(radius, speed, origin);
        coin2.addAction(sequence(
                delay(0.1f),
                coa2,
                Actions.moveBy(0, 60, 0.2f),
                run(() -> hideSmallCoin2())
        ));
        CircleOrbitAction coa3 = new CircleOrbitAction(radius, speed, origin);
        coin3.addAction(sequence(
                delay(0.2f),
                coa3,
                Actions.moveBy(0, 60, 0.2f),
                run(() -> hideSmallCoin3())
        ));
        CircleOrbitAction coa4 = new CircleOrbitAction(radius, speed, origin);
        coin4.addAction(sequence(
                delay(0.3f),
                coa4,
                Actions.moveBy(0, 60, 0.2f),
                run(() -> hideSmallCoin4())
        ));
        CircleOrbitAction coa5 = new CircleOrbitAction(radius, speed, origin);
        coin5.addAction(sequence(
                delay(0.4f),
                coa5,
                Actions.moveBy(0, 60, 0.2f),
                run(() -> hideSmallCoin5())
        ));
    }
}
