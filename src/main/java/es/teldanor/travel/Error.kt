/*
 * Immutable pair of an integer code and a message, compared by value.
 */
package es.teldanor.travel

data class Error(
    val code: Int,
    val message: String
)
