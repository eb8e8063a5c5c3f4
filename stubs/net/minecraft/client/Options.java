// Stand-in for the game's options.
package net.minecraft.client;

public class Options {
    public boolean hideGui;
    public CameraType cameraType = CameraType.FIRST_PERSON;

    public CameraType getCameraType() { return cameraType; }
}
