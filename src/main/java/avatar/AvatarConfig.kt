package avatar

import app.build.AppContextHolder
import java.io.File

/**
 * Where the avatar picker keeps the camera photo, and the FileProvider authority it shares it
 * through (the package name, as ShareManager uses).
 */
object AvatarConfig {
    fun getPhotoDir(): String = File(AppContextHolder.getContext().cacheDir, "avatar_photo.jpg").absolutePath

    fun getFileProviderAuthority(): String = AppContextHolder.getContext().packageName
}
