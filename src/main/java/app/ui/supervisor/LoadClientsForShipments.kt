package app.ui.supervisor

import androidx.compose.runtime.MutableState
import com.briteren.app.data.lots.LotRepository
import com.briteren.app.data.repository.ShipmentsRepository
import com.briteren.app.data.repository.UsersRepository
import com.briteren.app.model.UserProfile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import java.util.Locale

internal class LoadClientsForShipments(
    private val lotRepository: LotRepository,
    private val userProfile: UserProfile,
    private val selectedLotIdState: MutableState<String?>,
    private val shipmentsState: MutableState<List<LotClientShipment>>,
    private val shipmentsRepository: ShipmentsRepository,
    private val clientNamesState: MutableState<Map<String, String?>>,
    private val errorState: MutableState<String?>,
    private val usersRepository: UsersRepository
) {
    /**
     * Bucle de refresco periódico para los clientes y sus envíos del lote.
     */
    public suspend fun run(scope: CoroutineScope): Unit {
        while (scope.isActive) {
            try {
                loadClients()
            } catch (t: Throwable) {
                errorState.value = t.message ?: "Error cargando clientes por envio"
            }
            delay(10000L)
        }
    }

    private suspend fun loadClients(): Unit {
        val myLotId = lotRepository.getMyLotId(userProfile.id)
        // The lot id is published before the blank check, so a missing lot also shows as null or
        // blank.
        selectedLotIdState.value = myLotId

        if (myLotId == null || myLotId.isBlank()) {
            shipmentsState.value = emptyList()
            return
        }

        /**
         * Leer envíos y luego resolver los nombres de los clientes de esos envíos.
         */
        val all = shipmentsRepository.listForRole("SUPERVISOR", userProfile.id)
        // listForRole returns shipments from every lot, so only rows for this supervisor's lot are
        // kept.
        val lotShipments = all.filter { s -> s.lotId == myLotId }

        val rows = lotShipments.map { s ->
            /**
             * El "cliente" operativo en el lote es el emisor;
             * si falta, usamos receptor como último recurso.
             */
            val senderUid = if (s.senderId.isNotBlank()) s.senderId else s.receiverId
            LotClientShipment(
                shipmentId = s.id,
                code = s.code,
                destination = s.destination,
                clientUid = senderUid,
                status = s.status.name.uppercase(Locale.ROOT)
            )
        }.sortedWith(compareByDescending { it.status })

        shipmentsState.value = rows

        /**
         * Solo se consultan los clientes que aún no tienen nombre en el mapa.
         */
        val uids = rows.map { it.clientUid }
        val uniqueUids = uids.filter { uid -> !uid.isBlank() }.distinct()
        // A uid gets a name only once. A failed lookup stores the uid itself, so it is never
        // fetched again while the map keeps it.
        val missingUids = uniqueUids.filter { uid -> !clientNamesState.value.containsKey(uid) }
        if (!missingUids.isEmpty()) {
            // All names are built in a copy and assigned in one go, so observers see a single
            // update.
            val nextMap = clientNamesState.value.toMutableMap()
            missingUids.forEach { uid ->
                val profile = runCatching { usersRepository.getUser(uid) }.getOrNull()
                // Nombre, o correo si el nombre está vacío, o el propio uid.
                val name = profile?.name?.let { n ->
                    if (n.isBlank()) profile.email.ifBlank { uid } else n
                } ?: uid
                nextMap[uid] = name
            }
            clientNamesState.value = nextMap
        }

        // An earlier error stays visible until a full pass succeeds.
        errorState.value = null
    }

}
