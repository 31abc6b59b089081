// Stand-in for the Mapbox Maps SDK v10/11 style extension (not served by Maven Central): called members only.
package com.mapbox.maps.extension.style.layers.properties.generated

enum class IconAnchor { CENTER, LEFT, RIGHT, TOP, BOTTOM, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT }

enum class IconRotationAlignment { MAP, VIEWPORT, AUTO }

enum class LineCap { BUTT, ROUND, SQUARE }

enum class LineJoin { BEVEL, ROUND, MITER }

enum class Visibility { VISIBLE, NONE }
