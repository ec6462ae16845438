/*
 * Holds a Cleeng account: numeric id, optional VIP flag, external id, subscriptions and untyped
 * transactions.
 */
package ott.nhl.io

import ag.sportradar.android.spott.cleeng.api.CleengSubscription

data class CleengProfile(
    val id: Long,
    val vip: Boolean?,
    val externalId: String,
    val subscriptions: List<CleengSubscription>,
    val transactions: List<Any>
)
