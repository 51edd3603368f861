/*
 * Minimal view contract that lets any presentation hand its presenter a Context.
 */
package com.melrara.android.controller;

import android.content.Context;

public interface BasePresentation {
    Context getApiContext();
}
