// Stand-in for Minecraft 1.21.1's Direction: the six faces with axes, planes, rotations and steps.
package net.minecraft.core;

import java.util.*;
import net.minecraft.util.StringRepresentable;

public enum Direction implements StringRepresentable {
    DOWN(1, -1, "down", Axis.Y, 0, -1, 0), UP(0, -1, "up", Axis.Y, 0, 1, 0),
    NORTH(3, 2, "north", Axis.Z, 0, 0, -1), SOUTH(2, 0, "south", Axis.Z, 0, 0, 1),
    WEST(5, 1, "west", Axis.X, -1, 0, 0), EAST(4, 3, "east", Axis.X, 1, 0, 0);

    private static final Direction[] BY_2D = {SOUTH, WEST, NORTH, EAST};
    private final int opposite, data2d, stepX, stepY, stepZ;
    private final String name;
    private final Axis axis;

    Direction(int opposite, int data2d, String name, Axis axis, int x, int y, int z) {
        this.opposite = opposite; this.data2d = data2d; this.name = name; this.axis = axis; stepX = x; stepY = y; stepZ = z;
    }

    public int get2DDataValue() { return data2d; }
    public Direction getOpposite() { return values()[opposite]; }
    public Axis getAxis() { return axis; }
    public int getStepX() { return stepX; }
    public int getStepY() { return stepY; }
    public int getStepZ() { return stepZ; }
    @Override public String getSerializedName() { return name; }
    public float toYRot() { return (data2d & 3) * 90; }
    public Direction getClockWise() { return horizontal(1); }

    private Direction horizontal(int turns) {
        if (axis == Axis.Y) throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        return from2DDataValue(data2d + turns);
    }

    /**
     * For a negative value this stub wraps with floorMod (-1 gives EAST), where the game takes the
     * absolute remainder (-1 gives WEST).
     */
    public static Direction from2DDataValue(int i) { return BY_2D[Math.floorMod(i, 4)]; }
    public static Direction fromYRot(double yRot) { return from2DDataValue((int) Math.floor(yRot / 90.0 + 0.5) & 3); }

    @Override public String toString() { return name; }

    public enum Axis implements StringRepresentable {
        X("x"), Y("y"), Z("z");
        private final String name;
        Axis(String name) { this.name = name; }
        public boolean isHorizontal() { return this != Y; }
        @Override public String getSerializedName() { return name; }
        public double choose(double x, double y, double z) { return this == X ? x : this == Y ? y : z; }
    }

    public enum Plane implements Iterable<Direction> {
        HORIZONTAL(NORTH, EAST, SOUTH, WEST), VERTICAL(UP, DOWN);
        private final Direction[] faces;
        Plane(Direction... faces) { this.faces = faces; }
        @Override public Iterator<Direction> iterator() { return Arrays.asList(faces).iterator(); }
    }
}
