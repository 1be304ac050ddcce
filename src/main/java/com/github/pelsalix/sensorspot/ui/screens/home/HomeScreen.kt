/*
 * Shows the app's home screen: a Scaffold with a bottom NavigationBar that switches among four
 * tabs rendered by a NavHost. One nav controller is shared by both parts. Tab clicks navigate
 * through it, and the highlighted tab is worked out from its current back stack entry, so the bar
 * and the shown screen stay in step.
 */
package com.github.pelsalix.sensorspot.ui.screens.home

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController

import com.github.pelsalix.sensorspot.ui.SensorSpotTheme

/**
 * This order sets the order of the bar items, and selectedIndex is an index into this list.
 */
private val navItems = listOf(NavItem.Publish, NavItem.Sensors, NavItem.Settings, NavItem.About)

@Composable
fun HomeScreen() {
    val navController = rememberNavController()
    // Follows the back stack, so the highlighted tab agrees with the screen shown after back and
    // recreation; Publish, the NavHost startDestination, until the first destination is set.
    val backStackEntry by navController.currentBackStackEntryAsState()
    // Picks the first tab whose route class matches the current destination. If none matches,
    // indexOfFirst gives -1 and the code falls back to Publish's index, 0.
    val selectedIndex = navItems
        .indexOfFirst { backStackEntry?.destination?.hasRoute(it.route::class) == true }
        .takeIf { it >= 0 } ?: navItems.indexOf(NavItem.Publish)

    Scaffold(
        bottomBar = {
            NavigationBar {
                navItems.forEach { item ->
                    NavigationBarItem(
                        selected = navItems.indexOf(item) == selectedIndex,
                        onClick = {
                            navController.navigate(item.route) {
                                // Save the current state when navigating
                                popUpTo(navController.graph.findStartDestination().id) {
                                    // Popping back to the start destination stops the stack from
                                    // growing with each tab switch. saveState keeps the popped
                                    // tabs' state so restoreState can bring it back when that tab
                                    // is picked again.
                                    saveState = true
                                }
                                // Tapping the tab already on top reuses it instead of stacking a
                                // second copy.
                                launchSingleTop = true
                                restoreState = true
                            }
                        },
                        icon = {
                            Icon(
                                item.icon,
                                contentDescription = item.label
                            )
                        },
                        label = {
                            Text(item.label)
                        }
                    )
                }
            }
        }
    ) { innerPadding ->
        NavHost(
            navController = navController,
            startDestination = Route.PublishScreen,
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
        ) {
            // These route types must match the routes in navItems. Otherwise that tab's hasRoute
            // check never matches and the highlight falls back to Publish.
            composable<Route.PublishScreen>(content = publishScreenContent)

            composable<Route.SensorsScreen>(content = sensorsScreenContent)

            composable<Route.SettingsScreen>(content = settingsScreenContent)

            composable<Route.AboutScreen>(content = aboutScreenContent)
        }
    }
}

@Preview(showSystemUi = true)
@Composable
fun HomeScreenPreview() {
    SensorSpotTheme {
        HomeScreen()
    }
}
