/*
 * The display fields a content box sends along for its items (field name -> value), handed as they came to each item.
 */
package ag.sportradar.android.spott.api.model

class ContentBoxFields : HashMap<String, Any>()
