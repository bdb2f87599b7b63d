/*
 * Makes a loader result for each resource request handed to it.
 */
package resource

interface ResourceListener {
    fun createResourceLoader(request: ResourceRequest): ResourceResult
}
