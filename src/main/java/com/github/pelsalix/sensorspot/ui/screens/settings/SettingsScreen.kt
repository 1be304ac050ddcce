/*
 * Renders a scrollable form for MQTT connection settings and the sensor sampling rate, and turns
 * each user edit into a SettingsScreenEvent. The first overload gets its state from the view model
 * and hands it, with the view model's onEvent, to the second overload, which only reads that state
 * and emits events. Text fields go through EditTextPref, each with its own isEditError predicate,
 * while switches and the QoS buttons send events directly. Apart from the scroll position the form
 * keeps no state of its own, so a changed value only shows once the view model's uiState reflects
 * it.
 */
package com.github.pelsalix.sensorspot.ui.screens.settings

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MobileScreenShare
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.github.pelsalix.sensorspot.ui.SensorSpotTheme
import com.github.pelsalix.sensorspot.ui.screens.settings.SettingsScreenEvent.OnBrokerAddressChange
import com.github.pelsalix.sensorspot.ui.screens.settings.SettingsScreenEvent.OnBrokerPortChange
import com.github.pelsalix.sensorspot.ui.screens.settings.SettingsScreenEvent.OnConnectionTimeoutChange
import com.github.pelsalix.sensorspot.ui.screens.settings.SettingsScreenEvent.OnDedicatedTopicsChange
import com.github.pelsalix.sensorspot.ui.screens.settings.SettingsScreenEvent.OnPasswordChange
import com.github.pelsalix.sensorspot.ui.screens.settings.SettingsScreenEvent.OnQosChange
import com.github.pelsalix.sensorspot.ui.screens.settings.SettingsScreenEvent.OnSensorSamplingRateChange
import com.github.pelsalix.sensorspot.ui.screens.settings.SettingsScreenEvent.OnTopicChange
import com.github.pelsalix.sensorspot.ui.screens.settings.SettingsScreenEvent.OnUseCredentialsChange
import com.github.pelsalix.sensorspot.ui.screens.settings.SettingsScreenEvent.OnUseSSLChange
import com.github.pelsalix.sensorspot.ui.screens.settings.SettingsScreenEvent.OnUseWebsocketChange
import com.github.pelsalix.sensorspot.ui.screens.settings.SettingsScreenEvent.OnUserNameChange
import com.github.pelsalix.sensorspot.ui.screens.settings.components.EditTextPref

@Composable
fun SettingsScreen(viewModel: SettingsScreenViewModel = hiltViewModel()) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and
    // reading value makes this composable recompose whenever uiState emits.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle().value
    // Splitting off a stateless overload lets it run with a plain state object and any handler, as
    // SettingsScreenPreview does, without a view model.
    SettingsScreen(uiState, viewModel::onEvent)
}

@Composable
fun SettingsScreen(
    state: SettingsScreenState,
    onEvent: (SettingsScreenEvent) -> Unit
) {
    // The column scrolls because the rows, plus the credential fields when shown, can be taller
    // than the screen; rememberScrollState keeps the offset across recompositions.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        // The broker address is flagged only when empty; any non-empty text passes this check.
        EditTextPref(
            value = state.mqttConfig.brokerAddress,
            title = {
                Text("Broker Address")
            },
            onEdit = { onEvent(OnBrokerAddressChange(it)) },
            isEditError = { it.isEmpty() }
        )
        // The port is shown as text, and toIntOrNull gives null for text such as "abc" or a number
        // too big for Int. Null is not in 1..65535, so such text is flagged, as are "0" and
        // "70000", while "1883" passes.
        EditTextPref(
            value = state.mqttConfig.brokerPort.toString(),
            title = {
                Text("Broker Port")
            },
            onEdit = { onEvent(OnBrokerPortChange(it.toInt())) },
            isEditError = { it.isEmpty() || it.toIntOrNull() !in 1..65535 },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
        )
        EditTextPref(
            value = state.mqttConfig.topic,
            title = {
                Text("Topic")
            },
            onEdit = { onEvent(OnTopicChange(it)) },
            isEditError = { it.isEmpty() }
        )
        ListItem(
            headlineContent = {
                Text("Dedicated Topics")
            },
            supportingContent = {
                Text("Use a different topic for each sensor type")
            },
            trailingContent = {
                Switch(
                    checked = state.mqttConfig.dedicatedTopics,
                    onCheckedChange = {
                        onEvent(OnDedicatedTopicsChange(it))
                    }
                )
            }
        )
        // Exactly one segment per QoS level 0, 1 and 2 is drawn, and a segment shows as selected
        // only when it equals the stored qos, so a stored value outside 0..2 leaves all three
        // unselected.
        ListItem(
            headlineContent = {
                Text("QoS")
            },
            trailingContent = {
                val options = listOf(0, 1, 2)
                SingleChoiceSegmentedButtonRow {
                    // itemShape gets the index and total count so that only the first and last
                    // segments get rounded outer corners.
                    options.forEachIndexed { index, option ->
                        SegmentedButton(
                            selected = state.mqttConfig.qos == option,
                            onClick = { onEvent(OnQosChange(option)) },
                            shape = SegmentedButtonDefaults.itemShape(index, options.size)
                        ) {
                            Text("$option")
                        }
                    }
                }
            }
        )
        // The bounds are inclusive: "4" and "21" are flagged, while "5" and "20" pass, matching
        // the 5-20s range in the supporting text.
        EditTextPref(
            value = state.mqttConfig.connectionTimeoutSecs.toString(),
            title = {
                Text("Connection Timeout")
            },
            onEdit = { onEvent(OnConnectionTimeoutChange(it.toInt())) },
            isEditError = { it.isEmpty() || it.toIntOrNull() !in 5..20 },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            supportingText = "Range: 5-20s"
        )
        // The range is inclusive at both ends, so "0" passes and "200001" is flagged; empty or
        // non-numeric text is flagged in the same way as the port.
        EditTextPref(
            value = state.sensorSamplingRate.toString(),
            title = {
                Text("Sensor Sampling Rate")
            },
            onEdit = { onEvent(OnSensorSamplingRateChange(it.toInt())) },
            isEditError = { it.isEmpty() || it.toIntOrNull() !in 0..200000 },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            leadingIcon = { Icon(Icons.Default.MobileScreenShare, "Mobile Screen Share") },
            supportingText = "Range: 0-200000"
        )
        // Like the other switches, checked comes from state, so a tap only sends the new value and
        // the switch moves once the state comes back changed.
        ListItem(
            headlineContent = {
                Text("Use WebSocket Protocol")
            },
            supportingContent = {
                Text("Switch from TCP Protocol")
            },
            trailingContent = {
                Switch(
                    checked = state.mqttConfig.useWebsocket,
                    onCheckedChange = {
                        onEvent(OnUseWebsocketChange(it))
                    }
                )
            }
        )
        ListItem(
            headlineContent = {
                Text("SSL/TLS")
            },
            supportingContent = {
                Text("Use encrypted connection")
            },
            trailingContent = {
                Switch(
                    checked = state.mqttConfig.useSSL,
                    onCheckedChange = {
                        onEvent(OnUseSSLChange(it))
                    }
                )
            }
        )
        ListItem(
            headlineContent = {
                Text("Use Credentials")
            },
            trailingContent = {
                Switch(
                    checked = state.mqttConfig.useCredentials,
                    onCheckedChange = {
                        onEvent(OnUseCredentialsChange(it))
                    }
                )
            }
        )
        // Hiding these fields sends no event, so turning credentials off leaves any stored
        // username and password in the state as they are.
        AnimatedVisibility(state.mqttConfig.useCredentials) {
            Column {
                EditTextPref(
                    value = state.mqttConfig.userName,
                    title = {
                        Text("Username")
                    },
                    onEdit = { onEvent(OnUserNameChange(it)) },
                    isEditError = { it.isEmpty() }
                )
                // The password has the same emptiness check as the username; isPassword is the
                // only difference passed to EditTextPref.
                EditTextPref(
                    value = state.mqttConfig.password,
                    title = {
                        Text("Password")
                    },
                    onEdit = { onEvent(OnPasswordChange(it)) },
                    isEditError = { it.isEmpty() },
                    isPassword = true
                )
            }
        }
    }
}

/**
 * The preview uses a default SettingsScreenState and an empty handler, so taps and edits in it
 * send nothing anywhere.
 */
@Preview(showBackground = true)
@Composable
fun SettingsScreenPreview() {
    SensorSpotTheme {
        SettingsScreen(SettingsScreenState(), onEvent = {})
    }
}
