/*
 * Slide states an item can take: none, up or down.
 */
package com.melrara.android.ui.compose.drapanddrop.model

enum class SlideState {
    NONE, UP, DOWN
}
