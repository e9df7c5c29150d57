// Stand-in for android-gif-drawable (pl.droidsonroids.gif): the listener of finished loops.
package pl.droidsonroids.gif;

public interface AnimationListener {
    void onAnimationCompleted(int loopNumber);
}
