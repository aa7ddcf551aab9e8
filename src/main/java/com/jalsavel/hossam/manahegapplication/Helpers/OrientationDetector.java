package com.jalsavel.hossam.manahegapplication.Helpers;

/**
 * The directions a device can be held in, as VisualTutorialActivity reads them from the
 * orientation sensor.
 */
public class OrientationDetector {

    public enum Direction {
        PORTRAIT, REVERSE_PORTRAIT, LANDSCAPE, REVERSE_LANDSCAPE
    }

    /**
     * The type of a listener for the screen's orientation; VisualTutorialActivity declares one.
     */
    public interface OrientationChangeListener {
    }
}
