/*
 * Single callback that receives the radio card a user picked.
 */
package com.melrara.android.select.radio

import com.melrara.android.model.station.radio.Card

interface RadioClickListener {
    fun onRadioClicked(card: Card)
}
