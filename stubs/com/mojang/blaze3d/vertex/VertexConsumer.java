// Stand-in for the game's vertex consumer.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

/**
 * Chainable vertex, color and normal setters only; the game's real interface declares more, such
 * as texture and light setters.
 */
public interface VertexConsumer {
    VertexConsumer addVertex(Matrix4f pose, float x, float y, float z);

    VertexConsumer setColor(int red, int green, int blue, int alpha);

    VertexConsumer setNormal(float normalX, float normalY, float normalZ);
}
