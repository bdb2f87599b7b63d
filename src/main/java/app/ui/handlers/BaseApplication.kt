/*
 * An abstract Application base that routes every context it hands out through LocaleContext.wrap:
 * the base context once in attachBaseContext, and the application context on every
 * getApplicationContext call, so callers never get the plain super context.
 */
package app.ui.handlers

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import app.core.LocaleContext
import app.core.LocaleDelegate

// Wraps the base and application contexts with the app's locale
abstract class BaseApplication : Application() {

    val localeDelegate = LocaleDelegate()

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LocaleContext.wrap(base))
    }

    override fun getApplicationContext(): Context = LocaleContext.wrap(super.getApplicationContext())

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LocaleContext.wrap(this)
    }
}
