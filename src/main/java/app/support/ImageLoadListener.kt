package app.support

import android.view.View
import coil3.request.ErrorResult
import coil3.request.ImageRequest
import coil3.request.SuccessResult

/**
 * Shows [imageView] once its image has loaded; hides [container] when the image can't be loaded,
 * so a missing image leaves no empty space.
 */
class ImageLoadListener(
    private val imageView: View,
    private val container: View,
) : ImageRequest.Listener {

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        imageView.visibility = View.VISIBLE
    }

    override fun onError(request: ImageRequest, result: ErrorResult) {
        container.visibility = View.GONE
    }
}
