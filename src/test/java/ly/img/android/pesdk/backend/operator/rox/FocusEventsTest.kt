/*
 * Checks that FocusSettings changes reach a bound RoxFocusOperation as its dirty flag. It covers
 * each kind of change, a value set to itself, a change made before binding, and an anonymous
 * subclass of the operation.
 */
package ly.img.android.pesdk.backend.operator.rox

import ly.img.android.pesdk.backend.model.state.FocusSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FocusEventsTest {
    private val stateHandler = StateHandler()
    private val settings = stateHandler.getStateModel(FocusSettings::class.java)

    private fun boundOperation(operation: RoxFocusOperation = RoxFocusOperation()) =
        operation.also { it.bindStateHandler(stateHandler) }

    @Test
    fun eachKindOfFocusChangeFlagsARegisteredOperationDirty() {
        val changes = listOf<FocusSettings.() -> Unit>(
            { focusMode = FocusSettings.MODE.RADIAL },
            { focusX = 0.2f },
            { focusOuterRadius = 0.6f },
            { intensity = 0.9f },
        )
        for (change in changes) {
            // A handler of its own each, so that no earlier change is replayed at registration.
            val stateHandler = StateHandler()
            val operation = RoxFocusOperation().also { it.bindStateHandler(stateHandler) }
            assertFalse(operation.isDirty)
            stateHandler.getStateModel(FocusSettings::class.java).change()
            assertTrue(operation.isDirty)
        }
    }

    @Test
    fun settingAValueItAlreadyHasFiresNothing() {
        val operation = boundOperation()
        // FocusSettings fires only when the new value differs from the old, so these assignments
        // fire nothing.
        settings.focusAngle = settings.focusAngle
        settings.focusMode = settings.focusMode
        assertFalse(operation.isDirty)
    }

    @Test
    fun aFocusChangeBeforeRegistrationFlagsTheOperationAtRegistration() {
        settings.intensity = 0.9f
        // The intensity event fired before binding is expected to be replayed when binding
        // registers the operation.
        assertTrue(boundOperation().isDirty)
    }

    @Test
    fun aSubclassFindsItsParentsAccessor() {
        // An anonymous subclass is expected to be served by the accessor of RoxFocusOperation.
        val operation = boundOperation(object : RoxFocusOperation() {})
        // An object that no accessor serves is passed over.
        stateHandler.registerListener(Any())
        // focusY 0.7 differs from the default 0.5, so the position event fires.
        settings.focusY = 0.7f
        assertTrue(operation.isDirty)
    }
}
