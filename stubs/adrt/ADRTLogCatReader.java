// Stand-in for the on-device debugger hook of the IDE the app was written in. That IDE is a host program
// that is not here, so the hook does nothing.
package adrt;

import android.content.Context;

public final class ADRTLogCatReader {

    private ADRTLogCatReader() {
    }

    public static void onContext(Context context, String idePackage) {
    }
}
