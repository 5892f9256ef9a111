/*
 * A single shared touch listener that overlays translucent black on a ConstraintWithBackground's
 * background on press and clears it on release or cancel. It returns false so the view's own touch
 * and click handling still runs.
 */
package com.dranotix.presencesdk.customui

import android.view.MotionEvent
import android.view.View
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat

// Darkens the background while the view is pressed.
internal object PressTintListener : View.OnTouchListener {

    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // The cast requires that the listener is only attached to ConstraintWithBackground
                // views.
                val v = view as ConstraintWithBackground
                val d = v.background
                // SRC_ATOP draws the tint only where the background already has pixels, so rounded
                // corners stay intact.
                d.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                    0x77000000,
                    BlendModeCompat.SRC_ATOP
                )
                v.invalidate()
            }
            // ACTION_UP and a cancelled gesture clear the tint.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val v = view as ConstraintWithBackground
                val d = v.background
                d.clearColorFilter()
                v.invalidate()
            }
        }
        return false
    }
}
