// Stand-in for Minecraft's StatusEffectInstance (class_1293): an effect and the ticks it has left.
package net.minecraft;

public class class_1293 {
    public final class_1294 effect;
    public int duration;

    public class_1293(class_1294 effect, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
    }
}
