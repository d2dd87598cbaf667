/*
 * Stateful row for a bulk action with a label and an optional essential label. Its fixed id -3
 * sets it apart from the other fixed rows at -1, -2 and -5.
 */
package purpose.display

internal data class PurposeDisplayBulkAction(
    val essentialLabel: String? = null,
    val label: String,
    override var state: Int
) : PurposeDisplayStatefulItem {
    override val id = -3L
    override val type = PurposeDisplayRow.RowType.BulkAction
}
