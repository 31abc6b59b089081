package network.model

/**
 * The layout schema node; UiNode carries the serial name com.raltetia.network.model.LayoutSchemaModel.
 */
typealias LayoutSchemaModel = UiNode
