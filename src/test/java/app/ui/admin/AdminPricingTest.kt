/*
 * Edits the second supervisor's fees on the pricing screen as administrator. A registration fee
 * that is not a number is refused with a validation message. Valid values are then saved, and
 * switching between the supervisors shows each one's own stored figures.
 */
package app.ui.admin

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.briteren.app.testing.ScreenTest
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdminPricingTest : ScreenTest() {
    /**
     * Matches an editable field by its label text.
     */
    private fun field(label: String) = compose.onNode(hasSetTextAction() and hasText(label))

    @Test fun aSupervisorsSavedFeeIsReadBack() {
        signInAs("administrador", "admin@briteren.test", "admin123")
        openFromMenu("Precios")
        waitForText("* Sergio Supervisor")
        compose.onNodeWithText("Sofia Supervisora").performClick()
        // A fee that is not a number is refused before anything is saved.
        field("Registro (2 pasajeros)").performTextReplacement("ciento")
        compose.onNodeWithText("Guardar precios del supervisor").performClick()
        // The message appears before any save, and the next replacement overwrites the invalid
        // text in the same field.
        waitForText("Verifica supervisor, registro y comisión.")
        field("Registro (2 pasajeros)").performTextReplacement("150.0")
        field("Comisión % (por adulto)").performTextReplacement("4.5")
        compose.onNodeWithText("Guardar precios del supervisor").performClick()
        waitForText("Precios actualizados.")
        compose.onNodeWithText("Sergio Supervisor").performClick()
        // The other supervisor still shows its own 120.0, so the save did not overwrite it;
        // switching back shows the saved 150.0 and 4.5.
        waitForText("120.0")
        compose.onNodeWithText("Sofia Supervisora").performClick()
        waitForText("150.0")
        compose.onNodeWithText("4.5").assertExists()
    }
}
