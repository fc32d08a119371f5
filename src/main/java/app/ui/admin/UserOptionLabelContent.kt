package app.ui.admin

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.briteren.app.model.UserProfile

// Label of a user button in the custody transfer list; the selected user gets a check mark
@Composable
fun RowScope.UserOptionLabelContent(user: UserProfile, selectedUserId: MutableState<*>) {
    // Compared by equals on an untyped state, so the mark needs a matching value type.
    Text(if (selectedUserId.value == user.id) "\u2714 ${user.name}" else user.name)
}
