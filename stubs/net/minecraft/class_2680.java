// Stand-in for Minecraft's BlockState (class_2680): a full solid cube, or air with no shape.
package net.minecraft;

import java.util.List;

public class class_2680 {
    private final boolean solid;

    public class_2680(boolean solid) {
        this.solid = solid;
    }

    public class_265 method_26218(class_638 world, class_2338 pos) {
        return new class_265(solid ? List.of(new class_238(0, 0, 0, 1, 1, 1)) : List.of());
    }
}
