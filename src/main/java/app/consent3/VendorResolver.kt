/*
 * Maps IAB purpose ids to the state's purpose ids through two lookup maps that are built lazily on
 * first use.
 */
package app.consent3

import app.config.ConsentPurposeState

private fun ConsentPurposeState.syncPurposeMappings() {
    // Building is skipped once either map has entries, so the maps are filled only once.
    if (iabIdToPurposeId.isNotEmpty() || purposeIdToIabId.isNotEmpty()) return

    purposes.filter { !it.iabId.isNullOrBlank() }.forEach { purpose ->
        val iabId = purpose.iabId!!
        iabIdToPurposeId[iabId] = purpose.id
        purposeIdToIabId[purpose.id] = iabId
    }
}

internal fun ConsentPurposeState.mapIabPurposeIds(iabPurposeIds: List<String>): List<String> {
    syncPurposeMappings()
    return iabPurposeIds
        .filter { iabIdToPurposeId.containsKey(it) }
        .mapNotNull { iabId -> iabIdToPurposeId[iabId] }
}
