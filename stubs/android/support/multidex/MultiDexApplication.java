// Stand-in for the support library's MultiDexApplication: an Application that needs no secondary dex files.
package android.support.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}
