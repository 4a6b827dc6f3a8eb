package testsupport;

import android.os.AsyncTask;
import android.os.Looper;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlags;
import com.android.sdksandbox.flags.Flags;

import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.ThreadPoolExecutor;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's side of the tests: the stub server, the SDK 35 flag that LocalActivityManager needs,
 * and waiting for the app's AsyncTasks.
 */
public final class AppTest {
    private static FeatureFlags savedFlags;

    /**
     * The stub SOAP server on the port that assets/config.properties names, once per JVM: each
     * Robolectric sandbox loads this class anew, so the server is kept in the system properties.
     */
    public static void startServer() throws java.io.IOException {
        synchronized (System.class) {
            if (System.getProperties().get("stub.server") == null) {
                System.getProperties().put("stub.server", StubServer.start(18080));
            }
        }
    }

    /** On SDK 35 LocalActivityManager.startActivity fails unless this sandbox flag is off. */
    public static void allowLocalActivities() {
        savedFlags = ReflectionHelpers.getStaticField(Flags.class, "FEATURE_FLAGS");
        FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(savedFlags);
        flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
    }

    public static void restoreFlags() {
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", savedFlags);
    }

    /** Runs the main looper until no AsyncTask is running or queued and every onPostExecute ran. */
    public static void finishTasks() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 15000;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? quiet + 1 : 0;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
