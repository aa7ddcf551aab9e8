/*
 * Scale-gesture listener with no overrides, so it keeps the inherited default callbacks.
 */
package com.jalsavel.hossam.manahegapplication.Helpers;

import android.view.ScaleGestureDetector;

public class OnPinchListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

}
