/*
 * Extends the timeline item listener with a callback for a card's CTA tap.
 */
package com.melrara.android.classes.coachsession

import com.melrara.android.classes.TimelineItemListener
import com.melrara.android.classes.list.CCSCard

interface CCSCardListener : TimelineItemListener {
    fun onCTAClicked(card: CCSCard)
}
