// Stand-in for Minecraft's LivingEntity (class_1309): health, hurt time and status effects.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1309 extends class_1297 {
    private final float health;
    private final float maxHealth;
    public int hurtTime;
    public final List<class_1293> effects = new ArrayList<>();

    public class_1309(String name, double x, double y, double z, float health, float maxHealth) {
        super(name, x, y, z);
        this.health = health;
        this.maxHealth = maxHealth;
    }

    public float method_6032() {
        return health;
    }

    public float method_6063() {
        return maxHealth;
    }

    /**
     * This stub replaces any instance of the same effect outright, unlike the game, which merges
     * it with the old one.
     */
    public void method_6092(class_1293 effect) {
        effects.removeIf(e -> e.effect == effect.effect);
        effects.add(effect);
    }

    @Override
    public void tick() {
        super.tick();
        if (hurtTime > 0) {
            hurtTime--;
        }
        effects.forEach(e -> e.duration--);
        effects.removeIf(e -> e.duration <= 0);
    }
}
