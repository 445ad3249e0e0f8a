package core

import app.sync.ImplHolder

/**
 * Makes sure the shared event pool (ImplHolder.impl) exists before agents are built: the agents
 * subscribe to it in their constructors, and an AgentCenter installs a fresh one when it is made.
 */
object CoreInitializer {
    fun ensureInitialized() {
        try {
            ImplHolder.impl
        } catch (e: UninitializedPropertyAccessException) {
            ImplHolder.reset()
        }
    }
}
