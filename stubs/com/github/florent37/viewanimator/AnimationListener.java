// Replacement for ViewAnimator's listener types, written from the app's calls.
package com.github.florent37.viewanimator;

public interface AnimationListener {

    /** Told when the animation has finished (run to its end or been cancelled). */
    interface Stop {
        void onStop();
    }
}
