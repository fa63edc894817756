import java.util.Vector;

/**
 * The sparks of the login screen, one PathAnimation each, stepped every frame and dropped once
 * finished.
 */
public final class Particles {
    private Vector animations = new Vector();

    /**
     * kind 0 or 1 picks the PathAnimation path.
     */
    public final void spawn(int x, int y, int kind) {
        this.animations.addElement(new PathAnimation(x, y, kind));
    }

    public final void update() {
        for (int i = this.animations.size() - 1; i >= 0; --i) {
            PathAnimation animation = (PathAnimation) this.animations.elementAt(i);
            animation.step();
            if (animation.finished) {
                this.animations.removeElementAt(i);
            }
        }
    }
}
