// Stand-in for Minecraft's Entity (class_1297): a named thing at a position, 0.6 wide and 1.8 tall.
package net.minecraft;

public class class_1297 {
    private final String name;
    protected double x;
    protected double y;
    protected double z;
    protected float yaw;
    protected float pitch;
    public float field_5982;
    public float field_6004;

    public class_1297(String name, double x, double y, double z) {
        this.name = name;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setPosition(double x, double y, double z, float yaw, float pitch) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public void tick() {
        field_5982 = yaw;
        field_6004 = pitch;
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    /**
     * This stub always returns false, unlike the game's entity, which returns true once it has
     * been removed from its world.
     */
    public boolean method_31481() {
        return false;
    }

    public class_238 method_5829() {
        return new class_238(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3);
    }

    public float method_5739(class_1297 other) {
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public double method_23320() {
        return y + 1.62;
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    /**
     * This stub always returns a zero vector, whereas the game returns the entity's stored
     * velocity.
     */
    public class_243 method_18798() {
        return new class_243(0, 0, 0);
    }
}
