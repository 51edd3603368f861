/*
 * Composable entry points for the upload picture info screen, plain and wrapped in AppTheme.
 */
package com.melrara.android.auth.register.profile

import androidx.compose.runtime.Composable
import com.melrara.android.ui.theme.AppTheme

internal val uploadPictureInfoScreenContent: @Composable () -> Unit = {
    UploadPictureInfoScreen()
}

internal val themedUploadPictureInfoScreenContent: @Composable () -> Unit = {
    AppTheme {
        uploadPictureInfoScreenContent()
    }
}
