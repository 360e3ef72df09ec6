// Stand-in for Minecraft's PlayerEntity (class_1657): a living entity with 20 max health.
package net.minecraft;

public class class_1657 extends class_1309 {
    public class_1657(String name, double x, double y, double z, float health) {
        super(name, x, y, z, health, 20.0F);
    }
}
