/*
 * Listener that the scale reader calls for each parsed weight frame, with its stable, tared and
 * zero flags, and for the calibration switch.
 */
package com.torlafen.data

/**
 * Events from the read thread: every weight frame, and the board's calibration switch.
 */
interface QHADCallback {
    fun onWeightUpdate(weight: WeightV2, isStable: Boolean, isTared: Boolean, isZero: Boolean)
    fun onCalibrationSwitchEvent()
}
