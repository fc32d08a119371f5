/*
 * Supplies lazy-list item content chosen by kind, plus a non-UI path that opens SQLite cursors.
 * Kinds 0 to 4 treat items as a list and render the element at the index the list passes in. Every
 * other kind treats items as a SupportSQLiteQuery, binds its arguments onto a platform SQLiteQuery
 * through an adapter, and returns a cursor over that query. ChatMessageCard draws the chat rows
 * for kind 0.
 */
package app.ui.chat

import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.SupportSQLiteProgram
import com.briteren.app.data.repository.ChatEntry
import com.briteren.app.model.Shipment
import app.navigation.CustodyRow
import app.ui.shipment.AdminMetricsListeners
import app.ui.supervisor.ClientByShipmentCardContent
import app.ui.supervisor.ClientByShipmentSummary

/** Contenido de elementos de listas perezosas según [kind]; el tipo por defecto crea cursores SQLite enlazando la consulta. */
class LazyItemContent(
    private val items: Any,
    private val kind: Int
) {
    @Composable
    operator fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        // Rendering kinds return Unit. The cursor path returns the new SQLiteCursor, so callers
        // must know which kind they built.
        when (kind) {
            0, 1, 2, 3, 4 -> {
                val scope = p1 as LazyItemScope
                // The index comes from the lazy list. An index outside items throws
                // IndexOutOfBoundsException, and an element of the wrong type for the kind throws
                // ClassCastException.
                val index = (p2 as Number).toInt()
                val item = (items as List<*>)[index]
                when (kind) {
                    0 -> {
                        val msg = item as ChatEntry
                        Card {
                            ChatMessageCard(msg)
                        }
                    }
                    1 -> {
                        val event = item as CustodyRow
                        // A custody row shows as "eventType - actorUid", for example "PICKUP -
                        // u42".
                        Text(
                            text = "${event.eventType} - ${event.actorUid}"
                        )
                    }
                    2 -> {
                        val row = item as Shipment
                        Card {
                            AdminMetricsListeners(row)
                        }
                    }
                    4 -> {
                        val summary = item as ClientByShipmentSummary
                        // Only client summaries stretch their card to the full width. Chat and
                        // shipment cards keep their content width.
                        Card(modifier = Modifier.fillMaxWidth()) {
                            ClientByShipmentCardContent(summary)
                        }
                    }
                    3 -> {
                        val line = item as String
                        // Each string line gets a bullet prefix, so "Ready" renders as "• Ready".
                        Text(
                            text = "• $line"
                        )
                    }
                }
            }
            else -> {
                // Database, driver and edit table may be null and are passed straight to the
                // cursor. The query itself must be non-null.
                val db = p1 as SQLiteDatabase?
                val masterQuery = p2 as SQLiteCursorDriver?
                val editTable = p3 as String?
                val query = p4 as SQLiteQuery
                val supportQuery = items as SupportSQLiteQuery
                // The adapter forwards every SupportSQLiteProgram call to the platform query, so
                // bindTo writes each argument onto the statement the cursor will use.
                val element = object : SupportSQLiteProgram {
                    override fun bindNull(index: Int) = query.bindNull(index)
                    override fun bindLong(index: Int, value: Long) = query.bindLong(index, value)
                    override fun bindDouble(index: Int, value: Double) = query.bindDouble(index, value)
                    override fun bindString(index: Int, value: String) = query.bindString(index, value)
                    override fun bindBlob(index: Int, value: ByteArray) = query.bindBlob(index, value)
                    override fun clearBindings() = query.clearBindings()
                    override fun close() = query.close()
                }
                // Arguments are bound before the cursor is created over the same query object.
                supportQuery.bindTo(element)
                return SQLiteCursor(masterQuery, editTable, query)
            }
        }
        return Unit
    }
}

/** One chat message: who wrote it, with which role, and the text. */
@Composable
fun ChatMessageCard(msg: ChatEntry) {
    Column(modifier = Modifier.padding(8.dp)) {
        // The heading line joins author and role, for example "op1 (DRIVER)", in the smaller label
        // style above the message text.
        Text("${msg.author} (${msg.role})", style = MaterialTheme.typography.labelMedium)
        Text(msg.message)
    }
}
