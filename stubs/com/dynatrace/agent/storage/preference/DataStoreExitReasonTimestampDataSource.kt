// Stand-in for the Dynatrace agent's store of the last exit-reason timestamp read (com.dynatrace.agent.storage.preference; not served by any registry here): stores nothing.
package com.dynatrace.agent.storage.preference

class DataStoreExitReasonTimestampDataSource
