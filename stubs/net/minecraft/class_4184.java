// Stand-in for Minecraft's Camera (class_4184): sits at the local player's eyes.
package net.minecraft;

public class class_4184 {
    public class_243 method_71156() {
        class_1297 player = class_310.method_1551().field_1724;
        return new class_243(player.method_23317(), player.method_23320(), player.method_23321());
    }
}
