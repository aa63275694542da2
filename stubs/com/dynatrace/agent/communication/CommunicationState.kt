// Stand-in for the Dynatrace agent's communication state (com.dynatrace.agent.communication; not served by any registry here).
package com.dynatrace.agent.communication

enum class CommunicationState { Active, Inactive }
