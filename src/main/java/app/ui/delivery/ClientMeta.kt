/*
 * Client name and phone, looked up by client uid for shipment cards.
 */
package app.ui.delivery

data class ClientMeta(val name: String, val phone: String)
