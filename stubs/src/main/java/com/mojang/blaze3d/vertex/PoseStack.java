// Stand-in for the game's pose stack, on JOML matrices.
package com.mojang.blaze3d.vertex;

import java.util.*;
import org.joml.*;

public class PoseStack {
    /**
     * Holds only position matrices; the game's stack also keeps normals.
     */
    private final Deque<Matrix4f> stack = new ArrayDeque<>(List.of(new Matrix4f()));

    public Matrix4f pose() { return stack.peek(); }
    public void pushPose() { stack.push(new Matrix4f(pose())); }
    public void popPose() { stack.pop(); }
    public void translate(float x, float y, float z) { pose().translate(x, y, z); }
    public void mulPose(Quaternionf rotation) { pose().rotate(rotation); }
    public void scale(float x, float y, float z) { pose().scale(x, y, z); }
}
