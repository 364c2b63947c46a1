/*
 * Declares the "context" event, which carries an empty property map.
 */
package ly.iterative.itly

class Context : Event("context", mapOf(), "context", "207.0.0")
