/*
 * A Groupie item whose subclasses accept a Boolean-returning click handler over T.
 */
package com.melrara.android.collections.item

import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

abstract class ClickableItem<T> : Item<GroupieViewHolder>() {
    abstract fun handleClick(func: (T) -> Boolean): Boolean
}
