package com.torlafen.utils

/**
 * The version number of the library itself
 */
const val LIB_VERSION = "1.0.26"


/**
 * Compare whether the OTA version number is the latest version number
 */
fun String.isLatestVersion(otherVersion: String): Boolean {
    // Matches the first "V<major>.<minor>" anywhere in the string. A lowercase "v" or a missing
    // minor part gives no match. "V2.06" yields major 2 and minor 6, because toInt drops the
    // leading zero.
    val versionRegex = Regex("V(\\d+)\\.(\\d+)")

    val thisMatch = versionRegex.find(this)
    val otherMatch = versionRegex.find(otherVersion)

    // If either string holds no version, the result is false.
    if (thisMatch != null && otherMatch != null) {
        // A digit run too long for Int throws NumberFormatException here instead of returning
        // false.
        val thisMajor = thisMatch.groupValues[1].toInt()
        val thisMinor = thisMatch.groupValues[2].toInt()

        val otherMajor = otherMatch.groupValues[1].toInt()
        val otherMinor = otherMatch.groupValues[2].toInt()

        // A higher major wins whatever the minors are.
        if (thisMajor > otherMajor) {
            return true
        } else if (thisMajor == otherMajor && thisMinor > otherMinor) {
            return true
        } else if (thisMajor == otherMajor && thisMinor == otherMinor) {
            // Identical versions count as latest.
            return true
        }
    }

    return false
}


/**
 * Version number used for version comparison
 */
const val  COMPARED_VERSION = "V2.06"


/**
 * Send configuration commands to the micro head
 */
const val  WEIGHT_SEND_HEAD = "SETALL:"



/**
 * Enter factory mode
 */
const val FACTORY_MODE = 0

/**
 * Standard mode
 */
const val STANDARD_MODE = 1


/**
 * Measurement Engine Communication Protocol
 */
const val WEIGHT_PROTOCOL_DJ_CONTINUOUS = 0
const val WEIGHT_PROTOCOL_DH1_CONTINUOUS = 1
const val WEIGHT_PROTOCOL_DH2_CONTINUOUS = 2
const val WEIGHT_PROTOCOL_DH2_ASK = 3
const val WEIGHT_PROTOCOL_DB_CONTINUOUS = 4
const val WEIGHT_PROTOCOL_QH_CONTINUOUS = 5
const val WEIGHT_PROTOCOL_QHA_CONTINUOUS = 6

/**
 * Configuration Read - Maximum Range Options
 */
const val WEIGHT_MAX_RANGE_3000 = 0
const val WEIGHT_MAX_RANGE_6000 = 1
const val WEIGHT_MAX_RANGE_15000 = 2
const val WEIGHT_MAX_RANGE_30000 = 3
const val WEIGHT_MAX_RANGE_60000 = 4
const val WEIGHT_MAX_RANGE_150000 = 5
const val WEIGHT_MAX_RANGE_300000 = 6


/**
 *  Single minimum division (d1)
 */
const val WEIGHT_SINGLE_DIVISION_1 = 3
/**
 * Codes start at 3 rather than 0, so they are not zero-based indexes. Division 1 is code 3 and
 * division 100 is code 9.
 */
const val WEIGHT_SINGLE_DIVISION_2 = 4
const val WEIGHT_SINGLE_DIVISION_5 = 5
const val WEIGHT_SINGLE_DIVISION_10 = 6
const val WEIGHT_SINGLE_DIVISION_20 = 7
const val WEIGHT_SINGLE_DIVISION_50 = 8
const val WEIGHT_SINGLE_DIVISION_100 = 9


/**
 * Double minimum division (d2)
 */
const val WEIGHT_DOUBLE_DIVISION_1_2 = 0
const val WEIGHT_DOUBLE_DIVISION_2_5 = 1
const val WEIGHT_DOUBLE_DIVISION_5_10 = 2


/**
 * Decimal places of the division value
 */
const val WEIGHT_DECIMAL_0 = 0
const val WEIGHT_DECIMAL_1 = 1
const val WEIGHT_DECIMAL_2 = 2
const val WEIGHT_DECIMAL_3 = 3
const val WEIGHT_DECIMAL_4 = 4





/**
 * Communication Speed:
 */
const val WEIGHT_SPEED_TEN = 0
const val WEIGHT_SPEED_EIGHT = 1
const val WEIGHT_SPEED_SIX = 2
const val WEIGHT_SPEED_FOUR = 3
const val WEIGHT_SPEED_TWO = 4


/**
 * Zero tracking: off, 0.25d, 0.5d, 1d, 2d, 3d
 */
const val WEIGHT_ZERO_TRACKING_OFF = 0
/**
 * Underscores stand for the decimal point in the fraction of d, so 0_25D is 0.25d, as in the list
 * above.
 */
const val WEIGHT_ZERO_TRACKING_0_25D = 1
const val WEIGHT_ZERO_TRACKING_0_5D = 2
const val WEIGHT_ZERO_TRACKING_1D = 3
const val WEIGHT_ZERO_TRACKING_2D = 4
const val WEIGHT_ZERO_TRACKING_3D = 5







/**
 * Configuration File - Weight Data Type :
 */
const val WEIGHT_RATAIN = 0




/**
 * Communication baud rate:
 */
const val  WEIGHT_BAUDRATE_1200 = 0
/**
 * Codes rise with the rate, from 1200 as 0 to 9600 as 3.
 */
const val  WEIGHT_BAUDRATE_2400 = 1
const val  WEIGHT_BAUDRATE_4800 = 2
const val  WEIGHT_BAUDRATE_9600 = 3


/**
 * Communication mode: 0:Stabilisation, 1:change, 2:continuous conversion, 3: answer
 */
const val  WEIGHT_COMMUNICATION_STABLE = 0
const val  WEIGHT_COMMUNICATION_CHANGE = 1
const val  WEIGHT_COMMUNICATION_CONTINUOUS = 2
const val  WEIGHT_COMMUNICATION_ASK = 3


/**
 * Protocol switching
 */
const val  SCALE_CHANGE_PROTOCOL = 0




/**
 * Overload weight
 */
const val  OL_WEIGHT = "O"

/**
 * Negative overweight
 */
const val  UL_WEIGHT = "U"

/**
 * Weight stability
 */
const val STABLE_WEIGHT = "S"

/**
 * Zero Weight
 */
const val ZERO_WEIGHT = "Z"



/**
 * Gross weight
 */
const val  GROSS_WEIGHT = "G"

/**
 * Length of the weight data read by the read thread
 */
const val  READ_THREAD_WEIGHT_LENGTH = 31

/**
 * Weight unit
 */
const val  WEIGHT_UNIT = "kg"

/**
 * Read and write heads of the weight data
 */
const val  WEIGHT_READ_HEAD = "R"
const val  WEIGHT_WRITE_HEAD = "W"


/**
 * The carriage return and line feed of the data
 */
const val CR_LF = "\r\n"

/**
 * Hashtag#
 */
const val HASHTAG = "#"
/**
 * : Colon
 */
const val COLON = ":"
/**
 * = Equals sign
 */
const val EQUALS_SIGN = "="






/**
 * Scale type
 */
const val CAO_FEI_SCALE = 1


/**
 * Scale type
 */
const val MIR_LI_SCALE = 0



/**
 * Required size of the AD firmware file
 */
const val AD_FILE_SIZE = 28676



/**
 * Length of the data returned during a firmware update
 */
const val UPDATE_BACK_DATA_LENGTH = 7
