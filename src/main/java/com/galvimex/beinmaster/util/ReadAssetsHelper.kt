/*
 * Reads a whole asset file as UTF-8 text and closes the stream; a missing file throws IOException
 * from open.
 */
package com.galvimex.beinmaster.util

import android.app.Application

class ReadAssetsHelper {
    companion object {
        fun getStringFromAssets(application: Application, filePath: String): String {
            return application.assets.open(filePath).bufferedReader().use { it.readText() }
        }
    }
}
