/*
 * Hides PaletteActivity's fading view once its animation finishes. The activity is reached through
 * the owning SaveListener.
 */
package me.next.oneshot;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class PaletteFadeListener extends AnimatorListenerAdapter {

    final PaletteActivity.SaveListener owner;

    PaletteFadeListener(PaletteActivity.SaveListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // GONE also removes the view from layout, so it stops covering anything underneath.
        owner.activity.fadingView.setVisibility(View.GONE);
    }
}
