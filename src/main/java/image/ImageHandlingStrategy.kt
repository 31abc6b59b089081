package image

/**
 * How a rendered experience gets its images. This default loads them over the network each time
 * (the experience's image loader keeps no disk cache), which is the only strategy the SDK uses.
 */
class ImageHandlingStrategy
