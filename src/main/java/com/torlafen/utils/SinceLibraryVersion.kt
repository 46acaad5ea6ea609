/*
 * Annotation retained at runtime that tags functions with a version string readable through
 * reflection.
 */
package com.torlafen.utils

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.RUNTIME)
@Target(
    AnnotationTarget.FUNCTION
)
annotation class SinceLibraryVersion(val s: String)
