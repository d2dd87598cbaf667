/*
 * Stateful row for one entry. Unlike the fixed rows, the caller supplies its id and type, along
 * with a data id, theme color, icon, two labels and the essential flag.
 */
package purpose.display

internal data class PurposeDisplayItem(
    override val id: Long,
    override val type: PurposeDisplayRow.RowType,
    val dataId: String,
    val themeColor: Int,
    val iconId: Int,
    val label: String,
    val labelEssential: String,
    val isEssential: Boolean,
    override var state: Int
) : PurposeDisplayStatefulItem
