// Stand-in for the game's box.
package net.minecraft.world.phys;

import java.util.Optional;

/**
 * Corners are private here; the game's box has public minX through maxZ fields.
 */
public class AABB {
    private final Vec3 min;
    private final Vec3 max;

    public AABB(Vec3 a, Vec3 b) {
        min = new Vec3(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.min(a.z, b.z));
        max = new Vec3(Math.max(a.x, b.x), Math.max(a.y, b.y), Math.max(a.z, b.z));
    }

    public AABB inflate(double by) {
        return new AABB(min.add(-by, -by, -by), max.add(by, by, by));
    }

    public Optional<Vec3> clip(Vec3 from, Vec3 to) {
        Vec3 delta = to.subtract(from);
        double[][] axes = {
                {min.x, max.x, from.x, delta.x}, {min.y, max.y, from.y, delta.y}, {min.z, max.z, from.z, delta.z}
        };
        double enter = 0.0D;
        double exit = 1.0D;
        for (double[] axis : axes) {
            double near = (axis[0] - axis[2]) / axis[3];
            double far = (axis[1] - axis[2]) / axis[3];
            enter = Math.max(enter, Math.min(near, far));
            exit = Math.min(exit, Math.max(near, far));
        }
        // A segment that starts inside the box never enters it.
        return enter > 0.0D && enter <= exit ? Optional.of(from.add(delta.scale(enter))) : Optional.empty();
    }
}
