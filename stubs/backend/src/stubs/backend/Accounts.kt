/*
 * Stand-in for the user accounts behind the SSO and Cleeng services: registered users and their passwords, sessions
 * (with the session limit), tokens (SSO session tokens, Cleeng customer tokens, player tokens for one content) and
 * subscriptions, which decide who may watch paid content. Seeded from users.json; reset() restores that state.
 */
package stubs.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

import java.security.SecureRandom
import java.time.Duration
import java.time.Instant
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

object Accounts {

    class User(
        val id: String,
        val email: String,
        val password: String,
        val cleengId: Long,
        val profile: JsonObject,
        val subscriptions: JsonArray,
    ) {
        /** Competitor id of the favourite team, 0 for none. */
        var favoriteTeam = 0
        var vip = false
        val consents = JsonObject()
    }

    class Session(val id: String, val user: User, val createdAt: Long, val meta: Map<String, String?>)

    private class Token(val user: User, val session: Session?, val contentId: Int?, val expires: Instant)

    private val seed by lazy { Backend.load("users.json").asJsonObject }
    private val users = ConcurrentHashMap<String, User>()
    private val sessions = ConcurrentHashMap<String, Session>()
    private val tokens = ConcurrentHashMap<String, Token>()
    private val purchases = ConcurrentHashMap<String, Long>()
    private val ids = AtomicLong()
    private val random = SecureRandom()

    val sessionLimit get() = seed["sessionLimit"].asInt
    val sessionLimitMessage: String get() = seed["sessionLimitMessage"].asString
    private val tokenLifetime get() = Duration.ofMinutes(seed["tokenMinutes"].asLong)

    /** Back to the seeded users, with no token and only the seeded sessions. */
    @Synchronized
    fun reset() {
        users.clear(); sessions.clear(); tokens.clear(); purchases.clear()
        seed["users"].asJsonArray.map { it.asJsonObject }.forEach { u ->
            val user = add(u)
            user.favoriteTeam = u["favoriteTeam"]?.asInt ?: 0
            user.vip = u["vip"]?.asBoolean ?: false
            u["sessions"]?.asJsonArray?.forEach { open(user, it.asJsonObject.keySet().associateWith { k -> it.asJsonObject[k].asString }) }
        }
    }

    /**
     * A new user from the sign-up fields (email, password, firstName, lastName and the address fields), or the
     * field errors that refuse it.
     */
    @Synchronized
    fun register(fields: JsonObject): Pair<User?, Map<String, String>> {
        fun text(name: String) = fields[name]?.takeUnless { it.isJsonNull }?.asString?.trim() ?: ""
        val errors = mutableMapOf<String, String>()
        if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(text("email"))) errors["email"] = "The email must be a valid email address."
        else if (users.containsKey(text("email").lowercase())) errors["email"] = "The email has already been taken."
        if (text("password").length < 6) errors["password"] = "The password must be at least 6 characters."
        if (fields.has("firstName") && text("firstName").isEmpty()) errors["firstName"] = "The first name field is required."
        if (fields.has("lastName") && text("lastName").isEmpty()) errors["lastName"] = "The last name field is required."
        if (errors.isNotEmpty()) return null to errors
        val profile = JsonObject()
        fields.keySet().filter { it != "password" && !fields[it].isJsonNull }.forEach { profile.add(it, fields[it]) }
        profile.addProperty("email", text("email"))
        return add(profile.deepCopy().apply { addProperty("password", text("password")) }) to emptyMap()
    }

    private fun add(u: JsonObject): User {
        val n = ids.incrementAndGet()
        val profile = u.deepCopy().apply { listOf("password", "subscriptions", "favoriteTeam", "vip", "sessions").forEach { remove(it) } }
        val user = User("u$n", u["email"].asString, u["password"].asString, 1000 + n, profile,
            u["subscriptions"]?.asJsonArray ?: JsonArray())
        users[user.email.lowercase()] = user
        return user
    }

    /** The user with this email and password, or null. */
    fun signIn(email: String?, password: String?): User? =
        users[email?.trim()?.lowercase()]?.takeIf { it.password == password }

    fun find(email: String?): User? = users[email?.trim()?.lowercase()]

    fun user(cleengId: Long): User? = users.values.firstOrNull { it.cleengId == cleengId }

    fun sessions(user: User): List<Session> = sessions.values.filter { it.user == user }.sortedBy { it.createdAt }

    /** Opens a session for [user] and returns its first token; refused (null) past the session limit. */
    @Synchronized
    fun open(user: User, meta: Map<String, String?>): String? {
        if (sessions(user).size >= sessionLimit) return null
        val session = Session("s${ids.incrementAndGet()}", user, System.currentTimeMillis(), meta)
        sessions[session.id] = session
        return issue(user, session, null)
    }

    fun close(session: Session) {
        sessions.remove(session.id)
        tokens.values.removeIf { it.session == session }
    }

    /** The session of a live SSO token (`<token>` or `Bearer <token>`). */
    fun session(authorization: String?): Session? = live(authorization)?.session?.takeIf { sessions.containsKey(it.id) }

    /** A new token for the session of a live SSO token; null for a stale (expired or closed) one. */
    fun extend(authorization: String?): String? = session(authorization)?.let { issue(it.user, it, null) }

    /** A customer token (Cleeng), not bound to a session. */
    fun customerToken(user: User): String = issue(user, null, null)

    fun customer(token: String?): User? = live(token)?.takeIf { it.session == null && it.contentId == null }?.user

    /**
     * Whether [user] may watch [video]: free content needs nothing, registration content a user, paid content an
     * active subscription to one of the config's products.
     */
    fun mayWatch(user: User, video: JsonObject): Boolean =
        Ott.paymentType(video) != "Pay" || activeOffers(user).any { it in Ott.offerIds() }

    fun activeOffers(user: User): List<String> = user.subscriptions.map { it.asJsonObject }
        .filter { it["expiresAt"].asLong > Instant.now().epochSecond }.map { it["offerId"].asString }

    fun playerToken(user: User, contentId: Int): String = issue(user, null, contentId)

    fun playerTokenValid(authorization: String?, contentId: Int): Boolean = live(authorization)?.contentId == contentId

    /**
     * Adds a 30-day subscription to [offerId] for a purchase token not used before (by anyone else); false when
     * the offer is unknown or the purchase belongs to another user.
     */
    @Synchronized
    fun grant(user: User, offerId: String, purchaseToken: String): Boolean {
        if (offerId !in Ott.offerIds() || purchaseToken.isBlank()) return false
        if (purchases.putIfAbsent(purchaseToken, user.cleengId).let { it != null && it != user.cleengId }) return false
        if (offerId in activeOffers(user)) return true
        val product = Ott.product(offerId)
        val until = Instant.now().plus(Duration.ofDays(30)).epochSecond
        user.subscriptions.add(JsonObject().apply {
            addProperty("offerId", offerId)
            addProperty("offerTitle", product?.get("title")?.asString ?: offerId)
            addProperty("expiresAt", until)
            addProperty("nextPaymentAt", until)
            addProperty("nextPaymentPrice", product?.get("price")?.asDouble ?: 0.0)
            addProperty("nextPaymentCurrency", product?.get("currency")?.asString ?: "USD")
        })
        return true
    }

    private fun issue(user: User, session: Session?, contentId: Int?): String {
        val bytes = ByteArray(16).also { random.nextBytes(it) }
        val token = bytes.joinToString("") { "%02x".format(it) }
        tokens[token] = Token(user, session, contentId, Instant.now().plus(tokenLifetime))
        return token
    }

    private fun live(authorization: String?): Token? {
        val token = authorization?.trim()?.removePrefix("Bearer ")?.trim() ?: return null
        return tokens[token]?.takeIf { it.expires.isAfter(Instant.now()) }
    }
}
