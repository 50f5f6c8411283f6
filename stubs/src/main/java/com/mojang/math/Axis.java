// Stand-in for the game's rotation axes.
package com.mojang.math;

import org.joml.Quaternionf;

public interface Axis {
    Axis YP = degrees -> new Quaternionf().rotationY((float) Math.toRadians(degrees));

    Quaternionf rotationDegrees(float degrees);
}
