/*
 * Builds scene2d HUD trees from chained builder calls. Each Builder keeps its settings in fields
 * until build. build makes the actor and applies size, name, origin, rotation, colour, alpha,
 * visibility and touch. It then builds the child builders into the actor and places it inside its
 * parent by alignment and offset. Subclasses supply make and, where needed, style, so images,
 * labels, typing text, buttons, grids, progress bars and spine actors all share one build order.
 * Regions are looked up across every loaded atlas through Assets, fonts come from Assets.getFont,
 * and solid colours come from one shared white texture.
 */
package com.core.utils.hud;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.game.Game;

import engine.text.typing.label.TypingText;
import engine.ui.actors.SpineActor;

/**
 * Fluent builders for the HUD's actors. Each builder sizes, styles and names its actor, builds
 * its children into it, then places it in its parent by alignment and offset (see
 * AdButton.place).
 */
public class HudBuilder {
    static TextureRegion white;

    /**
     * Created on first use and shared by every solid image; the pixmap is disposed once its pixels
     * have been uploaded to the texture.
     */
    static TextureRegion white() {
        if (white == null) {
            Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
            pixmap.setColor(Color.WHITE);
            pixmap.fill();
            white = new TextureRegion(new Texture(pixmap));
            pixmap.dispose();
        }
        return white;
    }

    static TextureRegion lookup(String name) {
        TextureRegion region = Game.assets().getRegion(name);
        // A missing region is logged and null is returned, so ImageBuilder falls back to an empty
        // Image instead of failing.
        if (region == null) Gdx.app.error("HudBuilder", "missing region " + name);
        return region;
    }

    /**
     * B is the concrete builder type, so chained calls keep that type; self() casts to it
     * unchecked, which holds because each subclass names itself as B.
     */
    @SuppressWarnings("unchecked")
    public abstract static class Builder<B extends Builder<B, A>, A extends Actor> {
        /**
         * A width of -1 means size() was not called, so the actor keeps the size make gave it;
         * scale starts at 1, alpha at 1 and the origin at the centre.
         */
        protected float width = -1, height = -1, x, y, scaleX = 1, scaleY = 1, rotation, alpha = 1;
        protected int align = Align.center, origin = Align.center;
        protected boolean visible = true, debug;
        /**
         * Null leaves the actor's own touchable setting unchanged.
         */
        protected Boolean touchable;
        protected Group parent;
        protected String name;
        protected Color color;
        protected final Array<Builder<?, ?>> children = new Array<>();

        /**
         * Each subclass creates its actor here; build then applies the shared settings on top of
         * it.
         */
        protected abstract A make();

        B self() {
            return (B) this;
        }

        public B size(float width, float height) {
            this.width = width;
            this.height = height;
            return self();
        }

        public B align(int align) {
            this.align = align;
            return self();
        }

        public B offset(float x, float y) {
            this.x = x;
            this.y = y;
            return self();
        }

        public B pos(float x, float y) {
            return offset(x, y);
        }

        public B position(float x, float y) {
            return offset(x, y);
        }

        public B parent(Group parent) {
            this.parent = parent;
            return self();
        }

        public B addTo(Group parent) {
            return parent(parent);
        }

        public B name(String name) {
            this.name = name;
            return self();
        }

        public B withName(String name) {
            return name(name);
        }

        public B scale(float x, float y) {
            scaleX = x;
            scaleY = y;
            return self();
        }

        public B origin(int align) {
            origin = align;
            return self();
        }

        /**
         * The origin at the centre (the default) or at the bottom left corner.
         */
        public B centered(boolean centered) {
            return origin(centered ? Align.center : Align.bottomLeft);
        }

        public B rotation(float degrees) {
            rotation = degrees;
            return self();
        }

        public B alpha(float alpha) {
            this.alpha = alpha;
            return self();
        }

        public B visible(boolean visible) {
            this.visible = visible;
            return self();
        }

        public B touchable(boolean touchable) {
            this.touchable = touchable;
            return self();
        }

        public B enabled(boolean enabled) {
            return touchable(enabled);
        }

        public B debug(boolean debug) {
            this.debug = debug;
            return self();
        }

        public B color(String hex) {
            color = Color.valueOf(hex);
            return self();
        }

        public B tint(String hex) {
            return color(hex);
        }

        public B textColor(String hex) {
            return color(hex);
        }

        /**
         * Child builders are only stored here and are built inside build, after this actor has its
         * size.
         */
        public B children(Builder<?, ?>... builders) {
            children.addAll(builders);
            return self();
        }

        public B add(Builder<?, ?>... builders) {
            return children(builders);
        }

        /**
         * Applies scale and colour; the label builders replace this with a no-op and the button
         * builder sends the colour to its label.
         */
        void style(A actor) {
            actor.setScale(scaleX, scaleY);
            if (color != null) actor.setColor(color);
        }

        /**
         * Size is set before setOrigin because an aligned origin is computed from the current
         * size, and before the children are built because each child is placed against this
         * actor's width and height.
         */
        public A build() {
            A actor = make();
            if (width >= 0) actor.setSize(width, height);
            if (name != null) actor.setName(name);
            actor.setOrigin(origin);
            actor.setRotation(rotation);
            style(actor);
            // Multiplies the alpha rather than replacing it: color("ffffff80") followed by
            // alpha(0.5f) leaves about 0.25.
            actor.getColor().a *= alpha;
            actor.setVisible(visible);
            if (touchable != null) actor.setTouchable(touchable ? Touchable.enabled : Touchable.disabled);
            actor.setDebug(debug);
            // Children need a Group actor, because the actor is cast to Group; each child is built
            // with this actor set as its parent.
            for (Builder<?, ?> child : children) child.parent((Group) actor).build();
            // Without a parent, the offset is taken as the absolute position and the actor is not
            // added to anything.
            if (parent == null) actor.setPosition(x, y);
            else {
                // For a 100x50 actor with align topRight and offset (20, 30) in a 720x1280 parent,
                // x = 720 - 100 - 20 = 600 and y = 1280 - 50 - 30 = 1200; the unscaled size is
                // used, so a scaled actor is placed by its unscaled box.
                AdButton.place(actor, parent.getWidth(), parent.getHeight(), x, y, align);
                parent.addActor(actor);
            }
            return actor;
        }
    }

    /**
     * Builds a plain AdButton group that other builders can be nested into.
     */
    public static class ActorBuilder extends Builder<ActorBuilder, AdButton> {
        public static ActorBuilder create() {
            return new ActorBuilder();
        }

        public static ActorBuilder get() {
            return create();
        }

        @Override
        protected AdButton make() {
            return new AdButton();
        }
    }

    public static class ImageBuilder extends Builder<ImageBuilder, Image> {
        String region;
        Color solid;
        int[] splits;

        public static ImageBuilder create() {
            return new ImageBuilder();
        }

        public static ImageBuilder get() {
            return create();
        }

        public ImageBuilder region(String name) {
            region = name;
            return this;
        }

        public ImageBuilder image(String name) {
            return region(name);
        }

        public ImageBuilder background(String name) {
            return region(name);
        }

        public ImageBuilder texture(String name) {
            return region(name);
        }

        /**
         * A plain rectangle of the colour, sized with size().
         */
        public ImageBuilder solid(String hex, float alpha) {
            solid = Color.valueOf(hex);
            solid.a = alpha;
            return this;
        }

        public ImageBuilder color(String hex, float alpha) {
            return solid(hex, alpha);
        }

        public ImageBuilder ninePatch(String name, int left, int right, int top, int bottom) {
            region = name;
            splits = new int[]{left, right, top, bottom};
            return this;
        }

        @Override
        protected Image make() {
            // A solid colour takes precedence over any region set on the same builder; white() is
            // 1x1, so without size() the image stays one pixel.
            if (solid != null) {
                Image image = new Image(white());
                image.setColor(solid);
                return image;
            }
            TextureRegion found = region == null ? null : lookup(region);
            // An Image without a drawable has zero size unless size() is given.
            if (found == null) return new Image();
            if (splits == null) return new Image(found);
            // The splits are stored as left, right, top, bottom, which is the order the NinePatch
            // constructor takes.
            return new Image(new NinePatchDrawable(new NinePatch(found, splits[0], splits[1], splits[2], splits[3])));
        }
    }

    /**
     * Options shared by the label builders: text, font, font scale and wrapping.
     */
    @SuppressWarnings("unchecked")
    public abstract static class TextOptions<B extends TextOptions<B, A>, A extends Label> extends Builder<B, A> {
        /**
         * Defaults: empty text in font_75 at font scale 1; a wrap width of -1 means no wrapping.
         */
        String text = "", font = "font_75";
        float fontScaleX = 1, fontScaleY = 1, wrapWidth = -1;

        abstract A newLabel(String text, Label.LabelStyle style);

        public B text(String text) {
            this.text = text;
            return self();
        }

        public B font(String font) {
            this.font = font;
            return self();
        }

        public B fontScale(float scale) {
            fontScaleX = fontScaleY = scale;
            return self();
        }

        public B scale(float scale) {
            return fontScale(scale);
        }

        /**
         * A label's scale is its font scale.
         */
        @Override
        public B scale(float x, float y) {
            fontScaleX = x;
            fontScaleY = y;
            return self();
        }

        public B wrap(boolean wrap, float width) {
            // wrap(false, w) ignores w and turns wrapping off.
            wrapWidth = wrap ? width : -1;
            return self();
        }

        /**
         * A label's colour is its font colour.
         */
        @Override
        void style(A label) {
        }

        @Override
        protected A make() {
            // The font is loaded synchronously through Assets if needed; the builder colour
            // becomes the style's font colour, or white when none is set.
            A label = newLabel(text, new Label.LabelStyle(Game.assets().getFont(font), color == null ? Color.WHITE : color));
            label.setFontScale(fontScaleX, fontScaleY);
            // Centres the text inside the label, which matters once size() or wrapping makes the
            // label wider than its text.
            label.setAlignment(Align.center);
            // A wrapped label keeps the given width and takes the height its text needs at that
            // width; other labels take their preferred size. A size() call still overrides either
            // in build.
            if (wrapWidth >= 0) {
                label.setWrap(true);
                label.setWidth(wrapWidth);
                label.setHeight(label.getPrefHeight());
            } else label.setSize(label.getPrefWidth(), label.getPrefHeight());
            return label;
        }
    }

    public static class LabelBuilder extends TextOptions<LabelBuilder, Label> {
        public static LabelBuilder create() {
            return new LabelBuilder();
        }

        public static LabelBuilder get() {
            return create();
        }

        @Override
        Label newLabel(String text, Label.LabelStyle style) {
            return new Label(text, style);
        }
    }

    public static class TextBuilder extends TextOptions<TextBuilder, TypingText> {
        public static TextBuilder create() {
            return new TextBuilder();
        }

        /**
         * TypingLabel draws its letters in the colours of their markup, not in the style's font
         * colour, so a given colour becomes the text's default markup.
         */
        @Override
        TypingText newLabel(String text, Label.LabelStyle style) {
            TypingText label = new TypingText(text, style);
            // A Color's string form is its RRGGBBAA hex digits, so the token reads like
            // {COLOR=#ff0000ff}.
            if (color != null) label.setDefaultToken("{COLOR=#" + color + "}");
            return label;
        }
    }

    public static class ButtonBuilder extends Builder<ButtonBuilder, HudButton> {
        /**
         * The default label font is font_75; scale(float) sets only the label's font scale, while
         * the inherited scale(x, y) scales the whole button.
         */
        String background, labelText, labelFont = "font_75", icon;
        float labelX, labelY, labelScale = 1, iconX, iconY, iconScaleX = 1, iconScaleY = 1;
        int labelAlign = Align.center, iconAlign = Align.center;

        public static ButtonBuilder create() {
            return new ButtonBuilder();
        }

        public ButtonBuilder background(String name) {
            background = name;
            return this;
        }

        public ButtonBuilder image(String name) {
            return background(name);
        }

        public ButtonBuilder region(String name) {
            return background(name);
        }

        public ButtonBuilder label(String text, String font, float x, float y, int align) {
            labelText = text;
            labelFont = font;
            labelX = x;
            labelY = y;
            labelAlign = align;
            return this;
        }

        public ButtonBuilder digits(String text, String font, float x, float y, int align) {
            return label(text, font, x, y, align);
        }

        public ButtonBuilder fontScale(float scale) {
            labelScale = scale;
            return this;
        }

        public ButtonBuilder labelScale(float scale) {
            return fontScale(scale);
        }

        public ButtonBuilder scale(float scale) {
            return fontScale(scale);
        }

        public ButtonBuilder icon(String region, float x, float y, int align) {
            return icon(region, x, y, align, 1, 1);
        }

        public ButtonBuilder icon(String region, float x, float y, int align, float scaleX, float scaleY) {
            icon = region;
            iconX = x;
            iconY = y;
            iconAlign = align;
            iconScaleX = scaleX;
            iconScaleY = scaleY;
            return this;
        }

        /**
         * The colour is the label's when the button has one.
         */
        @Override
        void style(HudButton button) {
            button.setScale(scaleX, scaleY);
            if (color != null) (button.label != null ? (Actor) button.label : button).setColor(color);
        }

        @Override
        protected HudButton make() {
            HudButton button = new HudButton();
            // Built without a parent, so the image sits at (0, 0) inside the button; a missing
            // background gives an empty image of zero size.
            button.image = ImageBuilder.create().region(background).build();
            // Without size(), the button takes the background's own size, and the image is then
            // stretched to fill the button.
            button.setSize(width >= 0 ? width : button.image.getWidth(), height >= 0 ? height : button.image.getHeight());
            button.image.setSize(button.getWidth(), button.getHeight());
            button.addActor(button.image);
            // The icon and the label are built with the button as their parent, so they are placed
            // against the size set above and drawn over the background in that order; builders
            // given through children() are built later and drawn on top of them.
            if (icon != null) {
                // The icon is scaled around its centre origin but placed by its unscaled size, so
                // a scaled icon stays centred on the same spot.
                button.badge = ImageBuilder.create().region(icon).scale(iconScaleX, iconScaleY)
                        .offset(iconX, iconY).align(iconAlign).parent(button).name("icon").build();
            }
            if (labelText != null) {
                button.label = LabelBuilder.create().text(labelText).font(labelFont).fontScale(labelScale)
                        .offset(labelX, labelY).align(labelAlign).parent(button).name("label").build();
            }
            return button;
        }
    }

    /**
     * Without size() the grid stays zero-sized, and so does the scroll pane that HudGrid fits to
     * it whenever the grid's size changes.
     */
    public static class GridBuilder extends Builder<GridBuilder, HudGrid> {
        int columns = 1;
        float pad, spacing;
        boolean noScrollX, noScrollY;

        public static GridBuilder create() {
            return new GridBuilder();
        }

        public GridBuilder columns(int columns) {
            this.columns = columns;
            return this;
        }

        public GridBuilder pad(float pad) {
            this.pad = pad;
            return this;
        }

        public GridBuilder spacing(float spacing) {
            this.spacing = spacing;
            return this;
        }

        /**
         * Turns scrolling off along x and y: (true, false) scrolls vertically only.
         */
        public GridBuilder scrolling(boolean disableX, boolean disableY) {
            noScrollX = disableX;
            noScrollY = disableY;
            return this;
        }

        @Override
        protected HudGrid make() {
            // Child builders of a grid are added through HudGrid.addActor, so after place()
            // positions them they become table cells, and the table layout decides their final
            // position.
            HudGrid grid = new HudGrid();
            // HudGrid raises a column count below 1 to 1.
            grid.setLayout(columns, pad, spacing);
            grid.setScrollingDisabled(noScrollX, noScrollY);
            return grid;
        }
    }

    public static class ProgressBuilder extends Builder<ProgressBuilder, HudProgressBar> {
        String background, fill;
        /**
         * percent defaults to 0, so the bar starts empty.
         */
        float fillX, fillY, percent;

        public static ProgressBuilder create() {
            return new ProgressBuilder();
        }

        public ProgressBuilder background(String name) {
            background = name;
            return this;
        }

        public ProgressBuilder fill(String name) {
            fill = name;
            return this;
        }

        public ProgressBuilder fillOffset(float x, float y) {
            fillX = x;
            fillY = y;
            return this;
        }

        public ProgressBuilder percent(float percent) {
            this.percent = percent;
            return this;
        }

        @Override
        protected HudProgressBar make() {
            // The bar takes its size from the background image, and the fill's width at this point
            // counts as 100 percent.
            HudProgressBar bar = new HudProgressBar(ImageBuilder.create().region(background).build(),
                    ImageBuilder.create().region(fill).build(), fillX, fillY);
            // Set without animation so the bar shows its value from its first frame.
            bar.setPercent(percent, false);
            return bar;
        }
    }

    public static class SpineBuilder extends Builder<SpineBuilder, SpineActor> {
        String skeleton, skin, animation;
        boolean loop;

        public static SpineBuilder create() {
            return new SpineBuilder();
        }

        public SpineBuilder skeleton(String name) {
            skeleton = name;
            return this;
        }

        public SpineBuilder skin(String skin) {
            this.skin = skin;
            return this;
        }

        public SpineBuilder animation(String animation) {
            this.animation = animation;
            return this;
        }

        public SpineBuilder loop(boolean loop) {
            this.loop = loop;
            return this;
        }

        @Override
        protected SpineActor make() {
            SpineActor actor = new SpineActor(skeleton);
            actor.skin = skin;
            // The skin is stored on the actor before any animation is set, and an animation is set
            // only when one was named.
            if (animation != null) actor.setAnimation(animation, loop);
            return actor;
        }
    }
}
