/*
 * Loads every user from the repository and publishes those whose role is exactly "SUPERVISOR" to
 * supervisorsState. If the selection is blank, it is filled with the first supervisor's id.
 */
package app.ui.admin

import androidx.compose.runtime.MutableState
import com.briteren.app.data.repository.UsersRepository
import com.briteren.app.model.UserProfile

class LoadSupervisorsAction(
    private val supervisorsState: MutableState<List<UserProfile>>,
    private val selectedIdState: MutableState<String>,
    private val repository: UsersRepository,
) {
    suspend fun invoke() {
        val all = repository.listUsers()
        val supervisors = all.filter { it.role == "SUPERVISOR" }
        supervisorsState.value = supervisors
        // Preselect the first supervisor when nothing is selected yet.
        val blank = selectedIdState.value.isBlank()
        if (blank) {
            val firstSupervisor = supervisorsState.value.firstOrNull()
            // With no supervisors the id becomes an empty string, so the selection stays blank and
            // is filled on the next load.
            val id = firstSupervisor?.id?.let { it } ?: ""
            selectedIdState.value = id
        }
    }
}
