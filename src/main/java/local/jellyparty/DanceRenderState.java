/*
 * Lets a render state carry a DancePose from pose extraction to rendering.
 */
package local.jellyparty;

public interface DanceRenderState {
	DancePose jellyparty$getPose();
	void jellyparty$setPose(DancePose pose);
}
