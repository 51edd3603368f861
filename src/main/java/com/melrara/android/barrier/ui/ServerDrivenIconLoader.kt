/*
 * Draws an icon described by a server-sent IconComponent, first looking for a bundled drawable
 * named after its symbol and otherwise loading the image from its URL with Coil. A drawable is
 * drawn as soon as it is found, while the URL path draws only once the painter reports success.
 * Both paths tint the image when the colour string parses and leave it untinted when it does not.
 */
package com.melrara.android.barrier.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import com.melrara.android.ui.serverdriven.IconComponent

@Composable
fun ServerDrivenIconLoader(
    modifier: Modifier = Modifier,
    serverDrivenIcon: IconComponent? = null,
    contentScale: ContentScale,
    contentDescription: String? = null,
) {
    var showSvg by remember { mutableStateOf(true) }
    val context = LocalContext.current

    // Holds the drawable id when one was found and null otherwise; the Image is drawn inside this
    // block as a side effect.
    val drawableRes = serverDrivenIcon?.materialSymbolName?.let { drawableName ->
        // Looking up a resource by name is slow, so the result is remembered per symbol name
        val idRes = remember(drawableName) {
            // For example, the symbol name "arrow-back" becomes the lookup name "ic_arrow_back" in
            // the app's drawable resources.
            val resourceId = context.resources.getIdentifier(
                "ic_${drawableName.replace('-', '_')}",
                "drawable",
                context.packageName
            )
            // A lookup returns 0 when no resource matches; that is mapped to null so the URL
            // fallback below runs.
            if (resourceId != 0) resourceId else null
        }

        // Parse the icon color; an invalid value gives no tint
        val parsedColor = remember(serverDrivenIcon?.iconColor) {
            serverDrivenIcon?.iconColor?.let { colorString ->
                try {
                    // Accepts forms such as "#FF0000" or "#80FF0000"; any other string makes
                    // parseColor throw, which gives no tint.
                    Color(android.graphics.Color.parseColor(colorString))
                } catch (_: Exception) {
                    null
                }
            }
        }

        idRes?.let { resId ->
            val iconPainter = painterResource(id = resId)
            // Apply color tinting if iconColor is available
            val colorFilter = parsedColor?.let { androidx.compose.ui.graphics.ColorFilter.tint(it) }
            Image(
                modifier = modifier,
                contentDescription = contentDescription,
                painter = iconPainter,
                contentScale = contentScale,
                colorFilter = colorFilter
            )
        }

        // This is the block's result, so drawableRes is null when the symbol name is absent or no
        // drawable matches.
        idRes
    }

    // Fall back to the icon URL when no local drawable was found
    if (drawableRes == null) {
        // When there is also no URL, nothing is drawn at all.
        serverDrivenIcon?.iconUrl?.let { iconURL ->
            // Load the icon from its URL at its original size
            val svgPainter: AsyncImagePainter = rememberAsyncImagePainter(
                model = ImageRequest.Builder(context)
                    .data(iconURL)
                    .size(Size.ORIGINAL)
                    .crossfade(true)
                    .build(),
            )

            // The painter's state is read during composition, so each change of load state
            // recomposes this branch. Only the Success branch draws anything, so the icon takes up
            // no space while loading or after a failure.
            when (svgPainter.state) {
                is AsyncImagePainter.State.Loading -> {

                }

                is AsyncImagePainter.State.Error -> {
                    showSvg = false
                }

                is AsyncImagePainter.State.Success -> {
                    // The caller's modifier goes on the Box, and the image fills the Box through
                    // matchParentSize, so the caller's size bounds the image.
                    Box(
                        modifier = modifier,
                        propagateMinConstraints = false,
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // Apply color tinting if iconColor is available
                        val colorFilter = serverDrivenIcon?.iconColor?.let { colorString ->
                            try {
                                androidx.compose.ui.graphics.ColorFilter.tint(
                                    Color(android.graphics.Color.parseColor(colorString))
                                )
                            } catch (_: Exception) {
                                null
                            }
                        }
                        Image(
                            modifier = Modifier.matchParentSize(),
                            painter = svgPainter,
                            contentDescription = contentDescription,
                            contentScale = contentScale,
                            colorFilter = colorFilter
                        )
                    }
                }

                // Empty is the painter's state before any request has been made.
                AsyncImagePainter.State.Empty -> {

                }
            }
        }
    }
}
