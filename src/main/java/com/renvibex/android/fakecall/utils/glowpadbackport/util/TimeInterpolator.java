/*
 * Interface that re-declares Android's Interpolator method under the TimeInterpolator name and
 * adds no members.
 */
package com.renvibex.android.fakecall.utils.glowpadbackport.util;

import android.view.animation.Interpolator;

public interface TimeInterpolator extends Interpolator {

    @Override
    public float getInterpolation(float input);

}
