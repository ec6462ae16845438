/*
 * The two shapes every part of the player config shares: a config item (features, captions, analytics) and the
 * parser that reads it from the player-settings JSON. Each parser gets the whole JSON object and picks its own keys.
 */
package ag.sportradar.avvplayer.config

import org.json.JSONObject

interface AVVConfigItem<T>

interface ConfigItemParser<T> {
    fun parse(json: JSONObject): T
}
