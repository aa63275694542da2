// Stand-in for the Dynatrace agent's self-monitoring (package selfmonitoring; not served by any registry here): reports nothing.
package selfmonitoring

open class SelfMonitor {
    open fun report(name: String, message: String) {}
}
