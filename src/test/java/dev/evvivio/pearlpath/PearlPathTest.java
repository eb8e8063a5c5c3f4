/*
 * Checks, through the stubbed client, the vertices the mod records for one frame: dash lengths and
 * colours, the impact cross and what it hits, when anything is drawn, and where the throw starts.
 * Main.main runs once to construct the mod. Each test then rebuilds the world and resets the
 * options, because the tests change the shared Minecraft singleton directly.
 */
package dev.evvivio.pearlpath;

import static net.neoforged.neoforge.client.event.RenderLevelStageEvent.Stage.AFTER_PARTICLES;
import static net.neoforged.neoforge.client.event.RenderLevelStageEvent.Stage.AFTER_SKY;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.MultiBufferSource.BufferSource.Vertex;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PearlPathTest {
    private static final Minecraft MC = Minecraft.getInstance();

    @BeforeAll
    static void startTheGameWhichLoadsTheModOnce() {
        Main.main(new String[0]);
    }

    @BeforeEach
    void aimAtTheFloor() {
        // Pitch 30 looks down along +z, so the path ends on the floor; rebuilding also discards
        // the previous test's changes to the player and level.
        Main.buildWorld(0.0F, 30.0F);
        // The options live outside buildWorld, so they are reset here.
        MC.options.hideGui = false;
        MC.options.cameraType = CameraType.FIRST_PERSON;
    }

    private static List<Vertex> draw() {
        return Main.drawFrame(AFTER_PARTICLES);
    }

    @Test
    void dashesFadeAlongThePathToACrossOnTheFloor() {
        List<Vertex> drawn = draw();
        // The cross's six vertices come after the dashes.
        List<Vertex> dashes = drawn.subList(0, drawn.size() - 6);
        // Vertices pair up into dashes, each at most 0.35 long.
        for (int i = 0; i < dashes.size(); i += 2) {
            assertTrue(dashes.get(i).position().distanceTo(dashes.get(i + 1).position()) <= 0.35D + 1.0E-4D);
        }
        assertEquals(new Vertex(drawn.get(0).position(), 100, 225, 240, 205), drawn.get(0));
        Vertex last = dashes.get(dashes.size() - 1);
        // By the last dash the colour has shifted toward red while alpha stays 205.
        assertTrue(last.red() > 160 && last.green() < 165 && last.alpha() == 205);

        Vec3 impact = Main.impact(drawn);
        assertEquals(0.0D, impact.y, 1.0E-4D);
        for (Vertex end : drawn.subList(dashes.size(), drawn.size())) {
            assertEquals(new Vertex(end.position(), 190, 115, 245, 255), end);
            // Main.impact takes the midpoint of the first two alpha-255 vertices, and all six must
            // lie 0.12 from it.
            assertEquals(0.12D, end.position().distanceTo(impact), 1.0E-4D);
        }
    }

    @Test
    void crossMarksTheNearestPickableContact() {
        // Aimed level, the path meets the entity's box, inflated by 0.125, at z 7.575, before the wall.
        MC.player.pitch = 0.0F;
        // The box front is 8 − 0.3 − 0.125 = 7.575.
        assertEquals(7.575D, Main.impact(draw()).z, 1.0E-4D);
        // Just behind the wall, the entity is met in the same tick as the wall, which comes first.
        MC.level.entities.get(0).position = new Vec3(0.0D, 0.0D, 13.2D);
        // The inflated box front is 13.2 − 0.425 = 12.775, past the wall face at 12.
        assertEquals(12.0D, Main.impact(draw()).z, 1.0E-4D);
        // Without blocks, a spectator is passed by and the path falls into the void.
        MC.level.entities.get(0).spectator = true;
        MC.level.blocks.clear();
        // Null means no alpha-255 vertices were drawn.
        assertNull(Main.impact(draw()));
    }

    @Test
    void drawsOnlyAfterParticlesWithAPearlInHandAndTheHudShown() {
        assertTrue(Main.drawFrame(AFTER_SKY).isEmpty());
        MC.options.hideGui = true;
        assertTrue(draw().isEmpty());
        MC.options.hideGui = false;
        // With the pearl moved to the offhand, the path is still drawn.
        MC.player.offhand = MC.player.mainHand;
        MC.player.mainHand = ItemStack.EMPTY;
        assertFalse(draw().isEmpty());
        MC.player.offhand = ItemStack.EMPTY;
        assertTrue(draw().isEmpty());
    }

    @Test
    void throwStartsBelowTheEyesAndTakesVerticalMotionOnlyWhileAirborne() {
        Vec3 throwPoint = MC.player.getEyePosition(1.0F).add(0.0D, -0.1D, 0.0D);
        // In first person the start is moved 0.45 along the first segment.
        Vec3 moved = throwPoint.add(MC.player.getViewVector(1.0F).scale(0.45D));
        assertEquals(0.0D, draw().get(0).position().distanceTo(moved), 1.0E-4D);
        MC.options.cameraType = CameraType.THIRD_PERSON_BACK;
        // In third person the first vertex is the throw point itself.
        assertEquals(0.0D, draw().get(0).position().distanceTo(throwPoint), 1.0E-4D);

        double still = Main.impact(draw()).z;
        MC.player.motion = new Vec3(0.0D, 0.5D, 0.0D);
        // On the ground, the upward motion changes nothing.
        assertEquals(still, Main.impact(draw()).z, 1.0E-4D);
        MC.player.onGround = false;
        assertTrue(Main.impact(draw()).z > still + 0.5D);
    }
}
