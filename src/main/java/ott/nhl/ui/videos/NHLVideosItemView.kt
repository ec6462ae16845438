/*
 * The team flavour's video tile (NHLVideosUi): the default tile, its description always shown by the delegate and
 * its badges the flavour's text badges.
 */
package ott.nhl.ui.videos

import ag.sportradar.android.spott.ui.module.item.video.OTTModuleVideosItemView

import android.content.Context

class NHLVideosItemView(context: Context, horizontal: Boolean) : OTTModuleVideosItemView(context, horizontal)
