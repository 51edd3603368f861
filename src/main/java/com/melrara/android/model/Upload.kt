package com.melrara.android.model

/**
 * The upload record POST uploads answers with. Callers only wait for it before sending the chunks,
 * so none of its keys are read.
 */
class Upload
