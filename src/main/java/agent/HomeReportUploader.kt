package agent

import upload.VideoUploader

/**
 * Home-screen side of IHomePlugin: report upload through the home activity and the switch for
 * native home dialogs.
 */
interface HomeReportUploader : VideoUploader {
    fun setDialogEnabled(enable: Boolean)
}
