/*
 * Declares the "group" event, which carries an empty property map.
 */
package ly.iterative.itly

class Group : Event("group", mapOf(), "group", "207.0.0")
