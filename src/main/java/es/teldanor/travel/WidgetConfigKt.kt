/*
 * Extension helpers that split a WidgetConfig's shops by whether their cdTienda appears in
 * widget_config, under a fixed JVM class name.
 */
@file:JvmName("WidgetConfigKt")

package es.teldanor.travel

import android.util.Log

fun WidgetConfig.getShopsObjectDisabled() : MutableList<Shop> {
    val disabledShops : MutableList<Shop> = mutableListOf()
    // Keeps shops order; a shop goes here when its id is not listed.
    for (shop : Shop in this.shops) {
        var isInEnabledList = false
        // widget_config may be null when parsed by Gson
        this.widget_config?.let {
            isInEnabledList = it.contains(shop.cdTienda)
        }
        if (!isInEnabledList) {
            disabledShops.add(shop)
        }
    }
    return disabledShops
}

fun WidgetConfig.getShopsObjectEnabled() : MutableList<Shop> {
    val enabledShops : MutableList<Shop> = mutableListOf()
    // The result follows widget_config order, and a repeated id or two shops sharing a cdTienda
    // add entries more than once.
    for (i in this.widget_config.indices) {
        for (j in this.shops.indices) {
            if (this.widget_config[i] == this.shops[j].cdTienda) {
                Log.d("WidgetConfig", "\ngetIdShopsEnabled.get(i) -> ${widget_config[i]}" +
                        "\nshop.getShopId() -> ${shops[j].cdTienda}")
                enabledShops.add(shops[j])
            }
        }
    }
    return enabledShops
}
