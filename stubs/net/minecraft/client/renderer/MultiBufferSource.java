// Stand-in for the game's renderer: it records each vertex as drawn.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    class BufferSource implements MultiBufferSource, VertexConsumer {
        public final List<Vertex> drawn = new ArrayList<>();
        private Vec3 position;

        public VertexConsumer getBuffer(RenderType type) { return this; }

        public VertexConsumer addVertex(Matrix4f pose, float x, float y, float z) {
            Vector3f transformed = pose.transformPosition(x, y, z, new Vector3f());
            position = new Vec3(transformed.x, transformed.y, transformed.z);
            return this;
        }

        /**
         * A vertex is recorded only on setColor, after addVertex; normals are dropped.
         */
        public VertexConsumer setColor(int red, int green, int blue, int alpha) {
            drawn.add(new Vertex(position, red, green, blue, alpha));
            return this;
        }

        public VertexConsumer setNormal(float normalX, float normalY, float normalZ) { return this; }

        /**
         * Empty; the game's source draws the batch here.
         */
        public void endBatch(RenderType type) {
        }

        public record Vertex(Vec3 position, int red, int green, int blue, int alpha) {
        }
    }
}
