package com.melrara.android.extensions

// Given a function that is clicked on input val, e.g. "clickOnTab"
// returns a new function that does nothing if loading
fun <T> ((T) -> Unit).ifNotLoading(loading: Boolean): (T) -> Unit = if (loading) {
    {}
} else {
    // Returns the original function; loading is checked only once, when this is called.
    this
}

// Given a function that is clicked on, e.g. "clickOnTab"
// returns a new function that does nothing if loading
fun (() -> Unit).ifNotLoading(loading: Boolean): () -> Unit = {
    if (!loading) this()
}
