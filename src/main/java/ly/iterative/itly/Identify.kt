/*
 * Declares the "identify" event, which carries an empty property map.
 */
package ly.iterative.itly

class Identify : Event("identify", mapOf(), "identify", "207.0.0")
