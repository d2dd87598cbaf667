/*
 * Row that carries a category title and description, with fixed id -1 and the CategoryHeader type.
 */
package purpose.display

internal data class PurposeDisplayCategoryHeader(
    val titleLabel: String,
    val descriptionLabel: String
) : PurposeDisplayRow {
    override val id = -1L
    override val type = PurposeDisplayRow.RowType.CategoryHeader
}
