// Stand-in for the game's pose stack.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import org.joml.Matrix4f;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>(List.of(new Pose()));

    public void pushPose() {
        Pose pose = new Pose();
        pose.pose.set(last().pose);
        poses.addLast(pose);
    }

    public void popPose() { poses.removeLast(); }
    public Pose last() { return poses.getLast(); }

    public void translate(double x, double y, double z) {
        last().pose.translate((float) x, (float) y, (float) z);
    }

    /**
     * Lacks the game's normal matrix; only the position matrix is kept.
     */
    public static final class Pose {
        private final Matrix4f pose = new Matrix4f();

        public Matrix4f pose() { return pose; }
    }
}
