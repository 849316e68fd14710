/*
 * Writes info-level log messages under one fixed tag, breaking long messages into 1024-character
 * pieces; null messages are dropped silently.
 */
package com.evlavik.xiaozhao.util

import android.util.Log

import kotlin.jvm.JvmStatic

object LogUtil {
    private var tag = "DLOG=="
    @JvmStatic
    fun log(msg: String?){
        if (msg == null) {
            return
        }
        if (msg.length > 1024){
            Log.i(tag, msg.subSequence(0, 1024).toString())
            // Recursing on the remainder means a 2500-character message logs as 1024, 1024, then
            // 452 characters.
            log(msg.subSequence(1024, msg.length).toString())
        }else{
            Log.i(tag, msg)
        }
    }
}
