/*
 * Looks up the launcher activity through the package manager, builds it through Robolectric's full
 * lifecycle, and prints its title and class. It then walks the content view tree and prints each
 * text field's hint and text, and each label's text.
 */
package com.zalmelia.foodstore

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Starts the app as a launcher does, under Robolectric, and prints what its first screen shows. */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(intent.component!!.className) as Class<out Activity>
        val activity = Robolectric.buildActivity(screen, intent).setup().get()
        println("${activity.title} (${screen.simpleName})")
        show(activity.findViewById(android.R.id.content))
    }

    private fun show(view: View) {
        // `EditText` extends `TextView`, so it must be matched first or its hint would never
        // print.
        when (view) {
            is EditText -> println("[${view.hint}] ${view.text}")
            is TextView -> println(view.text)
            is ViewGroup -> (0 until view.childCount).forEach { show(view.getChildAt(it)) }
        }
    }
}
