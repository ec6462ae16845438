/*
 * The team flavour's teasers: image and title pages (NHLTeaserItemView), no badges or category.
 */
package ott.nhl.ui.teaser

import ag.sportradar.android.spott.ui.module.item.teaser.ModuleTeaserItemView
import ag.sportradar.android.spott.ui.module.item.teaser.ModuleTeaserUiDelegate

import android.content.Context

class NHLTeaserUI : ModuleTeaserUiDelegate() {

    override fun createItem(context: Context): ModuleTeaserItemView = NHLTeaserItemView(context)
}
