package com.melrara.android.ui.compose.core

import android.graphics.Rect
import android.view.ViewTreeObserver
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView

enum class Keyboard { Opened, Closed }

/** Share of the window height that the software keyboard must cover to count as open. */
private const val KEYBOARD_MIN_SHARE = 0.15

/** Whether the software keyboard is open over this composition's window, updated on each layout. */
@Composable
fun keyboardAsState(): State<Keyboard> {
    val keyboardState = remember { mutableStateOf(Keyboard.Closed) }
    val view = LocalView.current
    DisposableEffect(view) {
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val visible = Rect()
            view.getWindowVisibleDisplayFrame(visible)
            val windowHeight = view.rootView.height
            val covered = windowHeight - visible.bottom
            keyboardState.value = if (covered > windowHeight * KEYBOARD_MIN_SHARE) Keyboard.Opened else Keyboard.Closed
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)
        onDispose { view.viewTreeObserver.removeOnGlobalLayoutListener(listener) }
    }
    return keyboardState
}
