// Stand-in for the game's entity: every one is player-sized and pickable here.
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    public Vec3 position = new Vec3(0.0D, 0.0D, 0.0D);
    public Vec3 motion = new Vec3(0.0D, 0.0D, 0.0D);
    public boolean onGround;
    public float yaw;
    public float pitch;
    public boolean spectator;

    public Vec3 getDeltaMovement() { return motion; }
    public boolean onGround() { return onGround; }
    /**
     * Ignores the partial tick; eye height is fixed at 1.62.
     */
    public Vec3 getEyePosition(float partialTick) { return position.add(0.0D, 1.62D, 0.0D); }
    /**
     * The game's base entity returns false here.
     */
    public boolean isPickable() { return true; }
    public boolean isSpectator() { return spectator; }

    public Vec3 getViewVector(float partialTick) {
        // Yaw 0 looks toward +z, and a positive pitch looks down.
        double yawRadians = Math.toRadians(yaw);
        double pitchRadians = Math.toRadians(pitch);
        double horizontal = Math.cos(pitchRadians);
        return new Vec3(
                -Math.sin(yawRadians) * horizontal, -Math.sin(pitchRadians), Math.cos(yawRadians) * horizontal);
    }

    public AABB getBoundingBox() {
        return new AABB(position.add(-0.3D, 0.0D, -0.3D), position.add(0.3D, 1.8D, 0.3D));
    }
}
