package velreria.base.feature.camera

/**
 * One step of the ID photo flow: its title and subtitle, and its position (0 = first step).
 */
data class CameraPhotoData(var title: String? = null, var subTitle: String? = null, var progress: Int = 0)
