/*
 * Builds text keys from a data processing entry's type and id, so type t with id 7 gives
 * t_7_description, while a Purpose uses its own name as its name key.
 */
package app.consent

import io.didomi.sdk.Purpose
import io.didomi.sdk.models.DataProcessing

fun DataProcessing.getDescriptionKey(): String =
    "${type}_${id}_description"

fun DataProcessing.getLegalDescriptionKey(): String =
    "${type}_${id}_description_legal"

fun DataProcessing.getNameKey(): String =
    if (this is Purpose) {
        name
    } else {
        "${type}_${id}_name"
    }
