/* Stand-in for the editor host's class: what holds the state models, handed to a module's events. */
package ly.img.android.pesdk.backend.model.state.manager;

public interface SettingsHolderInterface {
}
