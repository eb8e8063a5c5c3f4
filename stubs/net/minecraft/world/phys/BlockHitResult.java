// Stand-in for the game's block hit result.
package net.minecraft.world.phys;

/**
 * No face, block position or inside flag.
 */
public class BlockHitResult extends HitResult {
    private final Vec3 location;
    private final boolean miss;

    public BlockHitResult(Vec3 location, boolean miss) {
        this.location = location;
        this.miss = miss;
    }

    public Type getType() { return miss ? Type.MISS : Type.BLOCK; }
    public Vec3 getLocation() { return location; }
}
