package com.melrara.android.web

import android.os.Bundle
import android.view.View
import com.melrara.android.provider.NavProvider

/*
 * Modal screens use the modal top navigation and hide our bottom navigation.
 */
class ModalWebFragment : WebFragment() {
    companion object {
        const val TAG = "ModalWebFragment"
        fun init(url: String, title: String?, hasTransparentBackground: Boolean = false): WebFragment {
            return ModalWebFragment().apply {
                arguments = ArgumentsBuilder()
                    .url(url)
                    .title(title)
                    .hasTransparentBackground(hasTransparentBackground)
                    .build()
            }
        }
    }

    /**
     * The safe cast skips the top bar setup when the host isn't a NavProvider.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setting the top navigation for a modal screen.
        (activity as? NavProvider)?.setTopNavBarForModalScreen(showBackButton = false)
    }

    /**
     * The hard cast makes NavProvider a precondition: any other host throws here. The bottom bar
     * is hidden before super.onStart().
     */
    override fun onStart() {
        // Hiding our fixed bottom navigation.
        (activity as NavProvider).hideBottomNavBar()

        super.onStart()
    }
}
