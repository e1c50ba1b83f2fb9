/*
 * Returns the application context by asking the framework, through reflection, for the current
 * Application on each read. Every accessor below returns that one property.
 */
package com.dalsabex.library

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context

/**
 * The application context for code that has no Context of its own. Nothing registers it: each
 * read asks the framework for the running Application.
 */
@SuppressLint("PrivateApi", "StaticFieldLeak")
object AppContext {

    /**
     * The JVM getter is renamed because its default name, getContext, would clash with the
     * function of that name below.
     */
    @get:JvmName("context")
    val context: Context
        get() = (Class.forName("android.app.ActivityThread")
            .getMethod("currentApplication").invoke(null) as Application).applicationContext

    fun getContext(): Context = context

    fun getAppContext(): Context = context

    fun get(): Context = context
}

fun getAppContext(): Context = AppContext.context
