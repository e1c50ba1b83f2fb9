package com.dalsabex.library

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context

/**
 * The application context for code that has no Context of its own. Nothing registers it: the
 * first read asks the framework for the running Application and keeps it.
 */
@SuppressLint("PrivateApi", "StaticFieldLeak")
object AppContext {

    private var app: Context? = null

    @get:JvmName("context")
    val context: Context
        get() = app ?: (Class.forName("android.app.ActivityThread")
            .getMethod("currentApplication").invoke(null) as Application)
            .applicationContext.also { app = it }

    fun getContext(): Context = context

    fun getAppContext(): Context = context

    fun get(): Context = context
}

fun getAppContext(): Context = AppContext.context
