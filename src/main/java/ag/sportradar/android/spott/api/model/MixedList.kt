/*
 * The kinds of item a module lane mixes. On the wire each item names its kind in "item_type" ("Video", "Collection",
 * "Channel"), which GsonParser uses to read it as that class. The lane adapter turns an item's class into its view
 * type [Type.id] (the view holder of each kind belongs to the module UI).
 */
package ag.sportradar.android.spott.api.model

import kotlin.reflect.KClass

object MixedList {

    interface Item

    enum class Type(val id: Int, val itemClass: KClass<out Item>) {
        Video(1, ag.sportradar.android.spott.api.model.Video::class),
        Collection(2, ag.sportradar.android.spott.api.model.Collection::class),
        Channel(3, ag.sportradar.android.spott.api.model.Channel::class)
    }
}
