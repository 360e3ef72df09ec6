// Stand-in for Minecraft's KeyBinding (class_304): counts the presses of its key until they are taken.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    public static final List<class_304> ALL = new ArrayList<>();
    public final String translationKey;
    public final int code;
    private int timesPressed;

    /**
     * The category is ignored here, whereas the game's key binding keeps it.
     */
    public class_304(String translationKey, int code, class_11900 category) {
        this.translationKey = translationKey;
        this.code = code;
    }

    public void press() {
        timesPressed++;
    }

    public boolean method_1436() {
        if (timesPressed == 0) {
            return false;
        }
        timesPressed--;
        return true;
    }

    public static final class class_11900 {
        public static final class_11900 field_62556 = new class_11900();
    }
}
