/*
 * Tag text shown on a card: fixed labels for three known types, free text otherwise.
 */
package com.melrara.android.classes.list

sealed class ClassTypeTag(val text: String?) {
    object Virtual : ClassTypeTag("VIRTUAL")

    object GroupTraining : ClassTypeTag("GROUP TRAINING")

    object Studio : ClassTypeTag("STUDIO")

    class Unknown(text: String?) : ClassTypeTag(text)
}
