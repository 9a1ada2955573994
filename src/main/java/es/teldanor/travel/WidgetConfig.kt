/*
 * Gson target for the stored "shops" JSON that the widget reads.
 */
package es.teldanor.travel

data class WidgetConfig(
        val error: Error,
        val tcnumber: String,
        val shops: List<Shop>,
        val widget_config: List<Int>,
        val disabled_shops: List<Int>
)
