/*
 * Stand-in for Bitmovin's analytics collector config (com.bitmovin.analytics), which no registry here serves: the
 * video's data the collector would report (the licence and player keys it is made with have no server to go to).
 */
package com.bitmovin.analytics

class BitmovinAnalyticsConfig(key: String, playerKey: String) {
    var isLive = false
    var videoId: String? = null
    var title: String? = null
    var cdnProvider: String? = null
    var customUserId: String? = null
    var customData1: String? = null
    var customData2: String? = null
    var customData3: String? = null
    var customData4: String? = null
    var customData5: String? = null
    var customData6: String? = null
    var customData7: String? = null
}
