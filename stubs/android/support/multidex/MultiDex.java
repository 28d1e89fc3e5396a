// Stand-in for the support library's MultiDex: the JVM loads every class, so there is nothing to install.
package android.support.multidex;

import android.content.Context;

public final class MultiDex {

    public static void install(Context context) {
    }
}
