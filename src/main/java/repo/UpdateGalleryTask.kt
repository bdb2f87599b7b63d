/*
 * Receives each new app check token; the type admits null.
 */
package repo

interface UpdateGalleryTask {
    fun onAppCheckTokenChanged(token: String?)
}
