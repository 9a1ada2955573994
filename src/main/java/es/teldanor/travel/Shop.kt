/*
 * Immutable value holder with one Int and four String properties, compared and copied by value.
 */
package es.teldanor.travel

data class Shop(
    val cdTienda:            Int,
    val dcTienda:            String,
    val dlURLLogo:           String,
    val dlURLEnlaceFormateado: String,
    val ofertaBase:          String
)
