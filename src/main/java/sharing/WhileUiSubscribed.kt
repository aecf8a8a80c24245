package sharing

import kotlinx.coroutines.flow.SharingStarted

/**
 * Keeps a screen's state flow alive for 5 s after its last collector leaves, so a configuration
 * change does not restart the upstream.
 */
val WhileUiSubscribed: SharingStarted = SharingStarted.WhileSubscribed(5_000)
