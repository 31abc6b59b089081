package intents

import android.content.Context
import android.content.Intent
import javax.inject.Inject

/**
 * Holds, per directory server id (rid), the Intent that starts that card scheme's challenge
 * screen. open() records one for every stored rid at initialisation; doChallenge takes it through
 * prepareIntent and buildIntent.
 */
class ChallengeIntentStore @Inject constructor() {

    private val intents = HashMap<String, Intent>()

    /**
     * Records the challenge screen for the scheme with this rid: the common one (Visa's own variant is out of the build).
     * The screen is named, as the SDK's feature module registers it with the host.
     */
    fun open(context: Context, rid: String) {
        intents[rid] = Intent().setClassName(context, CHALLENGE_SCREEN)
    }

    /** Marks the recorded intent of this rid for the challenge about to start: it carries the rid. */
    fun prepareIntent(rid: String) {
        intents[rid]?.putExtra(EXTRA_RID, rid)
    }

    /** The intent recorded for the rid, or null when the rid was not among the stored schemes. */
    fun buildIntent(rid: String): Intent? = intents[rid]?.let { Intent(it) }

    companion object {
        private const val CHALLENGE_SCREEN = "com.garsatia.feature.presentation.ChallengeActivity"
        const val EXTRA_RID = "rid"
    }
}
