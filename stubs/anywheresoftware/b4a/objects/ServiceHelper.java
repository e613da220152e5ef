// Stand-in for the B4A runtime's ServiceHelper (written from its callers in this project).
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;

/** The `Service` object of a service module. */
public class ServiceHelper {
    private final Service service;

    public ServiceHelper(Service service) {
        this.service = service;
    }

    /** Called once per process by each service module; nothing process-wide needs preparing here. */
    public static void init() {
    }

    /**
     * Makes every activity and service wait until the `starter` service has run its Service_Create:
     * their start-up runnables are queued until the starter calls runWaitForLayouts.
     */
    public static class StarterHelper {
        private static boolean starterCreated;
        private static final ArrayList<Runnable> waiting = new ArrayList<Runnable>();

        private static Class<?> starterClass() {
            try {
                return Class.forName(BA.applicationContext.getPackageName() + ".starter");
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }

        /** Starts the starter service when its process BA does not exist yet. */
        private static void startStarter(Context context) {
            Class<?> starter = starterClass();
            if (BA.findBA(starter) == null)
                context.startService(new Intent(context, starter));
        }

        /**
         * True when the activity may go on now; otherwise the starter is started and waitForLayout runs
         * once it is created. The last argument is not used (the generated code passes false).
         */
        public static boolean startFromActivity(Activity activity, BA processBA, Runnable waitForLayout, boolean notUsed) {
            if (starterCreated)
                return true;
            startStarter(activity);
            addWaitForLayout(waitForLayout);
            return false;
        }

        /** True when another service may raise its Service_Create now; otherwise starts the starter. */
        public static boolean startFromServiceCreate(BA processBA, boolean notUsed) {
            if (starterCreated)
                return true;
            startStarter(processBA.context);
            return false;
        }

        /** Runs the start handler now and returns true once the starter is created; else returns false. */
        public static boolean onStartCommand(BA processBA, Runnable handleStart) {
            if (!starterCreated)
                return false;
            handleStart.run();
            return true;
        }

        public static void addWaitForLayout(Runnable r) {
            waiting.add(r);
        }

        /** Each queued runnable is taken off the queue when it is run, so nothing is left to remove. */
        public static void removeWaitForLayout() {
        }

        /** Called by the starter after its Service_Create: the queued start-ups go on, in order. */
        public static boolean runWaitForLayouts() {
            starterCreated = true;
            boolean any = !waiting.isEmpty();
            for (Runnable r : waiting)
                BA.handler.post(r);
            waiting.clear();
            return any;
        }

        /** The intent that started the service; a receiver's intent travels in the b4a_internal_intent extra. */
        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper service, BA processBA) {
            IntentWrapper iw = new IntentWrapper();
            Intent inner = intent == null ? null : (Intent) intent.getParcelableExtra("b4a_internal_intent");
            iw.setObject(inner != null ? inner : intent);
            return iw;
        }

        /** Starts the service for a broadcast receiver; the flag and class argument are not used. */
        public static void startServiceFromReceiver(Context context, Intent intent, boolean notUsed, Class<?> notUsedClass) {
            context.startService(intent);
        }
    }
}
