package ch.beekeeper.features.chat.ui.chat.models

/**
 * The answers a bot offers in place of the keyboard, parsed from the data of the "input_options"
 * chat state addon: the options' labels, an optional icon and a prompt shown above them.
 */
data class InputOptions(
    val options: List<String> = emptyList(),
    val icon: String? = null,
    val prompt: String? = null,
)
