package unnamed

import com.melrara.android.model.club.TempCloseInfo
import com.melrara.android.ui.details.InfoTag
import com.melrara.android.R

/**
 * Maps a closure onto the same tag shape as the status tag. When there is no headline, the text
 * falls back to "Temporarily Closed".
 */
internal fun TempCloseInfo.toTempCloseUIData(): TempCloseUIData {
    return TempCloseUIData(
            infoTag = InfoTag(
                    text = this.headline ?: "Temporarily Closed",
                    backgroundColor = R.color.brand_light_yellow,
                    textColor = R.color.black
            ),
            message = this.message
    )
}
