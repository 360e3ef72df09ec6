/*
 * Builds a four-tab settings panel, draws it every frame and turns left clicks and wheel input
 * into setting changes. When the screen is set up, method_25426 copies the persisted values from
 * ModSettings into the screen's fields. Each later change writes the new value to both the
 * screen's field and ModSettings, then calls ModSettings.save(). Drawing and hit-testing share one
 * set of layout helpers, all derived from panelX, panelY, panelW and panelH. The time, ambience
 * and preset pickers each have an open flag and an eased progress value, and both their drawing
 * and their clickability follow that progress. Click counters on the title and subtitle unlock a
 * hidden preset and theme.
 */
package com.selridex.visuals.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class SelridexGuiScreen extends class_437 {
    /**
     * Mirrors of ModSettings values; method_25426 overwrites them, so anything assigned here
     * before the screen is set up is replaced by the persisted values.
     */
    public static int customTimeMode = 0;
    public static int ambienceColorMode = 0;
    public static boolean disableHurtCamera = false;
    public static boolean targetChainsEnabled = true;
    public static int targetChainStyle = 0;
    public static int targetChainColor = 0;
    public static boolean targetInfoEnabled = true;

    /**
     * Category indices double as tab order: tab i sits at tabX(i), and CATEGORY_COUNT must stay
     * one past the last index for the tab loops to reach every category.
     */
    private static final int CATEGORY_WORLD = 0;
    private static final int CATEGORY_RENDER = 1;
    private static final int CATEGORY_CAMERA = 2;
    private static final int CATEGORY_PRESETS = 3;
    private static final int CATEGORY_COUNT = 4;

    /**
     * AMBIENCE_COUNT matches the names and swatches for modes 0 to 4. The preset picker shows
     * PRESET_COUNT rows, plus a sixth (index 5) only once the secret preset is unlocked.
     */
    private static final int AMBIENCE_COUNT = 5;
    private static final int PRESET_COUNT = 5;

    /**
     * Stacked render options are 42 px apart but 34 px tall, which leaves an 8 px gap between
     * boxes.
     */
    private static final int OPTION_STEP = 42;
    private static final int OPTION_HEIGHT = 34;

    /**
     * Set in method_25426 and read by every layout helper, so rendering and click handling rely on
     * that method having run first.
     */
    private int panelX;
    private int panelY;
    private int panelW;
    private int panelH;
    private int activeCategory = CATEGORY_WORLD;

    /**
     * The open flags are targets; the matching progress fields below ease toward 1 or 0 each
     * frame.
     */
    private boolean timePickerOpen;
    private boolean ambiencePickerOpen;
    private boolean presetPickerOpen;
    private boolean secretPresetUnlocked;
    private boolean secretGuiThemeUnlocked;
    private boolean secretGuiThemeEnabled;
    /**
     * These counters are per screen instance and are not reset by method_25426; they keep climbing
     * past 5.
     */
    private int logoClicks;
    private int visualsClicks;
    /**
     * Pixels the render list is shifted up, kept between 0 and maxRenderScroll() by
     * clampRenderScroll.
     */
    private int renderScroll;

    private float timePickerProgress;
    private float ambiencePickerProgress;
    private float presetPickerProgress;

    public SelridexGuiScreen() {
        super(class_2561.method_43470("Selridex Visuals"));
    }

    @Override
    protected void method_25426() {
        // Persisted values are loaded every time this runs, so the screen always opens on the
        // saved state.
        customTimeMode = ModSettings.customTimeMode;
        ambienceColorMode = ModSettings.ambienceColorMode;
        disableHurtCamera = ModSettings.disableHurtCamera;
        targetChainsEnabled = ModSettings.targetChainsEnabled;
        targetChainStyle = ModSettings.targetChainStyle;
        targetChainColor = ModSettings.targetChainColor;
        targetInfoEnabled = ModSettings.targetInfoEnabled;
        secretPresetUnlocked = ModSettings.secretPresetUnlocked;
        secretGuiThemeUnlocked = ModSettings.secretGuiThemeUnlocked;
        secretGuiThemeEnabled = ModSettings.secretGuiThemeEnabled;

        // The panel is at most 372 px wide and keeps 16 px of margin on each side of narrower
        // windows. For example, a width of 300 gives panelW 268 and panelX 16. The height is fixed
        // at 292, so panelY is negative on windows shorter than that.
        panelW = Math.min(372, this.field_22789 - 32);
        panelH = 292;
        panelX = this.field_22789 / 2 - panelW / 2;
        panelY = this.field_22790 / 2 - panelH / 2;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Progress is advanced before anything is drawn, so this frame's picker position and alpha
        // use the updated values.
        updateAnimations(delta);
        // The dimming fill covers the whole screen first. super is called last, so anything it
        // draws lands on top of the panel.
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xD9000000);
        renderPanel(context, mouseX, mouseY);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    private void updateAnimations(float delta) {
        // This is exponential easing with the per-frame factor capped at 1, so the value never
        // overshoots its target. With delta 1 each frame closes 55% of the remaining gap: 0, then
        // 0.55, then 0.7975.
        float step = Math.min(1.0F, delta * 0.55F);
        timePickerProgress += ((timePickerOpen ? 1.0F : 0.0F) - timePickerProgress) * step;
        ambiencePickerProgress += ((ambiencePickerOpen ? 1.0F : 0.0F) - ambiencePickerProgress) * step;
        presetPickerProgress += ((presetPickerOpen ? 1.0F : 0.0F) - presetPickerProgress) * step;
    }

    private void renderPanel(class_332 context, int mouseX, int mouseY) {
        // The secret theme swaps the panel background and border to a dark red palette;
        // accentColor() follows the same flag.
        context.method_25294(panelX, panelY, panelX + panelW, panelY + panelH, secretGuiThemeEnabled ? 0xF2070304 : 0xF20B0B0B);
        drawBorder(context, panelX, panelY, panelW, panelH, secretGuiThemeEnabled ? 0xFF5E1014 : 0xFF2A2A2A);
        drawTitle(context);
        drawTabs(context, mouseX, mouseY);
        drawActiveCategory(context, mouseX, mouseY);
        drawCloseButton(context, mouseX, mouseY);
    }

    private void drawTitle(class_332 context) {
        context.method_27535(this.field_22793, class_2561.method_43470("C R Y L E S S"), panelX + 18, panelY + 15, 0xFFFFFFFF);
        context.method_27535(this.field_22793, class_2561.method_43470("V I S U A L S"), panelX + 18, panelY + 29, secretGuiThemeEnabled ? 0xFFFF3038 : 0xFF9A9A9A);
        context.method_25294(panelX + 18, panelY + 53, panelX + panelW - 18, panelY + 54, secretGuiThemeEnabled ? 0xFF5E1014 : 0xFF242424);
        if (secretGuiThemeEnabled) {
            context.method_25294(panelX + 1, panelY + 1, panelX + panelW - 1, panelY + 3, 0xFFB11622);
        }
    }

    private void drawTabs(class_332 context, int mouseX, int mouseY) {
        for (int i = 0; i < CATEGORY_COUNT; i++) {
            int x = tabX(i);
            int y = tabY();
            int w = tabW();
            int h = 20;
            boolean hovered = isInside(mouseX, mouseY, x, y, w, h);
            boolean selected = activeCategory == i;
            // The selected state wins over hover when choosing the tab fill.
            context.method_25294(x, y, x + w, y + h, selected ? 0xFF1C1C1C : hovered ? 0xFF151515 : 0xFF0F0F0F);
            drawBorder(context, x, y, w, h, selected ? accentColor() : 0xFF303030);
            if (selected || hovered) {
                context.method_25294(x, y + h - 2, x + w, y + h, accentColor());
            }
            // Centres the label inside the 58 px tab using x + w/2 - labelW/2.
            int labelW = this.field_22793.method_1727(getCategoryName(i));
            context.method_27535(this.field_22793, class_2561.method_43470(getCategoryName(i)), x + w / 2 - labelW / 2, y + 6, selected ? 0xFFFFFFFF : 0xFFBDBDBD);
        }
    }

    private void drawActiveCategory(class_332 context, int mouseX, int mouseY) {
        context.method_27535(this.field_22793, class_2561.method_43470(getCategoryName(activeCategory)), contentX(), panelY + 82, 0xFFFFFFFF);
        context.method_27535(this.field_22793, class_2561.method_43470(getCategoryHint(activeCategory)), contentX(), panelY + 96, 0xFF777777);

        // WORLD has a single option at the unscrolled optionY(). The time picker is drawn after it
        // so it appears on top, and the return keeps later categories from drawing.
        if (activeCategory == CATEGORY_WORLD) {
            drawOption(context, mouseX, mouseY, "TIME", getTimeName(), timePickerOpen ? "select time below" : "open time selector");
            if (timePickerProgress > 0.02F) {
                drawTimePicker(context, mouseX, mouseY);
            }
            return;
        }

        if (activeCategory == CATEGORY_RENDER) {
            // Clamping right before drawing keeps the offset valid even if the scroll limits have
            // changed since the last input.
            clampRenderScroll();
            // Everything drawn between method_44379 and method_44380 gets the scroll area bounds:
            // from scrollTop to scrollBottom, and 8 px wider than the options so the region
            // reaches the scrollbar column.
            context.method_44379(contentX(), scrollTop(), contentX() + contentW() + 8, scrollBottom());
            // optionY(i) subtracts renderScroll, so these five rows move with the wheel.
            drawOption(context, mouseX, mouseY, optionY(0), "AMBIENCE", getAmbienceName(), ambiencePickerOpen ? "select mood below" : "open mood selector");
            drawOption(context, mouseX, mouseY, optionY(1), "TARGET CHAINS", getToggleName(targetChainsEnabled), "animated target effect");
            drawOption(context, mouseX, mouseY, optionY(2), "CHAIN STYLE", getTargetChainStyleName(), "box, x, or both");
            drawOption(context, mouseX, mouseY, optionY(3), "CHAIN COLOR", getTargetChainColorName(), "auto, mono, or red");
            drawOption(context, mouseX, mouseY, optionY(4), "TARGET INFO", getToggleName(targetInfoEnabled), "mini hud under crosshair");
            // The ambience picker starts at pickerY(), which ignores renderScroll. It is drawn
            // after the options so it covers them.
            if (ambiencePickerProgress > 0.02F) {
                drawAmbiencePicker(context, mouseX, mouseY);
            }
            context.method_44380();
            // The scrollbar is drawn after the bounds call is closed.
            drawScrollBar(context);
            return;
        }

        if (activeCategory == CATEGORY_CAMERA) {
            drawOption(context, mouseX, mouseY, "HURT CAMERA", getToggleName(disableHurtCamera), "damage camera shake");
            return;
        }

        if (activeCategory == CATEGORY_PRESETS) {
            // The value column shows whether the secret preset is unlocked, not which preset was
            // last applied, since no applied preset is stored.
            drawOption(context, mouseX, mouseY, "PRESET", secretPresetUnlocked ? "UNLOCKED" : "STANDARD", presetPickerOpen ? "select visual preset" : "open preset selector");
            if (presetPickerProgress > 0.02F) {
                drawPresetPicker(context, mouseX, mouseY);
            }
        }
    }

    private void drawOption(class_332 context, int mouseX, int mouseY, String name, String value, String hint) {
        // Single-option categories use the unscrolled first row position.
        drawOption(context, mouseX, mouseY, optionY(), name, value, hint);
    }

    /**
     * Draws the box with its hover accent, the name and hint on the left, and the value
     * right-aligned at x + w - valueWidth - 12.
     */
    private void drawOption(class_332 context, int mouseX, int mouseY, int y, String name, String value, String hint) {
        int x = contentX();
        int w = contentW();
        int h = OPTION_HEIGHT;
        boolean hovered = isInside(mouseX, mouseY, x, y, w, h);

        context.method_25294(x, y, x + w, y + h, hovered ? 0xFF191919 : 0xFF101010);
        drawBorder(context, x, y, w, h, hovered ? accentColor() : 0xFF303030);
        if (hovered) {
            context.method_25294(x, y, x + 2, y + h, accentColor());
        }

        context.method_27535(this.field_22793, class_2561.method_43470(name), x + 12, y + 7, hovered ? 0xFFFFFFFF : 0xFFD6D6D6);
        context.method_27535(this.field_22793, class_2561.method_43470(hint), x + 12, y + 20, 0xFF6F6F6F);

        int valueWidth = this.field_22793.method_1727(value);
        context.method_27535(this.field_22793, class_2561.method_43470(value), x + w - valueWidth - 12, y + 12, 0xFFFFFFFF);
    }

    private void drawCloseButton(class_332 context, int mouseX, int mouseY) {
        // The 82x18 size and the closeX/closeY origin must match the hit-test in method_25402.
        int w = 82;
        int h = 18;
        int x = closeX();
        int y = closeY();
        boolean hovered = isInside(mouseX, mouseY, x, y, w, h);
        context.method_25294(x, y, x + w, y + h, hovered ? 0xFF181818 : 0xFF0F0F0F);
        drawBorder(context, x, y, w, h, hovered ? accentColor() : 0xFF303030);
        context.method_27535(this.field_22793, class_2561.method_43470("CLOSE"), x + 10, y + 5, hovered ? 0xFFFFFFFF : 0xFFBDBDBD);
        context.method_27535(this.field_22793, class_2561.method_43470("ESC"), x + w - 25, y + 5, 0xFF777777);
    }

    private void drawTimePicker(class_332 context, int mouseX, int mouseY) {
        // pickerX slides the rows in from 6 px to the right as progress rises toward 1.
        int x = pickerX(timePickerProgress);
        int y = pickerY();
        int w = contentW();
        int alpha = animatedAlpha(timePickerProgress);

        // Time modes 0 to 3 correspond to getTimeName cases. Rows are 20 px apart and 18 px tall,
        // leaving 2 px gaps, the same geometry handleTimePickerClick tests.
        for (int i = 0; i < 4; i++) {
            drawPickerRow(context, mouseX, mouseY, x, y + i * 20, w, getTimeName(i), customTimeMode == i, alpha, 0);
        }
    }

    private void drawAmbiencePicker(class_332 context, int mouseX, int mouseY) {
        int x = pickerX(ambiencePickerProgress);
        int y = pickerY();
        int w = contentW();
        int alpha = animatedAlpha(ambiencePickerProgress);

        for (int i = 0; i < AMBIENCE_COUNT; i++) {
            drawPickerRow(context, mouseX, mouseY, x, y + i * 20, w, getAmbienceName(i), ambienceColorMode == i, alpha, getAmbiencePreviewColor(i));
        }
    }

    private void drawPresetPicker(class_332 context, int mouseX, int mouseY) {
        int x = pickerX(presetPickerProgress);
        int y = pickerY();
        int w = contentW();
        int alpha = animatedAlpha(presetPickerProgress);
        // The sixth row appears only when unlocked, matching the row count in
        // handlePresetPickerClick.
        int count = secretPresetUnlocked ? PRESET_COUNT + 1 : PRESET_COUNT;

        for (int i = 0; i < count; i++) {
            // No preset row is ever marked selected, because the screen keeps no record of the
            // applied preset.
            drawPickerRow(context, mouseX, mouseY, x, y + i * 20, w, getPresetName(i), false, alpha, getPresetPreviewColor(i));
        }
    }

    /**
     * Applies the picker's fade alpha to every colour in the row. A swatchColor of 0 means no
     * swatch, as the time picker passes; otherwise an 8x8 swatch is drawn and the label moves from
     * x+12 to x+28.
     */
    private void drawPickerRow(class_332 context, int mouseX, int mouseY, int x, int y, int w, String label, boolean selected, int alpha, int swatchColor) {
        boolean hovered = isInside(mouseX, mouseY, x, y, w, 18);
        context.method_25294(x, y, x + w, y + 18, alphaColor(alpha, hovered ? 0x1B1B1B : 0x101010));
        if (hovered) {
            context.method_25294(x, y, x + 2, y + 18, applyAlpha(accentColor(), alpha));
        }
        if (selected) {
            drawBorder(context, x, y, w, 18, applyAlpha(accentColor(), alpha));
        } else {
            drawBorder(context, x, y, w, 18, alphaColor(alpha, 0x303030));
        }

        int labelX = x + 12;
        if (swatchColor != 0) {
            context.method_25294(x + 12, y + 5, x + 20, y + 13, applyAlpha(swatchColor, alpha));
            drawBorder(context, x + 12, y + 5, 8, 8, alphaColor(alpha, 0x555555));
            labelX = x + 28;
        }
        context.method_27535(this.field_22793, class_2561.method_43470(label), labelX, y + 5, alphaColor(alpha, 0xE8E8E8));
    }

    /**
     * Draws four 1 px strips along the inside edges of the w by h rectangle.
     */
    private void drawBorder(class_332 context, int x, int y, int w, int h, int color) {
        context.method_25294(x, y, x + w, y + 1, color);
        context.method_25294(x, y + h - 1, x + w, y + h, color);
        context.method_25294(x, y, x + 1, y + h, color);
        context.method_25294(x + w - 1, y, x + w, y + h, color);
    }

    private void drawScrollBar(class_332 context) {
        int maxScroll = maxRenderScroll();
        // When the content fits there is nothing to scroll, so no bar is drawn.
        if (maxScroll <= 0) {
            return;
        }

        int x = contentX() + contentW() + 5;
        int y = scrollTop();
        int h = scrollBottom() - scrollTop();
        // The thumb is proportional to the visible share and at least 18 px tall. With panelH 292,
        // h is 160 and the content is 202, so thumbH = 25600/202 = 126, and thumbY travels the
        // remaining 34 px as renderScroll goes from 0 to 42.
        int thumbH = Math.max(18, h * h / renderContentHeight());
        int thumbY = y + (h - thumbH) * renderScroll / maxScroll;
        context.method_25294(x, y, x + 2, y + h, secretGuiThemeEnabled ? 0xFF2A080B : 0xFF202020);
        context.method_25294(x, thumbY, x + 2, thumbY + thumbH, accentColor());
    }

    private int tabY() {
        return panelY + 21;
    }

    private int tabW() {
        return 58;
    }

    private int tabX(int index) {
        // Positions the tab row against the right side of the panel, with each tab 64 px after the
        // previous one. With panelW 372 the first tab starts at panelX+104 and the last ends at
        // panelX+354, leaving 18 px on the right.
        return panelX + panelW - 18 - (tabW() * CATEGORY_COUNT) - 18 + index * (tabW() + 6);
    }

    private int contentX() {
        return panelX + 22;
    }

    private int contentW() {
        // The content area has a 22 px margin on each side.
        return panelW - 44;
    }

    private int optionY() {
        return panelY + 116;
    }

    private int optionY(int index) {
        // For example, index 2 with renderScroll 10 gives panelY + 116 + 84 - 10 = panelY + 190.
        return optionY() + index * OPTION_STEP - scrollOffset();
    }

    private int scrollOffset() {
        // Only the render category scrolls, so other tabs ignore any leftover renderScroll.
        return activeCategory == CATEGORY_RENDER ? renderScroll : 0;
    }

    private int scrollTop() {
        return optionY();
    }

    private int scrollBottom() {
        return panelY + panelH - 16;
    }

    private int renderContentHeight() {
        // Covers five options: the last starts at 4 × 42 = 168 and is 34 tall, giving 202.
        return 202;
    }

    private int maxRenderScroll() {
        // With panelH fixed at 292 the visible height is 160, so this yields 202 - 160 = 42.
        return Math.max(0, renderContentHeight() - (scrollBottom() - scrollTop()));
    }

    private void clampRenderScroll() {
        renderScroll = Math.max(0, Math.min(renderScroll, maxRenderScroll()));
    }

    private int pickerY() {
        // Picker rows start 17 px below the first option's top, whatever the scroll.
        return optionY() + 17;
    }

    private int pickerX(float progress) {
        // Progress 0 offsets the picker by 6 px and progress 1 by 0; the cast truncates the values
        // in between.
        return contentX() + 8 + (int) ((1.0F - progress) * 6.0F);
    }

    private int closeX() {
        return panelX + panelW - 82 - 18;
    }

    private int closeY() {
        return panelY + 56;
    }

    private int animatedAlpha(float progress) {
        // Fading pickers top out at alpha 214 rather than 255, so even fully open rows stay
        // slightly translucent.
        return Math.max(0, Math.min(214, (int) (progress * 214.0F)));
    }

    private int alphaColor(int alpha, int rgb) {
        // Forces the top byte on, then applyAlpha replaces it, so the result is rgb with the given
        // alpha.
        return applyAlpha(0xFF000000 | rgb, alpha);
    }

    private int applyAlpha(int argb, int alpha) {
        // Clamps alpha to 0..255 and puts it in the top byte. For example, alpha 107 with 0x303030
        // gives 0x6B303030.
        return (Math.max(0, Math.min(255, alpha)) << 24) | (argb & 0x00FFFFFF);
    }

    private boolean isInside(double mouseX, double mouseY, int x, int y, int w, int h) {
        // Edges are inclusive, so each hit area is one pixel wider and taller than w and h. Picker
        // rows 20 px apart with height 18 still do not overlap.
        return mouseX >= x && mouseX <= x + w && mouseY >= y && mouseY <= y + h;
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubleClick) {
        // Only a click reporting 0 from method_74245 is handled here; anything else goes straight
        // to super.
        if (click.method_74245() != 0) {
            return super.method_25402(click, doubleClick);
        }

        double mouseX = click.comp_4798();
        double mouseY = click.comp_4799();

        // Pickers are tested first because their rows lie over the option boxes. The 0.25
        // threshold lets a closing picker keep catching clicks until it has faded that far. A
        // newly opened one becomes clickable after one frame at delta 1, when progress reaches
        // 0.55.
        if (timePickerProgress > 0.25F && handleTimePickerClick(mouseX, mouseY)) {
            return true;
        }

        if (ambiencePickerProgress > 0.25F && handleAmbiencePickerClick(mouseX, mouseY)) {
            return true;
        }

        if (presetPickerProgress > 0.25F && handlePresetPickerClick(mouseX, mouseY)) {
            return true;
        }

        // These 92x14 hit boxes cover the title and subtitle text and drive the unlock counters.
        if (isInside(mouseX, mouseY, panelX + 18, panelY + 12, 92, 14)) {
            handleSelridexClick();
            return true;
        }

        if (isInside(mouseX, mouseY, panelX + 18, panelY + 27, 92, 14)) {
            handleVisualsClick();
            return true;
        }

        // Switching tabs clamps the scroll and closes any open picker so it does not linger over
        // the new tab's options.
        for (int i = 0; i < CATEGORY_COUNT; i++) {
            if (isInside(mouseX, mouseY, tabX(i), tabY(), tabW(), 20)) {
                activeCategory = i;
                clampRenderScroll();
                closePickers();
                return true;
            }
        }

        if (isInside(mouseX, mouseY, closeX(), closeY(), 82, 18)) {
            this.method_25419();
            return true;
        }

        // Options are tested last, so pickers, title, tabs and the close button take precedence
        // wherever they overlap.
        int optionIndex = clickedOptionIndex(mouseX, mouseY);
        if (optionIndex >= 0) {
            activateCurrentOption(optionIndex);
            return true;
        }

        // A click on empty space dismisses any open picker before super handles it.
        closePickers();
        return super.method_25402(click, doubleClick);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // The wheel only scrolls while the pointer is over the render list area, including the
        // scrollbar column. Each unit moves 18 px, and a positive verticalAmount moves the list
        // back toward the top.
        if (activeCategory == CATEGORY_RENDER && isInside(mouseX, mouseY, contentX(), scrollTop(), contentW() + 10, scrollBottom() - scrollTop())) {
            renderScroll -= (int) (verticalAmount * 18.0);
            clampRenderScroll();
            return true;
        }
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    private boolean handleTimePickerClick(double mouseX, double mouseY) {
        // Hit-tests with the same current progress that drawing used, so the clickable rows line
        // up with the sliding picture.
        int x = pickerX(timePickerProgress);
        int y = pickerY();
        int w = contentW();

        for (int i = 0; i < 4; i++) {
            if (isInside(mouseX, mouseY, x, y + i * 20, w, 18)) {
                // The choice is stored and saved immediately, then the picker starts fading out.
                customTimeMode = i;
                ModSettings.customTimeMode = customTimeMode;
                ModSettings.save();
                timePickerOpen = false;
                return true;
            }
        }
        return false;
    }

    private boolean handleAmbiencePickerClick(double mouseX, double mouseY) {
        int x = pickerX(ambiencePickerProgress);
        int y = pickerY();
        int w = contentW();

        for (int i = 0; i < AMBIENCE_COUNT; i++) {
            if (isInside(mouseX, mouseY, x, y + i * 20, w, 18)) {
                ambienceColorMode = i;
                ModSettings.ambienceColorMode = ambienceColorMode;
                ModSettings.save();
                ambiencePickerOpen = false;
                return true;
            }
        }
        return false;
    }

    private boolean handlePresetPickerClick(double mouseX, double mouseY) {
        int x = pickerX(presetPickerProgress);
        int y = pickerY();
        int w = contentW();
        int count = secretPresetUnlocked ? PRESET_COUNT + 1 : PRESET_COUNT;

        for (int i = 0; i < count; i++) {
            if (isInside(mouseX, mouseY, x, y + i * 20, w, 18)) {
                // applyPreset does the saving; this method only closes the picker.
                applyPreset(i);
                presetPickerOpen = false;
                return true;
            }
        }
        return false;
    }

    private int clickedOptionIndex(double mouseX, double mouseY) {
        // The render tab has five options and every other tab has one. Clicks outside the visible
        // scroll area are rejected so options scrolled out of view cannot be hit.
        int optionCount = activeCategory == CATEGORY_RENDER ? 5 : 1;
        for (int i = 0; i < optionCount; i++) {
            if (activeCategory == CATEGORY_RENDER && !isInside(mouseX, mouseY, contentX(), scrollTop(), contentW() + 10, scrollBottom() - scrollTop())) {
                return -1;
            }
            if (isInside(mouseX, mouseY, contentX(), optionY(i), contentW(), OPTION_HEIGHT)) {
                return i;
            }
        }
        return -1;
    }

    private void activateCurrentOption(int optionIndex) {
        // WORLD ignores optionIndex and toggles the time picker, closing the other two so only one
        // is ever open.
        if (activeCategory == CATEGORY_WORLD) {
            timePickerOpen = !timePickerOpen;
            ambiencePickerOpen = false;
            presetPickerOpen = false;
            return;
        }

        if (activeCategory == CATEGORY_RENDER) {
            if (optionIndex == 0) {
                ambiencePickerOpen = !ambiencePickerOpen;
                timePickerOpen = false;
                presetPickerOpen = false;
            } else if (optionIndex == 1) {
                targetChainsEnabled = !targetChainsEnabled;
                ModSettings.targetChainsEnabled = targetChainsEnabled;
                ModSettings.save();
                closePickers();
            } else if (optionIndex == 2) {
                // Style and colour cycle through 0, 1, 2 and back to 0, the three values their
                // name functions cover.
                targetChainStyle = (targetChainStyle + 1) % 3;
                ModSettings.targetChainStyle = targetChainStyle;
                ModSettings.save();
                closePickers();
            } else if (optionIndex == 3) {
                targetChainColor = (targetChainColor + 1) % 3;
                ModSettings.targetChainColor = targetChainColor;
                ModSettings.save();
                closePickers();
            } else if (optionIndex == 4) {
                targetInfoEnabled = !targetInfoEnabled;
                ModSettings.targetInfoEnabled = targetInfoEnabled;
                ModSettings.save();
                closePickers();
            }
            return;
        }

        // The camera option toggles disableHurtCamera and saves at once.
        if (activeCategory == CATEGORY_CAMERA) {
            disableHurtCamera = !disableHurtCamera;
            ModSettings.disableHurtCamera = disableHurtCamera;
            ModSettings.save();
            closePickers();
            return;
        }

        if (activeCategory == CATEGORY_PRESETS) {
            presetPickerOpen = !presetPickerOpen;
            timePickerOpen = false;
            ambiencePickerOpen = false;
        }
    }

    private void closePickers() {
        timePickerOpen = false;
        ambiencePickerOpen = false;
        presetPickerOpen = false;
    }

    // Five clicks on the title unlock the secret preset.
    private void handleSelridexClick() {
        // The unlock is persisted once, on the fifth click; after that the counter changes
        // nothing.
        logoClicks++;
        if (logoClicks >= 5 && !secretPresetUnlocked) {
            secretPresetUnlocked = true;
            ModSettings.secretPresetUnlocked = true;
            ModSettings.save();
        }
    }

    // Five clicks on the subtitle unlock the secret theme; later clicks toggle it.
    private void handleVisualsClick() {
        // On the fifth click the theme is unlocked and switched on, and every later click toggles
        // it. If the theme was already unlocked from ModSettings, the very first click toggles it.
        visualsClicks++;
        if (visualsClicks >= 5 && !secretGuiThemeUnlocked) {
            secretGuiThemeUnlocked = true;
            secretGuiThemeEnabled = true;
            ModSettings.secretGuiThemeUnlocked = true;
            ModSettings.secretGuiThemeEnabled = true;
            ModSettings.save();
        } else if (secretGuiThemeUnlocked) {
            secretGuiThemeEnabled = !secretGuiThemeEnabled;
            ModSettings.secretGuiThemeEnabled = secretGuiThemeEnabled;
            ModSettings.save();
        }
    }

    /**
     * Each preset sets a time mode and an ambience mode; preset 0 sets both to 0. Preset 5 also
     * turns disableHurtCamera on, and only when unlocked. Any other value leaves the modes as they
     * were but still saves them.
     */
    private void applyPreset(int preset) {
        if (preset == 0) {
            customTimeMode = 0;
            ambienceColorMode = 0;
        } else if (preset == 1) {
            customTimeMode = 1;
            ambienceColorMode = 1;
        } else if (preset == 2) {
            customTimeMode = 3;
            ambienceColorMode = 2;
        } else if (preset == 3) {
            customTimeMode = 2;
            ambienceColorMode = 4;
        } else if (preset == 4) {
            customTimeMode = 1;
            ambienceColorMode = 3;
        } else if (preset == 5 && secretPresetUnlocked) {
            customTimeMode = 3;
            ambienceColorMode = 4;
            disableHurtCamera = true;
            ModSettings.disableHurtCamera = true;
        }

        ModSettings.customTimeMode = customTimeMode;
        ModSettings.ambienceColorMode = ambienceColorMode;
        ModSettings.save();
    }

    private String getCategoryName(int category) {
        // Any index outside 1 to 3 falls back to "WORLD"; getCategoryHint follows the same
        // mapping.
        return switch (category) {
            case CATEGORY_RENDER -> "RENDER";
            case CATEGORY_CAMERA -> "CAMERA";
            case CATEGORY_PRESETS -> "PRESETS";
            default -> "WORLD";
        };
    }

    private String getCategoryHint(int category) {
        return switch (category) {
            case CATEGORY_RENDER -> "sky, mood, and visual color";
            case CATEGORY_CAMERA -> "camera motion and feedback";
            case CATEGORY_PRESETS -> secretPresetUnlocked ? "visual moods and secret styles" : "visual moods";
            default -> "time and world atmosphere";
        };
    }

    private String getTimeName() {
        return getTimeName(customTimeMode);
    }

    private String getTimeName(int mode) {
        // Values outside 1 to 3 display as "OFF".
        return switch (mode) {
            case 1 -> "DAY";
            case 2 -> "SUNSET";
            case 3 -> "NIGHT";
            default -> "OFF";
        };
    }

    private String getAmbienceName() {
        return getAmbienceName(ambienceColorMode);
    }

    private String getAmbienceName(int mode) {
        return switch (mode) {
            case 1 -> "WHITE";
            case 2 -> "NOIR";
            case 3 -> "COLD";
            case 4 -> "RED";
            default -> "OFF";
        };
    }

    private String getTargetChainStyleName() {
        // Index 0 is "BOTH", the value the cycle in activateCurrentOption returns to after 2.
        return switch (targetChainStyle) {
            case 1 -> "X ONLY";
            case 2 -> "BOX ONLY";
            default -> "BOTH";
        };
    }

    private String getTargetChainColorName() {
        return switch (targetChainColor) {
            case 1 -> "MONO";
            case 2 -> "RED";
            default -> "AUTO";
        };
    }

    private int getAmbiencePreviewColor(int mode) {
        // These are the same swatches as the presets with matching moods: WHITE and CLEAN, NOIR
        // and NOIR, COLD and COLD, RED and BLOOD.
        return switch (mode) {
            case 1 -> 0xFFEAEAE0;
            case 2 -> 0xFF151515;
            case 3 -> 0xFFB8C7DB;
            case 4 -> 0xFFE51F1A;
            default -> 0xFF555555;
        };
    }

    private String getPresetName(int preset) {
        return switch (preset) {
            case 1 -> "CLEAN";
            case 2 -> "NOIR";
            case 3 -> "BLOOD";
            case 4 -> "COLD";
            case 5 -> "SECRET";
            default -> "CUSTOM";
        };
    }

    /**
     * Each colour has a full alpha byte and is therefore nonzero, so drawPickerRow always shows a
     * swatch for presets.
     */
    private int getPresetPreviewColor(int preset) {
        return switch (preset) {
            case 1 -> 0xFFEAEAE0;
            case 2 -> 0xFF151515;
            case 3 -> 0xFFE51F1A;
            case 4 -> 0xFFB8C7DB;
            case 5 -> 0xFF8A0000;
            default -> 0xFF555555;
        };
    }

    private String getToggleName(boolean enabled) {
        return enabled ? "ON" : "OFF";
    }

    /**
     * The accent is white normally and red under the secret theme, and is used for hover,
     * selection and scrollbar highlights.
     */
    private int accentColor() {
        return secretGuiThemeEnabled ? 0xFFFF3038 : 0xFFFFFFFF;
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
