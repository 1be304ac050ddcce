/*
 * Renders the app's About screen as one composable: a centred, scrollable column with the app
 * name, its version, three fixed info rows and a feedback button. The version comes from the
 * package manager through getAppVersion, except in the inspection preview, where a fixed string is
 * shown instead. Tapping the button flips a remembered flag that opens a modal bottom sheet
 * holding a web view. That web view loads a form page and shows a progress bar while it loads.
 */
package com.github.pelsalix.sensorspot.ui.screens.about

import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Code
import androidx.compose.material.icons.filled.School
import androidx.compose.material.icons.filled.WifiOff
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.github.pelsalix.sensorspot.ui.SensorSpotTheme
import com.kevinnzou.web.LoadingState
import com.kevinnzou.web.WebView
import com.kevinnzou.web.rememberWebViewState

@Composable
fun AboutScreen() {
    // The vertical scroll keeps the rows and the feedback button reachable when the content is
    // taller than the screen.
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier.fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        val context = LocalContext.current
        Text("Sensor Spot", textAlign = TextAlign.Center, style = MaterialTheme.typography.headlineLarge)

        // supply a default value for the inspection preview
        val version = if (LocalInspectionMode.current) "v1.3.4" else "v${getAppVersion(context)}"
        // A failed lookup shows as "vUnknown", because getAppVersion returns "Unknown" and the "v"
        // prefix is still added.
        Text(version, textAlign = TextAlign.Center, style = MaterialTheme.typography.titleLarge)
        Spacer(modifier = Modifier.height(20.dp))
        // Fractions here and on the rows are of the column's full width, so the divider (70%) is
        // narrower than the rows (80%).
        HorizontalDivider(modifier = Modifier.fillMaxWidth(0.7f))
        Spacer(modifier = Modifier.height(50.dp))
        // The three rows share one layout: a title in titleLarge, a supporting sentence and a
        // leading icon with a content description.
        ListItem(
            modifier = Modifier.fillMaxWidth(0.8f),
            headlineContent = {
                Text("Offline app", style = MaterialTheme.typography.titleLarge)
            },
            supportingContent = {
                Text("Sensor Spot does not require an internet connection and performs all calculations locally onboard the device.")
            },
            leadingContent = {
                Icon(Icons.Default.WifiOff, "offline icon")
            }
        )
        ListItem(
            modifier = Modifier.fillMaxWidth(0.8f),
            headlineContent = {
                Text("An open-source project", style = MaterialTheme.typography.titleLarge)
            },
            supportingContent = {
                Text("Sensor Spot welcomes 3rd party contributions and is freely available on GitHub.")
            },
            leadingContent = {
                Icon(Icons.Default.Code, "code icon")
            }
        )
        ListItem(
            modifier = Modifier.fillMaxWidth(0.8f),
            headlineContent = {
                Text("Developed for educational purposes", style = MaterialTheme.typography.titleLarge)
            },
            supportingContent = {
                Text("Sensor Spot is designed to provide a hands-on understanding of motion sensors and their real-world applications.")
            },
            leadingContent = {
                Icon(Icons.Default.School, "study icon")
            }
        )
        Spacer(modifier = Modifier.height(10.dp))

        // The flag survives recomposition, but it starts false again whenever AboutScreen leaves
        // and re-enters composition.
        var showSheet by remember { mutableStateOf(false) }
        // The web view state is created at screen level, outside the sheet, so it outlives each
        // open and close of the sheet.
        val state = rememberWebViewState("https://docs.google.com/forms/d/e/YOUR_FORM_ID/viewform?usp=header")
        TextButton(
            onClick = { showSheet = true },
            colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colorScheme.error)
        ) { Text("Give Feedback") }

        // The sheet is composed only while the flag is true, and dismissing it sets the flag back
        // to false.
        if (showSheet) {
            ModalBottomSheet(
                onDismissRequest = { showSheet = false }
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Copying the property into a local value lets the is check smart-cast it, so
                    // the progress lambda can read the Loading progress.
                    val loadingState = state.loadingState
                    if (loadingState is LoadingState.Loading)
                        // The bar appears only while the page is loading, and it disappears once
                        // the state leaves Loading.
                        LinearProgressIndicator(
                            modifier = Modifier.fillMaxWidth(),
                            progress = { loadingState.progress },
                        )
                    // JavaScript is enabled in onCreated, which runs on the platform WebView as it
                    // is built.
                    WebView(
                        state = state,
                        onCreated = { it.settings.javaScriptEnabled = true },
                        modifier = Modifier.fillMaxSize(),
                    )
                }
            }
        }
    }
}

/**
 * Flag 0 asks for no extra package details. A null versionName and a missing package both give
 * "Unknown" rather than an exception.
 */
private fun getAppVersion(context: Context): String {
    return try {
        context.applicationContext.packageManager
            .getPackageInfo(context.packageName, 0)
            .versionName
            ?: "Unknown"
    } catch (e: PackageManager.NameNotFoundException) { "Unknown" }
}

/**
 * In the preview LocalInspectionMode is true, so the package manager is never queried.
 */
@Preview
@Composable
fun AboutScreenPreview() {
    // The theme wrapper makes the MaterialTheme typography and colours resolve as they do in the
    // app.
    SensorSpotTheme {
        AboutScreen()
    }
}
