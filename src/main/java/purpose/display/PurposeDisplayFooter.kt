/*
 * Footer row that holds one label, with fixed id -5 and the Footer type.
 */
package purpose.display

internal data class PurposeDisplayFooter(
    val label: String
) : PurposeDisplayRow {
    override val id = -5L
    override val type = PurposeDisplayRow.RowType.Footer
}
