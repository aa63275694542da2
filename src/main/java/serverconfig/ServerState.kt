package serverconfig

/**
 * Defines the operational state of the server configuration.
 */
internal sealed class ServerState() {
    /**
     * Represents an enabled server state.
     *
     * @param onlyHighPriorityEvents A flag to control which types of events are processed.
     */
    internal class EnabledState(val onlyHighPriorityEvents: Boolean) : ServerState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is EnabledState) return false
            // Instances are equal by flag alone, so two separately built EnabledState(true)
            // compare equal.
            return onlyHighPriorityEvents == other.onlyHighPriorityEvents
        }

        override fun hashCode(): Int = onlyHighPriorityEvents.hashCode()

        override fun toString(): String = "Enabled(onlyHighPriorityEvents=$onlyHighPriorityEvents)"
    }

    /**
     * Represents a completely disabled server state.
     */
    internal object DisabledState : ServerState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is DisabledState
        }

        /**
         * There is only one DisabledState, so a fixed hash stays consistent with equals.
         */
        override fun hashCode(): Int = 264509867

        /**
         * The text is the short name, with no class prefix.
         */
        override fun toString(): String = "Disabled"
    }
}
