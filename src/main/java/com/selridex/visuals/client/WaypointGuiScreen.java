/*
 * Lets the user enter a waypoint's name, coordinates and one of five colours, then passes the
 * result to WaypointManager. method_25426 builds four text fields and four buttons positioned from
 * field_22789 and field_22790. The colour button cycles colorIndex, and Save runs saveWaypoint,
 * which parses the fields. method_25394 paints a backdrop, the title and labels, and the fields
 * each frame before calling the superclass.
 */
package com.selridex.visuals.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * GUI screen for adding waypoints.
 */
@Environment(EnvType.CLIENT)
public class WaypointGuiScreen extends class_437 {
    /**
     * These fields are assigned in method_25426, which must run before method_25394 reads their
     * positions.
     */
    private class_342 nameField, xField, yField, zField;
    /**
     * Indexes both parallel colour arrays, so the two arrays must keep the same length. As a
     * field, it keeps its value when method_25426 rebuilds the widgets.
     */
    private int colorIndex = 0;
    private static final String[] COLOR_NAMES = {"RED", "GREEN", "BLUE", "YELLOW", "PURPLE"};
    private static final int[] COLOR_VALUES = {0xFFFF4444, 0xFF44FF44, 0xFF44AAFF, 0xFFFFFF44, 0xFFCC88FF};
    
    protected WaypointGuiScreen() {
        super(class_2561.method_43470("Add Waypoint"));
    }
    
    @Override
    protected void method_25426() {
        // All widgets are placed from these two values. The X, Y and Z fields start at −150, −30
        // and +90 from the centre, each 100 wide, leaving 20 px gaps.
        int centerX = this.field_22789 / 2;
        int startY = this.field_22790 / 2 - 60;

        nameField = new class_342(this.field_22793, centerX - 150, startY, 340, 20, class_2561.method_43470("Name"));
        xField = new class_342(this.field_22793, centerX - 150, startY + 30, 100, 20, class_2561.method_43470("X"));
        yField = new class_342(this.field_22793, centerX - 30, startY + 30, 100, 20, class_2561.method_43470("Y"));
        zField = new class_342(this.field_22793, centerX + 90, startY + 30, 100, 20, class_2561.method_43470("Z"));

        nameField.method_47404(class_2561.method_43470("<name>"));
        xField.method_47404(class_2561.method_43470("x"));
        yField.method_47404(class_2561.method_43470("y"));
        zField.method_47404(class_2561.method_43470("z"));

        // The text fields are drawn explicitly in method_25394, unlike the buttons added with
        // method_37063.
        this.method_25429(nameField);
        this.method_25429(xField);
        this.method_25429(yField);
        this.method_25429(zField);

        class_4185 colorBtn = class_4185.method_46430(class_2561.method_43470("Color: " + COLOR_NAMES[colorIndex]), button -> {
            // Wraps after the last entry: clicking on PURPLE (4) returns to RED (0). The label is
            // updated on the same button.
            colorIndex = (colorIndex + 1) % COLOR_NAMES.length;
            button.method_25355(class_2561.method_43470("Color: " + COLOR_NAMES[colorIndex]));
        }).method_46434(centerX - 60, startY + 60, 120, 20).method_46431();
        this.method_37063(colorBtn);

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Save"), button -> saveWaypoint())
                .method_46434(centerX - 160, startY + 90, 80, 20)
                .method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Manage Waypoints"), button -> {
            // Replaces this screen with the list screen. Anything typed but not saved is not kept.
            class_310.method_1551().method_1507(new WaypointListScreen());
        }).method_46434(centerX - 80, startY + 90, 120, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), button -> class_310.method_1551().method_1507(null))
                .method_46434(centerX + 60, startY + 90, 80, 20)
                .method_46431());
    }
    
    /**
     * Empty or non-numeric coordinates such as "12a" throw, the exception is ignored, and the
     * screen stays open with nothing added. The name may be empty after trimming.
     */
    private void saveWaypoint() {
        try {
            double x = Double.parseDouble(xField.method_1882().trim());
            double y = Double.parseDouble(yField.method_1882().trim());
            double z = Double.parseDouble(zField.method_1882().trim());
            int color = COLOR_VALUES[colorIndex];
            String name = nameField.method_1882().trim();
            
            Waypoint waypoint = new Waypoint(name, x, y, z, color);
            WaypointManager.addWaypoint(waypoint);
            
            // Reached only after addWaypoint returns. It makes the same null call as Cancel.
            class_310.method_1551().method_1507(null);
        } catch (Exception e) {
        }
    }
    
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Filled first so the title, labels, fields and buttons all draw over it.
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xE91A0030);

        // The title sits 10 px above the name field row, which starts at half height minus 60.
        context.method_27534(this.field_22793, class_2561.method_43470("Create Waypoint"), this.field_22789 / 2, this.field_22790 / 2 - 70, 0xFFE8C7FF);
        // Each label sits 12 px left of its field and 4 px down to line up with the field text.
        context.method_27535(this.field_22793, class_2561.method_43470("Name"), nameField.method_46426() - 12, nameField.method_46427() + 4, 0xFFE8C7FF);
        context.method_27535(this.field_22793, class_2561.method_43470("X"), xField.method_46426() - 12, xField.method_46427() + 4, 0xFFE8C7FF);
        context.method_27535(this.field_22793, class_2561.method_43470("Y"), yField.method_46426() - 12, yField.method_46427() + 4, 0xFFE8C7FF);
        context.method_27535(this.field_22793, class_2561.method_43470("Z"), zField.method_46426() - 12, zField.method_46427() + 4, 0xFFE8C7FF);

        nameField.method_25394(context, mouseX, mouseY, delta);
        xField.method_25394(context, mouseX, mouseY, delta);
        yField.method_25394(context, mouseX, mouseY, delta);
        zField.method_25394(context, mouseX, mouseY, delta);

        // Called last, so the buttons added with method_37063 are drawn over the backdrop and
        // fields.
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
