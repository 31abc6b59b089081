/*
 * Pairs ASN.1 tag-class helpers with gesture settings overrides. The companion maps tag-class
 * values 64, 128 and 192 to APPLICATION, CONTEXT and PRIVATE, and any other value to UNIVERSAL,
 * either to reject a non-CONTEXT header or to label a tag. Each override casts this to
 * GesturesPlugin, so it throws on any instance that is not one, and replaces settings only when
 * the field differs from the wanted value.
 */
package app.util3

import asn1.Asn1Header

import com.mapbox.maps.ScreenCoordinate

import gestures.GesturesPlugin

/**
 * 手势设置编辑
 */
abstract class GesturesSettingsEditor : com.mapbox.maps.plugin.gestures.generated.b_2 {

    companion object {

        fun requireContextTag(header: Asn1Header) {
            val tagClass = header.tagClass
            if (tagClass != 128) {
                val found = when (tagClass) {
                    64 -> "APPLICATION"
                    128 -> "CONTEXT"
                    192 -> "PRIVATE"
                    else -> "UNIVERSAL"
                }
                throw IllegalStateException("Expected CONTEXT tag but found $found")
            }
        }

        fun describeTag(tag: Int, handlerTag: Int): String {
            val requester = when (tag) {
                64 -> "[APPLICATION "
                128 -> "[CONTEXT "
                192 -> "[PRIVATE "
                else -> "[UNIVERSAL "
            }

            // For example, tag 192 with handlerTag 3 gives "[PRIVATE 3]".
            return "$requester$handlerTag]"
        }
    }

    override fun u(coordinate: ScreenCoordinate) {
        val plugin = this as GesturesPlugin
        if (plugin.settings.j != coordinate) plugin.settings = plugin.settings.a().apply { this.j = coordinate }.a()
    }

    override fun w() {
        val plugin = this as GesturesPlugin
        if (plugin.settings.a) plugin.settings = plugin.settings.a().apply { a = false }.a()
    }

    override fun a() {
        val plugin = this as GesturesPlugin
        if (plugin.settings.q) plugin.settings = plugin.settings.a().apply { q = false }.a()
    }
}
