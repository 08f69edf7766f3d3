/*
 * Triggers the provider's launch, resume and in-game task runs. Each method looks up TaskProvider
 * anew and does nothing if it is absent. Nothing here enforces an order between the three calls.
 */
package app.providers;

import app.router.ProviderRegistry;

import com.common.route.task.TaskProvider;

public class TaskHelper {

    public static void executeLaunch() {
        TaskProvider taskProvider = ProviderRegistry.getInstance().getProvider(TaskProvider.class);
        if (taskProvider != null) {
            taskProvider.executeLaunch();
        }
    }

    /**
     * Holds no state, so repeated resume calls each reach the provider.
     */
    public static void executeResume() {
        TaskProvider taskProvider = ProviderRegistry.getInstance().getProvider(TaskProvider.class);
        if (taskProvider != null) {
            taskProvider.executeResume();
        }
    }

    public static void executeGame() {
        TaskProvider taskProvider = ProviderRegistry.getInstance().getProvider(TaskProvider.class);
        if (taskProvider != null) {
            taskProvider.executeGame();
        }
    }

}
