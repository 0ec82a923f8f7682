/*
 * Builds the app's single-activity Compose UI: the activity sets its content to ThamelClinicApp
 * inside a MaterialTheme, and that function wraps a Scaffold (top bar, bottom tab bar, content
 * area) in a modal side drawer. Navigation is state-driven. Every drawer item, every bottom tab
 * and the top bar's SOS action call viewModel.navigateTo, and the content area picks one screen by
 * matching the collected currentDestination. The drawer's open and close calls suspend, so they
 * run in a coroutine scope tied to the composition. One ClinicViewModel instance is passed to
 * every screen, so all of them share whatever state it holds.
 */
package com.example

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Assessment
import androidx.compose.material.icons.filled.Biotech
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.Emergency
import androidx.compose.material.icons.filled.HelpOutline
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.MedicalServices
import androidx.compose.material.icons.filled.People
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.NavigationDrawerItemDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.example.R
import com.example.ui.components.ClinicTopBar
import com.example.ui.screens.AppointmentsScreen
import com.example.ui.screens.EmergencyScreen
import com.example.ui.screens.GuidesAndFaqScreen
import com.example.ui.screens.HomeScreen
import com.example.ui.screens.LabTestsScreen
import com.example.ui.screens.ServicesScreen
import com.example.ui.screens.SpecialistsScreen
import com.example.ui.screens.SymptomCheckerScreen
import com.example.ui.theme.ClinicAccentGreen
import com.example.ui.theme.ClinicEmergencyRed
import com.example.ui.viewmodel.AppNavDestination
import com.example.ui.viewmodel.ClinicViewModel
import kotlinx.coroutines.launch

/**
 * Hosts the whole UI. It has no state or logic of its own beyond calling setContent once in
 * onCreate.
 */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MaterialTheme {
                ThamelClinicApp()
            }
        }
    }
}

/**
 * One bottom tab: the destination it shows, its icon and its label.
 */
data class BottomNavItem(
    val destination: AppNavDestination,
    val icon: ImageVector,
    val label: String
)

/**
 * Root composable. The default viewModel() argument returns the ViewModel scoped to the hosting
 * activity, so recompositions and configuration changes reuse the same instance instead of
 * creating a new one.
 */
@Composable
fun ThamelClinicApp(viewModel: ClinicViewModel = viewModel()) {
    /**
     * Collecting the flow as state makes this function recompose whenever the destination changes.
     * That single value drives the drawer highlight, the selected bottom tab and the screen shown
     * below.
     */
    val currentDestination by viewModel.currentDestination.collectAsState()
    /**
     * Remembered so the drawer keeps its open or closed position across recompositions; it starts
     * closed.
     */
    val drawerState = rememberDrawerState(initialValue = DrawerValue.Closed)
    /**
     * DrawerState.open and close are suspend functions, so click handlers need this
     * composition-scoped coroutine scope to call them.
     */
    val scope = rememberCoroutineScope()

    /**
     * The list order is the left-to-right order of the tabs. Only five of the eight destinations
     * appear here. SPECIALISTS, GUIDES_FAQ and EMERGENCY are reached through the drawer, the SOS
     * action or Home's onNavigate callback. While one of them is current, no tab shows as
     * selected.
     */
    val navItems = listOf(
        BottomNavItem(AppNavDestination.HOME, Icons.Default.Home, "Home"),
        BottomNavItem(AppNavDestination.SERVICES, Icons.Default.MedicalServices, "Services"),
        BottomNavItem(AppNavDestination.LAB_TESTS, Icons.Default.Biotech, "Tests"),
        BottomNavItem(AppNavDestination.SYMPTOM_CHECKER, Icons.Default.Assessment, "Symptoms"),
        BottomNavItem(AppNavDestination.APPOINTMENTS, Icons.Default.CalendarMonth, "Bookings")
    )

    /**
     * The drawer wraps the entire Scaffold, so when it opens it slides over the top bar and bottom
     * bar as well as the content.
     */
    ModalNavigationDrawer(
        drawerContent = {
            ModalDrawerSheet(
                modifier = Modifier.width(300.dp)
            ) {
                // Side menu header logo block
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.5f))
                        .padding(20.dp)
                ) {
                    Column {
                        Row(
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The 44dp primary-coloured circle with 2dp padding leaves 44 - 2*2 =
                            // 40dp of space, which exactly fits the 40dp logo. The result is a 2dp
                            // ring around the image.
                            Box(
                                modifier = Modifier
                                    .size(44.dp)
                                    .clip(CircleShape)
                                    .background(MaterialTheme.colorScheme.primary)
                                    .padding(2.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                Image(
                                    painter = painterResource(id = R.drawable.thamel_clinic_icon),
                                    contentDescription = "Logo",
                                    modifier = Modifier
                                        .size(40.dp)
                                        .clip(CircleShape),
                                    contentScale = ContentScale.Crop
                                )
                            }
                            // Horizontal gap between the logo circle and the two header text
                            // lines.
                            Spacer(modifier = Modifier.width(12.dp))
                            Column {
                                Text(
                                    text = "Sunrise Health Centre",
                                    fontWeight = FontWeight.Bold,
                                    style = MaterialTheme.typography.titleMedium
                                )
                                Text(
                                    text = "NMC Reg • sunrise-health.example",
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    fontSize = 11.sp
                                )
                            }
                        }
                        // Vertical gap between the logo row and the element below it in the header
                        // column.
                        Spacer(modifier = Modifier.height(10.dp))

                        Surface(
                            shape = RoundedCornerShape(6.dp),
                            color = ClinicAccentGreen.copy(alpha = 0.15f)
                        ) {

                        }
                    }
                }
                // Separates the header block from the destination list.
                HorizontalDivider()
                Spacer(Modifier.height(8.dp))

                // Navigation drawer menu list items
                AppNavDestination.entries.forEach { dest ->
                    val icon = when (dest) {
                        // This when is used as an expression, so it must cover every
                        // AppNavDestination entry. Adding a new entry will not compile until a
                        // branch is added here. Each branch pairs an icon with its default tint,
                        // and only EMERGENCY uses the red tint.
                        AppNavDestination.HOME -> Icons.Default.Home to MaterialTheme.colorScheme.primary
                        AppNavDestination.SERVICES -> Icons.Default.MedicalServices to MaterialTheme.colorScheme.primary
                        AppNavDestination.LAB_TESTS -> Icons.Default.Biotech to MaterialTheme.colorScheme.primary
                        AppNavDestination.SPECIALISTS -> Icons.Default.People to MaterialTheme.colorScheme.primary
                        AppNavDestination.SYMPTOM_CHECKER -> Icons.Default.Assessment to MaterialTheme.colorScheme.primary
                        AppNavDestination.APPOINTMENTS -> Icons.Default.CalendarMonth to MaterialTheme.colorScheme.primary
                        AppNavDestination.GUIDES_FAQ -> Icons.Default.HelpOutline to MaterialTheme.colorScheme.primary
                        AppNavDestination.EMERGENCY -> Icons.Default.Emergency to ClinicEmergencyRed
                    }

                    // One item per enum entry, in declaration order. An item is highlighted and
                    // bold when it matches currentDestination. A click first asks the ViewModel to
                    // navigate, then closes the drawer in a coroutine so the chosen screen is
                    // visible without a second tap. The label and icon colour are forced to red
                    // for EMERGENCY.
                    NavigationDrawerItem(
                        label = {
                            Text(
                                text = dest.label,
                                color = if (dest == AppNavDestination.EMERGENCY) ClinicEmergencyRed else MaterialTheme.colorScheme.onSurface,
                                fontWeight = if (currentDestination == dest) FontWeight.Bold else FontWeight.Normal
                            )
                        },
                        selected = currentDestination == dest,
                        onClick = {
                            viewModel.navigateTo(dest)
                            scope.launch { drawerState.close() }
                        },
                        icon = {
                            Icon(icon.first, contentDescription = null, tint = if (dest == AppNavDestination.EMERGENCY) ClinicEmergencyRed else icon.second)
                        },
                        modifier = Modifier.padding(NavigationDrawerItemDefaults.ItemPadding)
                    )
                }

                // ModalDrawerSheet lays its children out in a column. Weight 1 takes up all the
                // leftover height, which pins the footer to the bottom of the sheet when the list
                // is short.
                Spacer(Modifier.weight(1f))

                // Info footer in drawer
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp)
                ) {
                    // First footer line, in the muted variant colour.
                    Text(
                        text = "14 Example Street, Springfield",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        fontSize = 11.sp
                    )
                    // Second footer line, bold and in the primary colour so it stands out from the
                    // line above.
                    Text(
                        text = "+1-555-0100 • 24/7 Support",
                        color = MaterialTheme.colorScheme.primary,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        },
        drawerState = drawerState
    ) {
        // safeDrawing insets make innerPadding cover the system bars and display cutouts as well
        // as the top and bottom bars, so the content Box does not draw under them. The top bar's
        // SOS action navigates straight to EMERGENCY, and its menu action opens the drawer in a
        // coroutine.
        Scaffold(
            contentWindowInsets = WindowInsets.safeDrawing,
            topBar = {
                ClinicTopBar(
                    title = "Sunrise Health Centre",
                    onSosClick = { viewModel.navigateTo(AppNavDestination.EMERGENCY) },
                    onMenuClick = { scope.launch { drawerState.open() } }
                )
            },
            bottomBar = {
                NavigationBar(modifier = Modifier.testTag("main_bottom_nav_bar")) {
                    // Each tab's test tag is built from its lowercased label, for example
                    // "Bookings" becomes bottom_nav_bookings. Renaming a label therefore also
                    // changes the tag that UI tests look up.
                    navItems.forEach { item ->
                        val isSelected = currentDestination == item.destination
                        // Selection compares the tab's destination with currentDestination, so at
                        // most one tab is selected, and none when the current screen has no tab.
                        NavigationBarItem(
                            selected = isSelected,
                            onClick = { viewModel.navigateTo(item.destination) },
                            icon = {
                                Icon(
                                    imageVector = item.icon,
                                    contentDescription = item.label
                                )
                            },
                            label = { Text(text = item.label, fontSize = 10.sp) },
                            modifier = Modifier.testTag("bottom_nav_${item.label.lowercase()}")
                        )
                    }
                }
            }
        ) { innerPadding ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
            ) {
                // Exactly one screen is composed at a time. Switching destinations removes the
                // previous screen from the composition, so any state it holds only in remember is
                // lost. State that must survive lives in the shared ViewModel.
                when (currentDestination) {
                    // Home is the only screen given a general onNavigate callback. Any destination
                    // it passes goes straight to navigateTo.
                    AppNavDestination.HOME -> {
                        HomeScreen(
                            viewModel = viewModel,
                            onNavigate = { viewModel.navigateTo(it) }
                        )
                    }
                    // Every non-Home screen's onBack goes to HOME, whichever screen the user came
                    // from. No back stack is kept.
                    AppNavDestination.SERVICES -> {
                        ServicesScreen(
                            viewModel = viewModel,
                            onBack = { viewModel.navigateTo(AppNavDestination.HOME) }
                        )
                    }
                    AppNavDestination.LAB_TESTS -> {
                        LabTestsScreen(
                            viewModel = viewModel,
                            onBack = { viewModel.navigateTo(AppNavDestination.HOME) }
                        )
                    }
                    AppNavDestination.SPECIALISTS -> {
                        SpecialistsScreen(
                            viewModel = viewModel,
                            onBack = { viewModel.navigateTo(AppNavDestination.HOME) }
                        )
                    }
                    AppNavDestination.SYMPTOM_CHECKER -> {
                        SymptomCheckerScreen(
                            viewModel = viewModel,
                            onBack = { viewModel.navigateTo(AppNavDestination.HOME) }
                        )
                    }
                    AppNavDestination.APPOINTMENTS -> {
                        AppointmentsScreen(
                            viewModel = viewModel,
                            onBack = { viewModel.navigateTo(AppNavDestination.HOME) }
                        )
                    }
                    AppNavDestination.GUIDES_FAQ -> {
                        GuidesAndFaqScreen(
                            viewModel = viewModel,
                            onBack = { viewModel.navigateTo(AppNavDestination.HOME) }
                        )
                    }
                    // EMERGENCY uses the same back behaviour as the other screens, returning to
                    // HOME.
                    AppNavDestination.EMERGENCY -> {
                        EmergencyScreen(
                            viewModel = viewModel,
                            onBack = { viewModel.navigateTo(AppNavDestination.HOME) }
                        )
                    }
                }
            }
        }
    }
}
