package io.didomi.sdk.common.extension

import io.didomi.sdk.purpose.common.model.PurposeCategory

/**
 * Mutates the receiver and its children lists in place, keeps order, and returns a copy. The first
 * occurrence of a purpose wins across top-level entries and children alike. Example: [purpose "a",
 * category "c1" with purposes "a" and "b"] leaves "c1" with only "b".
 */
internal fun MutableList<PurposeCategory>.filterCategories(): List<PurposeCategory> {
    val processedPurposeIds = mutableSetOf<String>()
    val processedAllowedCategoryIds = mutableSetOf<String>()
    val filteredCategoriesForRemoval = mutableListOf<PurposeCategory>()

    this.forEach { topLevelCategory ->
        val topLevelCategoryType = topLevelCategory.getCategoryType()
        // A removed entry records no ids, so its children are never looked at or counted.
        if (isAllowed(topLevelCategory, processedAllowedCategoryIds, processedPurposeIds)) {
            filteredCategoriesForRemoval.add(topLevelCategory)
            return@forEach
        }

        // Add any purposes we have seen so far to the set, to avoid duplication
        if (topLevelCategoryType == PurposeCategory.CategoryType.Purpose) {
            processedPurposeIds.add(topLevelCategory.purposeId)
        } else if (topLevelCategoryType == PurposeCategory.CategoryType.Category) {
            // The id is recorded even if the category is emptied and removed below, so a later
            // category with the same id is removed too.
            processedAllowedCategoryIds.add(topLevelCategory.id)
        }

        val filteredChildren = mutableListOf<PurposeCategory>()
        // Children must be a mutable list since duplicates are removed from it.
        val children = topLevelCategory.children
        children.forEach { child ->
            if (isVisible(child, processedPurposeIds)) {
                // Duplicate, invalid or not a purpose; remove it
                filteredChildren.add(child)
            } else {
                // A purpose not seen yet; keep it and remember it to avoid duplicates
                processedPurposeIds.add(child.purposeId)
            }
        }
        // Removal is done after iterating to avoid modifying the list while looping over it.
        children.removeAll(filteredChildren)

        // Non-purpose entries left without children are removed
        if (children.isEmpty() && topLevelCategoryType != PurposeCategory.CategoryType.Purpose) {
            filteredCategoriesForRemoval.add(topLevelCategory)
        }
    }
    // Removed after the loop for the same reason as the children.
    this.removeAll(filteredCategoriesForRemoval)

    return this.toList()
}

internal fun PurposeCategory.getCategoryType(): PurposeCategory.CategoryType {
    return PurposeCategory.CategoryType.fromType(this.type)
}

/**
 * Returns true when a top-level entry has to be removed: an invalid or already processed
 * category or purpose, or an entry of unknown type.
 */
private fun isAllowed(category: PurposeCategory, processedAllowedCategoryIds: Set<String>, processedPurposeIds: Set<String>): Boolean {
    // A valid category has an id and no purposeId; a valid purpose has a purposeId and no id.
    return when (category.getCategoryType()) {
        PurposeCategory.CategoryType.Category ->
            return category.id.isEmpty() ||
                !category.purposeId.isEmpty() ||
                processedAllowedCategoryIds.contains(category.id)
        PurposeCategory.CategoryType.Purpose ->
            return !category.id.isEmpty() ||
                category.purposeId.isEmpty() ||
                processedPurposeIds.contains(category.purposeId)
        PurposeCategory.CategoryType.Unknown ->
            true
    }
}

/**
 * Returns true when a child entry has to be removed: an invalid or already seen purpose,
 * a category or an entry of unknown type.
 */
private fun isVisible(category: PurposeCategory, processedPurposeIds: Set<String>): Boolean {
    // Nested categories are always dropped, so only one level of nesting survives.
    return when (category.getCategoryType()) {
        PurposeCategory.CategoryType.Purpose ->
            // Only a valid purpose that has not been seen yet is kept
            return !category.id.isEmpty() ||
                category.purposeId.isEmpty() ||
                processedPurposeIds.contains(category.purposeId)
        PurposeCategory.CategoryType.Category,
        PurposeCategory.CategoryType.Unknown ->
            true
    }
}
