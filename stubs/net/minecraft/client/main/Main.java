// Stand-in for the game's start: it loads the mod, builds a small world and prints what one frame drew.
package net.minecraft.client.main;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.evvivio.pearlpath.PearlPath;

import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource.BufferSource.Vertex;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;

public final class Main {
    private static final Minecraft MC = Minecraft.getInstance();

    private Main() {
    }

    /**
     * Unlike the game's entry point, which parses launch options and starts the client, this reads
     * yaw and pitch from the arguments and prints one frame's path.
     */
    public static void main(String[] args) {
        new PearlPath(BusBuilder.builder().build());
        buildWorld(args.length > 0 ? Float.parseFloat(args[0]) : 0.0F,
                args.length > 1 ? Float.parseFloat(args[1]) : 0.0F);
        List<Vertex> drawn = drawFrame(RenderLevelStageEvent.Stage.AFTER_PARTICLES);
        Vec3 impact = impact(drawn);
        int dashes = impact == null ? drawn.size() : drawn.size() - 6;
        System.out.printf("%d dash segments from %s to %s, impact cross at %s%n", dashes / 2,
                drawn.get(0).position(), drawn.get(dashes - 1).position(), impact == null ? "none" : impact);
    }

    // The player stands at the origin on a floor, facing +z: an entity is 8 blocks ahead, a wall 12.
    public static void buildWorld(float yaw, float pitch) {
        MC.level = new ClientLevel();
        MC.level.blocks.add(new AABB(new Vec3(-32.0D, -1.0D, -32.0D), new Vec3(32.0D, 0.0D, 32.0D)));
        MC.level.blocks.add(new AABB(new Vec3(-8.0D, 0.0D, 12.0D), new Vec3(8.0D, 8.0D, 13.0D)));
        MC.level.entities.add(new Entity());
        MC.level.entities.get(0).position = new Vec3(0.0D, 0.0D, 8.0D);
        MC.player = new LocalPlayer();
        MC.player.onGround = true;
        MC.player.mainHand = new ItemStack(Items.ENDER_PEARL);
        MC.player.yaw = yaw;
        MC.player.pitch = pitch;
    }

    public static List<Vertex> drawFrame(RenderLevelStageEvent.Stage stage) {
        Vec3 eyes = MC.player.getEyePosition(1.0F);
        // The pose starts at the camera, so what the mod draws comes out in world space.
        PoseStack pose = new PoseStack();
        pose.translate(eyes.x, eyes.y, eyes.z);
        List<Vertex> drawn = MC.renderBuffers().bufferSource().drawn;
        drawn.clear();
        // The partial tick is always 1 here, where the game passes the frame's fraction.
        NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, pose, runsNormally -> 1.0F, new Camera(eyes)));
        return drawn;
    }

    public static Vec3 impact(List<Vertex> drawn) {
        List<Vertex> cross = drawn.stream().filter(vertex -> vertex.alpha() == 255).toList();
        return cross.isEmpty() ? null : cross.get(0).position().add(cross.get(1).position()).scale(0.5D);
    }
}
