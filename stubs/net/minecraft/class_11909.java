// Stand-in for Minecraft's Click (class_11909): a mouse click at GUI coordinates.
package net.minecraft;

public record class_11909(double comp_4798, double comp_4799, int method_74245) {
}
