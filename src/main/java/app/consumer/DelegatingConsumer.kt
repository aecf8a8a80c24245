/*
 * Forwards each event to a listener assigned later, throwing NullPointerException while none is
 * set.
 */
package app.consumer

import util.Consumer

class DelegatingConsumer : Consumer<Object> {
  @JvmField
  var listener: Consumer<Object>? = null

  override fun accept(event: Object) {
    (listener ?: throw NullPointerException("Listener is not set.")).accept(event)
  }
}
