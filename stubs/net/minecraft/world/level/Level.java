// Stand-in for the game's level: blocks as boxes, and entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;

public abstract class Level {
    public final List<AABB> blocks = new ArrayList<>();
    public final List<Entity> entities = new ArrayList<>();

    public BlockHitResult clip(ClipContext context) {
        // Hits carry no face or block position here.
        return blocks.stream()
                .flatMap(block -> block.clip(context.from, context.to).stream())
                .min(Comparator.comparingDouble(context.from::distanceToSqr))
                .map(contact -> new BlockHitResult(contact, false))
                .orElseGet(() -> new BlockHitResult(context.to, true));
    }

    // The level is small, so every entity is near the area.
    public List<Entity> getEntities(Entity except, AABB area, Predicate<? super Entity> filter) {
        return entities.stream().filter(entity -> entity != except && filter.test(entity)).toList();
    }

    /**
     * Fixed here; the game reads it from the dimension type.
     */
    public int getMinBuildHeight() { return -64; }
}
