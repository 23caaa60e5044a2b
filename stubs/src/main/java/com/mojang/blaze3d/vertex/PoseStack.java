// Stand-in for Mojang's PoseStack: a stack of JOML pose and normal matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> stack = new ArrayDeque<>();

    public PoseStack() { stack.push(new Pose(new Matrix4f(), new Matrix3f())); }

    public void pushPose() { Pose p = last(); stack.push(new Pose(new Matrix4f(p.pose), new Matrix3f(p.normal))); }
    /**
     * Refuses to pop the base pose; Mojang's removes it.
     */
    public void popPose() { if (stack.size() > 1) stack.pop(); else throw new IllegalStateException("Pose stack underflow"); }
    public Pose last() { return stack.peek(); }
    public void translate(float x, float y, float z) { last().pose.translate(x, y, z); }

    public void scale(float x, float y, float z) {
        last().pose.scale(x, y, z);
        if (x != 0 && y != 0 && z != 0) last().normal.scale(1 / x, 1 / y, 1 / z);
    }

    public void mulPose(Quaternionf q) { last().pose.rotate(q); last().normal.rotate(q); }

    public static final class Pose {
        final Matrix4f pose;
        final Matrix3f normal;

        Pose(Matrix4f pose, Matrix3f normal) { this.pose = pose; this.normal = normal; }

        public Matrix4f pose() { return pose; }
        public Matrix3f normal() { return normal; }
    }
}
