/*
 * Draws one reorderable exercise card and connects the dragAndDrop modifier to the card's local
 * state. When a drag starts, onItemGrabbed sets isDragged, which raises, tilts and shadows the
 * card. When the card is dropped, onItemPlaced stores the from/to indices and sets itemPlaced,
 * which starts a LaunchedEffect that calls updateItemPosition only if the index changed. Other
 * cards move by one slot height through their slideState, which is animated into a vertical
 * offset. The top-level vars are shared by every card and are rewritten with density-based pixel
 * sizes on each composition.
 */
package com.melrara.android.ui.compose.drapanddrop.ui

import androidx.compose.animation.core.animateIntAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex

import coil.compose.AsyncImage

import com.melrara.android.R
import com.melrara.android.logging.data.ExerciseSet
import com.melrara.android.logging.domain.WorkoutHistoryExercise
import com.melrara.android.ui.compose.drapanddrop.model.ExerciseItem
import com.melrara.android.ui.compose.drapanddrop.model.SlideState
import com.melrara.android.ui.theme.primaryWithContrast

import kotlinx.coroutines.launch

/**
 * Slot height in pixels, shared by all cards and overwritten on every composition of any card,
 * then passed to dragAndDrop.
 */
private var itemHeight = 0
/**
 * Holds the particle_radius dimension converted to pixels and is reassigned on each composition.
 */
private var particleRadius = 0f
private var slotItemDifference = 0f
/**
 * Filled only once (see the isEmpty guard), so it keeps the pixel values from the density of the
 * first composition.
 */
private val particlesStreamRadii = mutableListOf<Float>()

@Composable
fun ExerciseCard(
    exerciseItem: ExerciseItem,
    slideState: SlideState,
    exerciseItems: List<ExerciseItem>,
    updateSlideState: (ExerciseItem, SlideState) -> Unit,
    updateItemPosition: (Int, Int) -> Unit,
    onEditClick: (ExerciseItem) -> Unit,
    onRemoveClick: (ExerciseItem) -> Unit,
) {

    val localDensity = LocalDensity.current

    val slotHeight = dimensionResource(id = R.dimen.image_size)

    val slotPadding = dimensionResource(id = R.dimen.slot_padding)

    // Converts the dp dimension to whole pixels for the current density, so offsets and drag maths
    // use the same pixel units.
    itemHeight = with(localDensity) { slotHeight.toPx() }.toInt()

    particleRadius = with(localDensity) { dimensionResource(id = R.dimen.particle_radius).toPx() }

    // Without this guard, each recomposition would add three more radii to the shared list.
    if (particlesStreamRadii.isEmpty())
        particlesStreamRadii.addAll(
            listOf(
                with(localDensity) { 6.dp.toPx() },
                with(localDensity) { 10.dp.toPx() },
                with(localDensity) { 14.dp.toPx() }
            )
        )

    // 18dp in pixels, for example 36f at a density of 2.
    slotItemDifference = with(localDensity) { 18.dp.toPx() }

    // Slides the card by exactly one slot: with itemHeight 100, UP gives -100, DOWN gives 100 and
    // NONE gives 0.
    val offsetYVal =
        if (slideState == SlideState.UP) -itemHeight else if (slideState == SlideState.DOWN) itemHeight else 0

    // Animates from the current offset to the new target each time slideState changes, so
    // neighbours glide into place instead of jumping.
    val offsetY by animateIntAsState(
        targetValue = offsetYVal,
        label = ""
    )

    // Remembered per card, so only the card being dragged is lifted, tilted and shadowed.
    val isDragged = remember { mutableStateOf(false) }

    // A zIndex of 1 draws the dragged card above its siblings, which stay at 0.
    val zIndex = if (isDragged.value) 1f else 0f

    val rotateZ = if (isDragged.value) -5f else 0f

    val cardElevation = if (isDragged.value) 8.dp else 0.dp

    // fromIndex and toIndex keep the drop result until the effect below reads them.
    val fromIndex = remember { mutableIntStateOf(0) }

    val toIndex = remember { mutableIntStateOf(0) }

    val itemPlaced = remember { mutableStateOf(false) }

    // Commits the reorder once the dragged card has been dropped
    LaunchedEffect(itemPlaced.value) {
        // Resetting itemPlaced to false after the commit lets the next drop change the key again
        // and restart the effect; if it stayed true, a second drop would not relaunch it.
        if (itemPlaced.value)
            launch {
                // A drop back into the same slot makes no update call.
                if (fromIndex.intValue != toIndex.intValue)
                    updateItemPosition(fromIndex.intValue, toIndex.intValue)
                itemPlaced.value = false
            }
    }

    // The full list is passed as slots, together with the pixel itemHeight; the animated offset,
    // zIndex and tilt come after dragAndDrop in the modifier chain.
    Box(
        modifier = Modifier
            .padding(horizontal = 8.dp)
            .height(slotHeight)
            .dragAndDrop(
                item = exerciseItem,
                slots = exerciseItems,
                itemHeight = itemHeight,
                updateSlideState = updateSlideState,
                hasHandle = true,
                onItemGrabbed = {
                    isDragged.value = true
                },
                onItemPlaced = { indexFrom: Int, indexTo: Int ->
                    isDragged.value = false
                    itemPlaced.value = true
                    fromIndex.intValue = indexFrom
                    toIndex.intValue = indexTo
                },
            )
            .offset { IntOffset(0, offsetY) }
            .zIndex(zIndex)
            .rotate(rotateZ),
        contentAlignment = Alignment.TopStart,
    ) {
        // The shadow comes before the clip so it is drawn outside the rounded shape; its elevation
        // is 0dp unless the card is dragged.
        Row(
            modifier = Modifier
                .shadow(cardElevation, RoundedCornerShape(8.dp))
                .clip(RoundedCornerShape(8.dp))
                .background(MaterialTheme.colorScheme.surfaceVariant)
                .padding(slotPadding)
                .align(Alignment.CenterStart)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Drag handle image, shown because dragAndDrop is called with hasHandle = true.
            Image(
                modifier = Modifier
                    .size(20.dp, 20.dp)
                    .align(Alignment.CenterVertically),
                painter = painterResource(R.drawable.drag_handle),
                contentDescription = ""
            )
            // Loads the poster with Coil into a 70dp square with rounded corners, filling its
            // height.
            AsyncImage(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .size(70.dp)
                    .clip(RoundedCornerShape(4.dp)),
                model = exerciseItem.workoutHistoryExercise.poster,
                contentDescription = "",
                contentScale = ContentScale.FillHeight
            )
            // weight(1f) gives the text column the width that is left over, which keeps the trash
            // icon at the end of the row.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The title is limited to one line and cut off with an ellipsis.
                Text(
                    modifier = Modifier.wrapContentWidth(Alignment.Start),
                    text = exerciseItem.title,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.Bold,
                    fontSize = 18.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Spacer(modifier = Modifier.height(4.dp))
                // The subtitle is drawn only when it is non-null; both spacers stay in place
                // either way.
                exerciseItem.subtitle?.let {
                    Text(
                        text = it,
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = 14.sp,
                    )
                }
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    modifier = Modifier.clickable {
                        onEditClick(exerciseItem)
                    },
                    text = "Edit",
                    color = MaterialTheme.colorScheme.primaryWithContrast,
                    fontWeight = FontWeight.Bold,
                    fontSize = 14.sp,
                )
            }
            // clickable comes after the padding, so the 12dp on each side is outside the tap area.
            Icon(
                modifier = Modifier
                    .height(20.dp)
                    .wrapContentWidth()
                    .align(Alignment.CenterVertically)
                    .padding(horizontal = 12.dp)
                    .clickable { onRemoveClick(exerciseItem) },
                painter = painterResource(id = R.drawable.ic_trash),
                contentDescription = "",
                tint = MaterialTheme.colorScheme.onSurface,
            )
        }
    }
}

/**
 * Preview with SlideState.NONE, an empty slot list and no-op callbacks, so the card shows with no
 * offset and does nothing when tapped.
 */
@DevicePreviews
@Composable
fun ExerciseCardPreview() {
    ExerciseCard(
        ExerciseItem(
            title = "La Sportiva Solution Women Solution Women",
            workoutHistoryExercise = WorkoutHistoryExercise(
                name = "Prueba 2 Prueba 2 Prueba 2 Prueba 2 Prueba 2 Prueba 2Prueba 2",
                poster = "https://images.example/fill/1920/1080/no/0/poster.jpg",
                streamId = 1,
                sets = listOf(
                    ExerciseSet(
                        reps = 20,
                    )
                )
            )
        ),
        slideState = SlideState.NONE,
        exerciseItems = mutableListOf(),
        { _, _ -> },
        { _: Int, _: Int -> },
        { _ -> },
        { _ -> },
    )
}
