package app.startup;

import com.wellenex.notemev3n.ui.MainActivity;

/**
 * Injector of MainActivity, implemented by the activity's component (ViewModelComponent).
 */
public interface ModelFactoryProvider {
    void injectMainActivity(MainActivity mainActivity);
}
