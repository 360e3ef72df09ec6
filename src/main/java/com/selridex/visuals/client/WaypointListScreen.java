/*
 * Shows the stored waypoints as a paged list of buttons, each labelled with its name and rounded
 * distance and paired with a Delete button, plus Delete All, Back and page arrows along a bottom
 * row. rebuildButtons builds every widget from WaypointManager's current list; it runs from
 * method_25426 and again after each button action, so the page index and the list stay in step.
 * method_25394 paints a backdrop and title before the widgets.
 */
package com.selridex.visuals.client;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class WaypointListScreen extends class_437 {
    /**
     * Zero-based page; the arrow buttons change it without bounds and rebuildButtons clamps it
     * back into range.
     */
    private int page = 0;
    protected WaypointListScreen() {
        super(class_2561.method_43470("Waypoints"));
    }
    @Override
    protected void method_25426() {
        super.method_25426();
        this.rebuildButtons();
    }
    private void rebuildButtons() {
        this.method_37067();
        int midX = this.field_22789 / 2;
        int startY = 40;
        List<Waypoint> wps = WaypointManager.getWaypoints();
        // Only the rows that fit above the bottom buttons are shown; < and > turn the page
        int perPage = Math.max(1, (this.field_22790 - 40 - startY) / 22);
        // Clamps page to the last page that has rows; e.g. 15 waypoints at 7 per page give (15 -
        // 1) / 7 = 2. With no waypoints, (0 - 1) / perPage truncates to 0 in Java, so page stays
        // 0.
        page = Math.max(0, Math.min(page, (wps.size() - 1) / perPage));
        for (int i = page * perPage; i < Math.min(wps.size(), (page + 1) * perPage); i++) {
            Waypoint wp = wps.get(i);
            // Rows restart at startY on each page and sit 22 pixels apart, leaving a 2-pixel gap
            // between the 20-high buttons.
            int y = startY + (i - page * perPage) * 22;
            this.method_37063(class_4185.method_46430(class_2561.method_43470(wp.name + " (" + (int)Math.round(distanceToPlayer(wp)) + "m)"), b -> {})
                .method_46434(midX - 140, y, 220, 20).method_46431());
            // The loop index is copied to a final local for the lambda; wps is a read-only view of
            // the live list, so the lookup runs at click time, and the rebuild right after keeps
            // the row indices matching the list.
            int index = i;
            this.method_37063(class_4185.method_46430(class_2561.method_43470("Delete"), b -> { WaypointManager.removeWaypoint(wps.get(index)); rebuildButtons(); })
                .method_46434(midX + 86, y, 50, 20).method_46431());
        }
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Delete All"), b -> { WaypointManager.removeAll(); rebuildButtons(); })
            .method_46434(midX - 100, this.field_22790 - 40, 80, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Back"), b -> class_310.method_1551().method_1507(null))
            .method_46434(midX + 20, this.field_22790 - 40, 80, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("<"), b -> { page--; rebuildButtons(); })
            .method_46434(midX - 140, this.field_22790 - 40, 30, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470(">"), b -> { page++; rebuildButtons(); })
            .method_46434(midX + 106, this.field_22790 - 40, 30, 20).method_46431());
    }
    private double distanceToPlayer(Waypoint wp) {
        // With no field_1724 the row shows 0m.
        if (class_310.method_1551().field_1724 == null) return 0;
        double dx = wp.x - class_310.method_1551().field_1724.method_23317();
        double dy = wp.y - class_310.method_1551().field_1724.method_23318();
        double dz = wp.z - class_310.method_1551().field_1724.method_23321();
        return Math.sqrt(dx*dx + dy*dy + dz*dz);
    }
    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        ctx.method_25294(0, 0, this.field_22789, this.field_22790, 0xE91A0030);
        ctx.method_27534(this.field_22793, class_2561.method_43470("Waypoints"), this.field_22789/2, 10, 0xFFE8C7FF);
        super.method_25394(ctx, mouseX, mouseY, delta);
    }
}
