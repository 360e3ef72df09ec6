// Stand-in for Minecraft's ClientWorld (class_638): a flat world, solid below y 64, with its players,
// mobs and time of day.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_638 {
    public final List<class_1657> players = new ArrayList<>();
    public final List<class_1297> entities = new ArrayList<>();
    public final class_5271 properties = new class_5271();

    public List<class_1657> method_18456() {
        return players;
    }

    public class_2680 method_8320(class_2338 pos) {
        return new class_2680(pos.method_10264() < 64);
    }

    public static class class_5271 {
        public long timeOfDay;

        public long method_217() {
            return timeOfDay;
        }
    }
}
