/*
 * Fetches from the loader's data source using the given request parameters.
 */
package app.image.decode

import request.RequestParams

suspend fun ImageSourceCoroutine(imageLoader: ResourceLoader, options: RequestParams): Any? {
    return imageLoader.dataSource.fetch(options)
}
