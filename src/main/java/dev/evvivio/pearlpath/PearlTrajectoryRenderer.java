/*
 * Draws a predicted ender pearl flight path each frame while the local player holds a pearl in
 * either hand. render derives a launch point and velocity from the player's eye and look
 * direction, then trace steps a drag-and-gravity model tick by tick until it meets a block or
 * entity, falls far below the world, or runs out of ticks. The resulting points are trimmed near
 * the camera in first person and split into dashes by drawDashedTrajectory. Each dash is emitted
 * through addLine into one lines buffer that render flushes before popping its pose.
 */
package dev.evvivio.pearlpath;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

import org.joml.Matrix4f;

final class PearlTrajectoryRenderer {
    /**
     * Caps the simulation, so trace returns at most MAX_TICKS + 1 points.
     */
    private static final int MAX_TICKS = 150;
    private static final double INITIAL_SPEED = 1.5D;
    /**
     * Each tick velocity is multiplied by DRAG and then loses GRAVITY vertically, so a velocity of
     * 0 drops to -0.03 after one tick and -0.0597 after two.
     */
    private static final double DRAG = 0.99D;
    private static final double GRAVITY = 0.03D;
    /**
     * Entity boxes are inflated by this radius, so a pass within 0.125 of a box counts as a hit.
     */
    private static final double PEARL_RADIUS = 0.125D;
    private static final double FACE_CLIP_DISTANCE = 0.45D;
    /**
     * One dash period is 0.35 drawn plus 0.21 skipped, 0.56 in total.
     */
    private static final double DASH_LENGTH = 0.35D;
    private static final double DASH_GAP = 0.21D;

    private PearlTrajectoryRenderer() {
    }

    static void render(RenderLevelStageEvent event) {
        // The event fires once per stage, and filtering to one stage draws the path once per
        // frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) {
            return;
        }

        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        ClientLevel level = mc.level;
        if (player == null || level == null || mc.options.hideGui) {
            return;
        }

        if (!player.getMainHandItem().is(Items.ENDER_PEARL) && !player.getOffhandItem().is(Items.ENDER_PEARL)) {
            return;
        }

        // Eye position and look are interpolated with the partial tick so the line moves smoothly
        // with the camera between ticks.
        float partialTick = event.getPartialTick().getGameTimeDeltaPartialTick(false);
        Vec3 camera = event.getCamera().getPosition();
        Vec3 look = player.getViewVector(partialTick).normalize();
        Vec3 physicalStart = player.getEyePosition(partialTick).add(0.0D, -0.1D, 0.0D);

        Vec3 motion = player.getDeltaMovement();
        // Player motion is added to the throw, but vertical motion only counts while airborne;
        // walking at 0.1 along x while looking level gives roughly 1.5 along the look plus 0.1 on
        // x.
        Vec3 velocity = look.scale(INITIAL_SPEED).add(
                motion.x,
                player.onGround() ? 0.0D : motion.y,
                motion.z
        );

        Trajectory prediction = trace(level, player, physicalStart, velocity);
        // A line needs at least two points.
        if (prediction.points().size() < 2) {
            return;
        }

        // A copy is trimmed, so the impact cross below still reads the untrimmed last point.
        List<Vec3> visible = new ArrayList<>(prediction.points());
        if (mc.options.getCameraType().isFirstPerson()) {
            // Move the first point forward so the line does not start inside the camera
            Vec3 face = visible.get(0);
            Vec3 first = visible.get(1);
            Vec3 firstSegment = first.subtract(face);
            double length = firstSegment.length();
            if (length > 1.0E-6D) {
                // The trim never exceeds 90% of the first segment, so a 1.5-long segment loses
                // 0.45 while a 0.3-long one loses 0.27.
                double clip = Math.min(FACE_CLIP_DISTANCE, length * 0.9D);
                visible.set(0, face.add(firstSegment.scale(clip / length)));
            }
        }

        PoseStack pose = event.getPoseStack();
        pose.pushPose();
        // Vertices are given in world coordinates, so the pose is shifted by the camera position
        // to make them camera-relative.
        pose.translate(-camera.x, -camera.y, -camera.z);
        try {
            Matrix4f matrix = pose.last().pose();
            MultiBufferSource.BufferSource buffers = mc.renderBuffers().bufferSource();
            VertexConsumer lines = buffers.getBuffer(RenderType.lines());
            drawDashedTrajectory(lines, matrix, visible);
            if (prediction.hitSomething()) {
                // Small cross marking the impact point
                Vec3 impact = prediction.points().get(prediction.points().size() - 1);
                double r = 0.12D;
                addLine(lines, matrix, impact.add(-r, 0, 0), impact.add(r, 0, 0), 190, 115, 245, 255);
                addLine(lines, matrix, impact.add(0, -r, 0), impact.add(0, r, 0), 190, 115, 245, 255);
                addLine(lines, matrix, impact.add(0, 0, -r), impact.add(0, 0, r), 190, 115, 245, 255);
            }
            // Flushing here draws the lines while the translated pose is still pushed.
            buffers.endBatch(RenderType.lines());
        } finally {
            // Popping in finally keeps the event's pose stack balanced even if drawing throws.
            pose.popPose();
        }
    }

    /**
     * Walks the polyline by distance from its start so dashes and colour run continuously across
     * point boundaries; zero-length segments are skipped.
     */
    private static void drawDashedTrajectory(VertexConsumer lines, Matrix4f matrix, List<Vec3> points) {
        double totalLength = 0.0D;
        for (int i = 1; i < points.size(); i++) {
            totalLength += points.get(i).distanceTo(points.get(i - 1));
        }
        if (totalLength < 1.0E-6D) {
            return;
        }

        double period = DASH_LENGTH + DASH_GAP;
        double travelled = 0.0D;
        for (int i = 1; i < points.size(); i++) {
            Vec3 from = points.get(i - 1);
            Vec3 to = points.get(i);
            Vec3 displacement = to.subtract(from);
            double length = displacement.length();
            if (length < 1.0E-6D) {
                continue;
            }

            // Dash phase carries over between segments so the pattern stays continuous
            double offset = 0.0D;
            while (offset < length - 1.0E-6D) {
                // With 1.0 travelled and offset 0.2, phase is 1.2 % 0.56 = 0.08, a dash, so the
                // step runs up to 0.27 to reach the dash end.
                double phase = (travelled + offset) % period;
                boolean dash = phase < DASH_LENGTH;
                double step = Math.min(
                        length - offset,
                        dash ? DASH_LENGTH - phase : period - phase
                );
                if (step < 1.0E-6D) {
                    // Rounding can leave the phase just short of a boundary with a near-zero step,
                    // and this nudge keeps the loop advancing.
                    offset += 1.0E-5D;
                    continue;
                }

                if (dash) {
                    // Colour fades along the path
                    double progress = (travelled + offset) / totalLength;
                    // Progress 0 gives colour (100, 225, 240) and progress 1 gives (182, 147,
                    // 240).
                    int red = (int) (100.0D + progress * 82.0D);
                    int green = (int) (225.0D - progress * 78.0D);
                    int blue = 240;

                    Vec3 a = from.add(displacement.scale(offset / length));
                    Vec3 b = from.add(displacement.scale((offset + step) / length));
                    addLine(lines, matrix, a, b, red, green, blue, 205);
                }

                offset += step;
            }

            travelled += length;
        }
    }

    /**
     * Simulates one tick per step, testing the swept segment against block colliders and nearby
     * entities; the first hit ends the path at the contact point and marks it as a hit.
     */
    private static Trajectory trace(
            Level level,
            LocalPlayer thrower,
            Vec3 start,
            Vec3 velocity
    ) {
        List<Vec3> path = new ArrayList<>(MAX_TICKS + 1);
        Vec3 pos = start;
        path.add(pos);

        for (int tick = 0; tick < MAX_TICKS; tick++) {
            Vec3 next = pos.add(velocity);
            // Fluids are ignored, so the prediction passes through water and lava.
            BlockHitResult block = level.clip(new ClipContext(
                    pos,
                    next,
                    ClipContext.Block.COLLIDER,
                    ClipContext.Fluid.NONE,
                    thrower
            ));

            Vec3 end = block.getType() == HitResult.Type.MISS ? next : block.getLocation();
            double bestDistSq = pos.distanceToSqr(end);
            boolean hit = block.getType() != HitResult.Type.MISS;

            // Keep the closest entity hit if it comes before the block hit
            AABB sweep = new AABB(pos, next).inflate(PEARL_RADIUS + 0.15D);
            for (Entity target : level.getEntities(
                    thrower,
                    sweep,
                    entity -> entity.isPickable() && !entity.isSpectator()
            )) {
                Optional<Vec3> contact = target.getBoundingBox().inflate(PEARL_RADIUS).clip(pos, next);
                if (contact.isPresent()) {
                    double distanceSq = pos.distanceToSqr(contact.get());
                    // Squared distances from pos are compared, so whichever of block or entity is
                    // met first along the segment becomes the end point.
                    if (distanceSq < bestDistSq) {
                        bestDistSq = distanceSq;
                        end = contact.get();
                        hit = true;
                    }
                }
            }

            path.add(end);
            if (hit) {
                return new Trajectory(path, true);
            }

            // Stopping 16 blocks below the minimum build height reports no hit; that tick's end
            // point is already in the path.
            if (next.y < level.getMinBuildHeight() - 16) {
                break;
            }

            pos = next;
            // Drag is applied before gravity, matching the per-tick model.
            velocity = velocity.scale(DRAG).add(0.0D, -GRAVITY, 0.0D);
        }

        return new Trajectory(path, false);
    }

    /**
     * Writes one line segment as two vertices sharing a unit direction normal; segments shorter
     * than 1.0E-5 are dropped so the division cannot be by near zero.
     */
    private static void addLine(
            VertexConsumer buffer,
            Matrix4f matrix,
            Vec3 a,
            Vec3 b,
            int red,
            int green,
            int blue,
            int alpha
    ) {
        Vec3 difference = b.subtract(a);
        float length = (float) difference.length();
        if (length < 1.0E-5F) {
            return;
        }

        float nx = (float) difference.x / length;
        float ny = (float) difference.y / length;
        float nz = (float) difference.z / length;
        buffer.addVertex(matrix, (float) a.x, (float) a.y, (float) a.z)
                .setColor(red, green, blue, alpha)
                .setNormal(nx, ny, nz);
        buffer.addVertex(matrix, (float) b.x, (float) b.y, (float) b.z)
                .setColor(red, green, blue, alpha)
                .setNormal(nx, ny, nz);
    }

    /**
     * Points run from the launch point to the final position; hitSomething tells whether the last
     * point is a block or entity contact.
     */
    private record Trajectory(List<Vec3> points, boolean hitSomething) {
    }
}
