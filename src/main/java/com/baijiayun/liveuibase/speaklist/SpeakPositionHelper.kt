package com.baijiayun.liveuibase.speaklist

import com.baijiayun.liveuibase.speaklist.item.LocalItem

/** The order of the speakers list: the presenter first, the others as they came. */
class SpeakPositionHelper {
    private val speakItems = mutableListOf<SpeakItem>()

    fun getSpeakItems(): List<SpeakItem> = speakItems

    fun getSpeakItemByIdentity(identity: String?): SpeakItem? =
        speakItems.firstOrNull { (it as? Switchable)?.getIdentity() == identity }

    /** Places an item not in the list yet; one already there stays where it is. */
    fun processItemActions(item: SpeakItem): List<ItemAction> {
        if (item in speakItems) {
            return emptyList()
        }
        val index = if (item.getItemType() == SpeakItemType.Presenter) 0 else speakItems.size
        speakItems.add(index, item)
        return listOf(ItemAction(item, true, index))
    }

    fun removeItem(item: SpeakItem): List<ItemAction> =
        if (speakItems.remove(item)) listOf(ItemAction(item, false)) else emptyList()

    fun removeAllItemExcludePresenterAndMe(): List<ItemAction> {
        val others = speakItems.filter { it.getItemType() != SpeakItemType.Presenter && it !is LocalItem }
        speakItems.removeAll(others)
        return others.map { ItemAction(it, false) }
    }
}
