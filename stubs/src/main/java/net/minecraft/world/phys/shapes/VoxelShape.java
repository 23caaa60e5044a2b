// Stand-in for Minecraft 1.21.1's VoxelShape: a block's shape as a union of boxes in block units.
package net.minecraft.world.phys.shapes;

import java.util.List;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;

public final class VoxelShape {
    private final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) { this.boxes = List.copyOf(boxes); }

    public boolean isEmpty() { return boxes.isEmpty(); }
    public List<AABB> toAabbs() { return boxes; }

    public double min(Direction.Axis axis) {
        double m = Double.POSITIVE_INFINITY;
        for (AABB b : boxes) m = Math.min(m, b.min(axis));
        return m;
    }

    public double max(Direction.Axis axis) {
        double m = Double.NEGATIVE_INFINITY;
        for (AABB b : boxes) m = Math.max(m, b.max(axis));
        return m;
    }

    public AABB bounds() {
        if (isEmpty()) throw new UnsupportedOperationException("No bounds for empty shape.");
        return new AABB(min(Direction.Axis.X), min(Direction.Axis.Y), min(Direction.Axis.Z), max(Direction.Axis.X), max(Direction.Axis.Y), max(Direction.Axis.Z));
    }

    public void forAllBoxes(Shapes.DoubleLineConsumer c) { for (AABB b : boxes) c.consume(b.minX, b.minY, b.minZ, b.maxX, b.maxY, b.maxZ); }
    /**
     * Returns this; Minecraft's optimize builds a new shape with merged boxes.
     */
    public VoxelShape optimize() { return this; }
    public VoxelShape move(double dx, double dy, double dz) { return new VoxelShape(boxes.stream().map(b -> b.move(dx, dy, dz)).toList()); }
    /**
     * Compares box lists; Minecraft's VoxelShape keeps Object's identity equality.
     */
    @Override public boolean equals(Object o) { return o instanceof VoxelShape s && s.boxes.equals(boxes); }
    @Override public int hashCode() { return boxes.hashCode(); }
    @Override public String toString() { return "VoxelShape" + boxes; }
}
