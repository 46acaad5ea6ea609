/*
 * Singleton of shared scale state. It holds the latest WeightV2, which stays null until setWeight
 * is called, plus status flags and decimalCount, which Weight reads.
 */
package com.torlafen.data

object QHADScale {

    private var weight: WeightV2 ?= null
    var isStableStatus: Boolean = false
    var isZeroStatus: Boolean = false
    var isTaredStatus: Boolean = false
    var ULStatus: Boolean = false
    var OLStatus: Boolean = false
    var decimalCount: Int = 0

    fun setWeight(weight: WeightV2) {
        this.weight = weight
    }

    fun getWeight(): WeightV2? {
        return weight
    }

}
