/*
 * Holds a tile's zoom, x and y coordinates as longs; Gson maps zoom to the JSON key "z".
 */
package tiles

import com.google.gson.annotations.SerializedName

/**
 * Tile ID in z/x/y format.
 */
@Deprecated(
  "This data class is deprecated, and will be removed in next major release.", ReplaceWith("CanonicalTileID"))
public data class TileID(
  /**
   * Z.
   */
  @SerializedName("z")
  public val zoom: Long,

  /**
   * X.
   */
  @SerializedName("x")
  public val x: Long,

  /**
   * Y.
   */
  @SerializedName("y")
  public val y: Long
)
