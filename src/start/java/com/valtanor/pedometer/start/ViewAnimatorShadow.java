/*
 * A Robolectric shadow for ViewAnimator that makes showNext do nothing when the animator has no
 * children, and otherwise delegates to ShadowViewAnimator.
 */
package com.valtanor.pedometer.start;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewAnimator;

/** The phone's ViewAnimator: like Android, showNext with no children does nothing (Robolectric's divides by zero). */
@Implements(ViewAnimator.class)
public class ViewAnimatorShadow extends ShadowViewAnimator {
    /**
     * The ViewAnimator this shadow is attached to, injected by Robolectric.
     */
    @RealObject ViewAnimator real;

    @Implementation
    @Override
    protected void showNext() {
        if (real.getChildCount() > 0) super.showNext();
    }
}
