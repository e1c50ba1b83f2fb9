package com.dalsabex.thermallib

/**
 * Marks a parameter class of the thermal library for a generated no-argument constructor (the
 * Kotlin no-arg compiler plugin), so native code can create it before filling its fields.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class NoArgsAnnotation
