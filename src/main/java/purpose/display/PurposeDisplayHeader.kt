/*
 * Header row with a label and a link color, with fixed id -2.
 */
package purpose.display

internal data class PurposeDisplayHeader(
    val label: String,
    val linkColor: Int
) : PurposeDisplayRow {
    override val id = -2L
    override val type = PurposeDisplayRow.RowType.Header
}
