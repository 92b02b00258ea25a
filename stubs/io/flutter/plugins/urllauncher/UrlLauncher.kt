// Stands in for the URL launcher plugin: opens a URL from the foreground activity.
package io.flutter.plugins.urllauncher

import android.app.Activity
import android.content.Intent
import android.net.Uri

class UrlLauncher(private val activity: Activity?) {
    fun openUrlInApp(
        url: String, allowCustomTab: Boolean, webViewOptions: WebViewOptions, browserOptions: BrowserOptions
    ): Boolean {
        val activity: Activity = activity ?: throw k5.b_2("NO_ACTIVITY", "Launching a URL needs a foreground activity.")
        // Ignores the options; the plugin opens a custom tab or its web view activity.
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        return true
    }
}

class WebViewOptions

class BrowserOptions
