/*
 * Lets the user drag, pinch-scale and twist-rotate the shown image by touch, turning each gesture
 * into a Matrix that is shown through the MATRIX scale type. onTouch tracks a mode (NONE, DRAG or
 * ZOOM). At the start of each gesture it snapshots the working matrix into savedMatrix, and every
 * move rebuilds the working matrix from that snapshot plus the change since the start. After each
 * event fixing() pulls a far-off translation back and copies the result into displayedMatrix,
 * which becomes the image matrix.
 */
package com.melrara.android.ui

import android.content.Context
import android.graphics.Matrix
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView

import androidx.appcompat.widget.AppCompatImageView

import kotlin.math.atan2
import kotlin.math.sqrt

class TouchEditableImageView : AppCompatImageView, View.OnTouchListener {

    /**
     * Working matrix that gestures edit; it keeps its last result from one gesture to the next.
     */
    private val _matrix = Matrix()
    var mode = 0
    var savedMatrix = Matrix()
    var displayedMatrix = Matrix()
    var start = PointF()
    var mid = PointF()
    /**
     * Finger distance when the second pointer went down; it is the base of the pinch scale ratio.
     */
    var oldDist = 1f
    var startRotation = 0f
    private var lastEvent: FloatArray? = null

    /**
     * The context must not be null, because the !! throws on null; each constructor makes the view
     * its own touch listener.
     */
    constructor(context: Context?) : super(context!!) {
        setOnTouchListener(
            this@TouchEditableImageView
        )
    }

    constructor(context : Context?, attrs : AttributeSet?) : super(context!!, attrs) {
        setOnTouchListener(
            this@TouchEditableImageView
        )
    }

    constructor(context: Context?, attrs : AttributeSet?, defStyleAttr : Int) : super(context!!, attrs, defStyleAttr) {
        setOnTouchListener(
            this@TouchEditableImageView
        )
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean{
        // The view must sit two levels inside a ScrollView, or the cast throws; asking the scroll
        // view not to intercept stops it from taking over the drag.
        val parent = v.parent.parent
        (parent as ScrollView).requestDisallowInterceptTouchEvent(true)
        val view = v as ImageView
        view.scaleType = ImageView.ScaleType.MATRIX
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                savedMatrix.set(_matrix)
                start[event.x] = event.y
                mode = DRAG
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                oldDist = spacing(event)
                // If the fingers are 10 px or less apart, mode stays as it was and no scale is
                // applied.
                if (oldDist > 10f) {
                    savedMatrix.set(_matrix)
                    midPoint(mid, event)
                    mode = ZOOM
                }
                lastEvent = FloatArray(4)
                lastEvent!![0] = event.getX(0)
                lastEvent!![1] = event.getX(1)
                lastEvent!![2] = event.getY(0)
                lastEvent!![3] = event.getY(1)
                startRotation = rotation(event)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> mode = NONE
            // Drag example: a down at (100, 200) and a move to (130, 180) give a translate of (30,
            // -20) on the saved matrix, so offsets are never added twice.
            MotionEvent.ACTION_MOVE -> if (mode == DRAG) {
                _matrix.set(savedMatrix)
                _matrix.postTranslate(
                    event.x - start.x,
                    event.y - start.y
                )
            } else if (mode == ZOOM && event.pointerCount == 2
            ) {
                val newDist = spacing(event)
                _matrix.set(savedMatrix)
                if (newDist > 10f) {
                    // Example: fingers 100 px apart at the start and 150 px apart now give a scale
                    // of 1.5 about the saved midpoint.
                    val scale = newDist / oldDist
                    _matrix.postScale(scale, scale, mid.x, mid.y)
                }
                if (lastEvent != null) {
                    val newRot = rotation(event)
                    // Angle change since the second finger went down, applied about the view's
                    // center.
                    val rotationDelta = newRot - startRotation
                    _matrix.postRotate(rotationDelta, (view.measuredWidth / 2).toFloat(),
                        (view.measuredHeight / 2).toFloat()
                    )
                }
            }

        }
        // fixing() must run first because it copies the clamped matrix into displayedMatrix, which is
        // what gets displayed.
        fixing()
        view.imageMatrix = displayedMatrix
        return true
    }

    // Keeps the image from being moved entirely out of the view bounds.
    fun fixing() {
        val m = FloatArray(9)
        _matrix.getValues(m)
        val m2 = FloatArray(9)
        displayedMatrix.getValues(m2)
        val viewWidth = width
        val viewHeight = height
        val drawable = drawable
        // With no drawable, displayedMatrix is left unchanged and the last displayed matrix stays.
        if(drawable == null)
            return
        val intrinsicWidth = drawable.intrinsicWidth
        val intrinsicHeight = drawable.intrinsicHeight
        // Scaled image size, taken from the x and y scale entries of the matrix.
        val imageWidth = (m[0] * intrinsicWidth).toInt()
        val imageHeight = (m[4] * intrinsicHeight).toInt()
        // Only the first matching case in this chain is changed on each call. Example: in a view
        // 500 px wide, a translate x of 600 is past 499, so it becomes 490.
        if (m[Matrix.MTRANS_X] > viewWidth - 1) {
            m[Matrix.MTRANS_X] = (viewWidth - 10).toFloat()
        } else if (m[Matrix.MTRANS_Y] > viewHeight - 1) {
            m[Matrix.MTRANS_Y] = (viewHeight - 10).toFloat()
        } else if (m[Matrix.MTRANS_X] < -(imageWidth - 1)) {
            m[Matrix.MTRANS_X] = (-(imageWidth - 10)).toFloat()
        } else if (m[Matrix.MTRANS_Y] < -(imageHeight - 1)) {
            m[Matrix.MTRANS_Y] = (-(imageHeight - 10)).toFloat()
        }
        _matrix.setValues(m)
        displayedMatrix.set(_matrix)
    }

    private fun rotation(event: MotionEvent): Float {
        // Angle of the vector from pointer 1 to pointer 0, in degrees from -180 to 180; dx 10 and
        // dy 10 give 45.
        val delta_x = event.getX(0) - event.getX(1)
        val delta_y = event.getY(0) - event.getY(1)
        val radians = atan2(delta_y.toDouble(), delta_x.toDouble())
        return Math.toDegrees(radians).toFloat()
    }

    private fun spacing(event: MotionEvent): Float {
        val x = event.getX(0) - event.getX(1)
        val y = event.getY(0) - event.getY(1)
        return sqrt(x * x + y * y)
    }

    private fun midPoint(point: PointF, event: MotionEvent) {
        val x = event.getX(0) + event.getX(1)
        val y = event.getY(0) + event.getY(1)
        point[x / 2] = y / 2
    }

    /**
     * Gesture mode values stored in mode.
     */
    companion object {
        const val NONE = 0
        const val DRAG = 1
        const val ZOOM = 2
    }
}
