// Stand-in for the app's REST server (and the SMS gateway that sends its codes) for local runs and
// tests. It answers the paths in Endpoints with the shapes the app's models read, keeps users,
// tokens, codes, likes, favourites, subscriptions, comments, history and settings in memory over
// the seed catalogue, prints each SMS code to stdout and serves the catalogue's media paths.
package stubserver

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** A reply with a non-200 status and a MainResponse body carrying the message. */
class ApiError(val status: Int, message: String) : Exception(message)

class StubServer(port: Int = 0) {
    private val requestedPort = port
    val seed = Seed.load()
    private val mediaPaths = seed.mediaPaths()
    private val gson: Gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()
    private val random = SecureRandom()
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    private val allUsers = mutableListOf<StubUser>()
    private val tokens = mutableMapOf<String, StubUser>()
    /** Codes waiting to be entered, and the last code sent, by phone digits. */
    private val pendingCodes = mutableMapOf<String, String>()
    private val sentCodes = mutableMapOf<String, String>()
    /** Phones whose reset code was confirmed, and new phones waiting for their code, by user id. */
    private val resetConfirmed = mutableSetOf<String>()
    private val phoneChanges = mutableMapOf<Int, String>()
    private val guestLang = mutableMapOf<String, String>()
    private val uploads = mutableMapOf<String, ByteArray>()
    private val allComments = mutableListOf<StubComment>()
    private var lastId = 0

    init {
        seed.users.forEach { addUser(it.phone, it.password, it.first_name, it.last_name) }
        seed.comments.forEach {
            allComments += StubComment(++lastId, it.video_id, allUsers[it.user - 1], it.text, it.created_at)
        }
    }

    val port: Int get() = server?.address?.port ?: requestedPort
    val baseUrl: String get() = "http://127.0.0.1:$port/"
    val users: List<StubUser> get() = synchronized(this) { allUsers.toList() }
    val comments: List<StubComment> get() = synchronized(this) { allComments.toList() }

    fun start(): StubServer {
        val pool = Executors.newCachedThreadPool { r -> Thread(r, "stubserver").apply { isDaemon = true } }
        server = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), requestedPort), 0).apply {
            createContext("/") { handle(it) }
            setExecutor(pool)
            start()
        }
        executor = pool
        return this
    }

    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
    }

    /** The last SMS code sent to this phone (in any format), or null when none was sent. */
    fun lastCode(phone: String): String? = synchronized(this) { sentCodes[key(phone)] }

    fun user(phone: String): StubUser? = synchronized(this) { userByPhone(phone) }

    /** Registers a user directly and returns a fresh access token for it. */
    fun createUser(phone: String, password: String, firstName: String = "", lastName: String = ""): String =
        synchronized(this) { issueToken(addUser(phone, password, firstName, lastName)) }

    private class Call(val params: Map<String, String>, val body: ByteArray, val contentType: String?,
                       val token: String?, val user: StubUser?, val device: String) {
        fun str(name: String): String? = params[name]
        fun int(name: String): Int? = params[name]?.trim()?.toIntOrNull()
        fun req(name: String): String =
            params[name]?.takeIf { it.isNotBlank() } ?: throw ApiError(422, "The $name field is required.")
        fun auth(): StubUser = user ?: throw ApiError(401, "Unauthenticated.")
    }

    private fun handle(ex: HttpExchange) {
        try {
            val path = ex.requestURI.rawPath.trimStart('/')
            val body = ex.requestBody.readBytes()
            if (!path.startsWith("api/")) return serveMedia(ex, path)
            val params = mutableMapOf<String, String>()
            parseForm(ex.requestURI.rawQuery, params)
            val type = ex.requestHeaders.getFirst("Content-Type")
            if (type?.startsWith("application/x-www-form-urlencoded") == true) parseForm(String(body, Charsets.UTF_8), params)
            val reply = synchronized(this) {
                val token = ex.requestHeaders.getFirst("token")
                route(path, Call(params, body, type, token, tokens[token], ex.requestHeaders.getFirst("deviceToken") ?: ""))
            }
            sendJson(ex, 200, reply)
        } catch (e: ApiError) {
            sendJson(ex, e.status, response(e.message ?: "", success = "false"))
        } catch (e: Exception) {
            e.printStackTrace()
            sendJson(ex, 500, response("server error: $e", success = "false"))
        } finally {
            ex.close()
        }
    }

    private fun route(path: String, c: Call): Any = when (path) {
        "api/login" -> login(c)
        "api/register" -> register(c)
        "api/verifyTel" -> verifyTel(c)
        "api/forgotPassword" -> {
            val phone = c.req("phone")
            userByPhone(phone) ?: throw ApiError(404, "User not found")
            sendCode(phone)
            response("code sent")
        }
        "api/verifyCode" -> {
            val phone = c.req("phone")
            userByPhone(phone) ?: throw ApiError(404, "User not found")
            checkCode(phone, c.str("code"))
            resetConfirmed += key(phone)
            response("success")
        }
        "api/restorePassword" -> {
            val phone = c.req("phone")
            val u = userByPhone(phone) ?: throw ApiError(404, "User not found")
            val password = c.req("password")
            if (!resetConfirmed.remove(key(phone))) throw ApiError(403, "The phone is not confirmed")
            u.password = password
            response("password changed", u)
        }
        "api/profile/edit" -> editProfile(c)
        "api/profile/editPhone" -> {
            val u = c.auth()
            val phone = c.req("phone")
            if (userByPhone(phone) != null) throw ApiError(422, PHONE_TAKEN)
            phoneChanges[u.id] = phone
            sendCode(phone)
            response("code sent", u)
        }
        "api/profile/verifyNumberChange" -> {
            val u = c.auth()
            val phone = c.req("newPhone")
            val pending = phoneChanges[u.id]
            if (pending == null || key(pending) != key(phone)) throw ApiError(400, "No change was asked for this phone")
            checkCode(phone, c.str("code"))
            if (userByPhone(pending) != null) throw ApiError(422, PHONE_TAKEN)
            u.phone = pending
            phoneChanges.remove(u.id)
            response("phone changed", u)
        }
        "api/profile/changeAvatar" -> {
            val u = c.auth()
            val image = multipartPart(c.contentType, c.body, "avatar")
                ?: throw ApiError(422, "The avatar field is required.")
            val avatar = "media/avatars/${u.id}-${++lastId}.jpg"
            uploads[avatar] = image
            u.avatar = avatar
            response("avatar changed", u)
        }
        "api/settings/changeLang" -> {
            val u = c.user
            if (u != null) u.lang = other(u.lang) else guestLang[c.device] = other(guestLang[c.device] ?: "ru")
            response("language changed", u, lang = u?.lang ?: guestLang[c.device])
        }
        "api/settings/notificate" -> {
            val u = c.auth()
            u.notification = 1 - u.notification
            response(if (u.notification == 1) "notifications on" else "notifications off", u)
        }
        "api/logout" -> {
            val u = c.auth()
            tokens.remove(c.token)
            response("logged out", u)
        }
        "api/profile" -> c.auth().let {
            mapOf("id" to it.id, "first_name" to it.firstName, "last_name" to it.lastName, "avatar" to it.avatar,
                "phone" to it.phone, "local_lang" to it.lang, "notification" to it.notification)
        }
        "api/about" -> seed.about
        "api/partners" -> seed.about.deepCopy().apply { addProperty("body", seed.partners) }
        "api/profile/main" -> page(c, seed.videos.sortedByDescending { it.created_at }) { video(it, c.user) }
        "api/recommendedVideos" -> page(c, seed.videos.sortedByDescending { it.views }) { video(it, c.user) }
        "api/profile/recentlyViewed" -> page(c, c.auth().recentlyViewed.map { video(it) }) { video(it, c.user) }
        "api/video/getById" -> videoPage(c)
        "api/video/comments" -> {
            val v = video(c.int("id"))
            page(c, allComments.filter { it.videoId == v.id }.sortedByDescending { it.id }) { comment(it) }
        }
        "api/comment" -> {
            val u = c.auth()
            val v = video(c.int("id"))
            allComments += StubComment(++lastId, v.id, u, c.req("text"))
            response("comment added", u)
        }
        "api/like" -> {
            val u = c.auth()
            val v = video(c.int("id"))
            response(if (u.likedVideos.add(v.id)) "liked" else "like removed".also { u.likedVideos.remove(v.id) }, u)
        }
        "api/favorite" -> {
            val u = c.auth()
            val v = video(c.int("id"))
            if (u.favorites.remove(v.id)) response("removed from favorites", u)
            else response("added to favorites", u).also { u.favorites.add(0, v.id) }
        }
        "api/favorites" -> page(c, c.auth().favorites.map { video(it) }) { video(it, c.user) }
        "api/subscribe" -> {
            val u = c.auth()
            val id = c.int("id")
            val subs = if (c.int("isAuthor") == 1) u.subscribedAuthors.also { author(id) }
            else u.subscribedCategories.also { category(id) }
            response(if (subs.add(id!!)) "subscribed" else "unsubscribed".also { subs.remove(id) }, u)
        }
        "api/allCategories" -> page(c, seed.categories) { category(it, c.user) }
        "api/allAuthors" -> page(c, seed.authors) { author(it, c.user) }
        "api/category/getCategoryById" -> category(category(c.int("id")), c.user)
        "api/category/getCategorysVideosById" -> {
            val id = category(c.int("id")).id
            page(c, seed.videos.filter { it.category_id == id }.sortedByDescending { it.created_at }) { video(it, c.user) }
        }
        "api/author/getAuthorById" -> author(author(c.int("id")), c.user)
        "api/author/getAuthorsVideos" -> {
            val id = author(c.int("id")).id
            page(c, seed.videos.filter { it.author_id == id }.sortedByDescending { it.created_at }) { video(it, c.user) }
        }
        "api/allTags" -> seed.tags.map {
            mapOf("id" to it.id, "name" to it.name, "created_at" to it.created_at, "updated_at" to it.created_at)
        }
        "api/searchByTags" -> {
            val tags = c.params.filterKeys { it.startsWith("tags_ids") }.values.mapNotNull { it.toIntOrNull() }
            val categoryId = c.int("category_id")
            val found = seed.videos.filter { v ->
                (tags.isEmpty() || v.tags.any { it in tags }) && (categoryId == null || v.category_id == categoryId)
            }
            page(c, found.sortedByDescending { it.created_at }) { video(it, c.user) }
        }
        "api/search" -> search(c)
        "api/searchHelper" -> {
            val target = c.str("target") ?: ""
            val names = when (c.str("parameter")) {
                "author" -> seed.authors.map { it.id to "${it.first_name} ${it.last_name}" }
                "category" -> seed.categories.map { it.id to it.name }
                else -> seed.videos.map { it.id to it.name }
            }
            page(c, names.filter { it.second.contains(target.trim(), ignoreCase = true) }) {
                mapOf("id" to it.first, "name" to it.second)
            }
        }
        "api/searchHistory" -> c.auth().let { u ->
            u.searchHistory.map {
                mapOf("id" to it.id, "text" to it.text, "user_id" to u.id, "created_at" to it.createdAt, "updated_at" to it.createdAt)
            }
        }
        "api/removeSearchHistory" -> c.auth().let { it.searchHistory.clear(); response("search history cleared", it) }
        else -> throw ApiError(404, "Unknown path $path")
    }

    private fun login(c: Call): Any {
        val u = userByPhone(c.req("phone"))
        if (u == null || u.password != c.str("password")) throw ApiError(401, "Wrong phone or password")
        return response("logged in", u, issueToken(u))
    }

    private fun register(c: Call): Any {
        val phone = c.req("phone")
        c.req("first_name")
        c.req("password")
        if (userByPhone(phone) != null) throw ApiError(422, PHONE_TAKEN)
        sendCode(phone)
        return response("code sent")
    }

    private fun verifyTel(c: Call): Any {
        val phone = c.req("phone")
        if (userByPhone(phone) != null) throw ApiError(422, PHONE_TAKEN)
        val firstName = c.req("first_name")
        val password = c.req("password")
        checkCode(phone, c.str("code"))
        val u = addUser(phone, password, firstName, c.str("last_name") ?: "")
        return response("registered", u, issueToken(u))
    }

    private fun editProfile(c: Call): Any {
        val u = c.auth()
        val newPassword = c.str("new_password")?.takeIf { it.isNotEmpty() }
        if (newPassword != null) {
            if (c.str("old_password") != u.password) throw ApiError(400, "Wrong old password")
            val confirmation = c.str("new_password_confirmation")
            if (confirmation != null && confirmation != newPassword) {
                throw ApiError(422, "The new password confirmation does not match.")
            }
            u.password = newPassword
        }
        c.str("first_name")?.takeIf { it.isNotBlank() }?.let { u.firstName = it }
        c.str("last_name")?.takeIf { it.isNotBlank() }?.let { u.lastName = it }
        return response("profile updated", u)
    }

    /** Records the text in the user's history once per search (its first page). */
    private fun search(c: Call): Any {
        val target = (c.str("target") ?: "").trim()
        val categoryId = c.int("category_id")
        val u = c.user
        if (u != null && target.isNotEmpty() && (c.int("page") ?: 1) == 1) {
            u.searchHistory.removeAll { it.text == target }
            u.searchHistory.add(0, HistoryEntry(++lastId, target))
        }
        val found = seed.videos.filter { v ->
            val field = when (c.str("parameter")) {
                "author" -> author(v.author_id).let { "${it.first_name} ${it.last_name}" }
                "category" -> category(v.category_id).name
                else -> v.name
            }
            field.contains(target, ignoreCase = true) && (categoryId == null || v.category_id == categoryId)
        }
        return page(c, found.sortedByDescending { it.created_at }) { video(it, u) }
    }

    /** Counts a view, adds the video to the user's recently viewed, and gives its neighbours. */
    private fun videoPage(c: Call): Any {
        val v = video(c.int("id"))
        v.views++
        c.user?.recentlyViewed?.apply { remove(v.id); add(0, v.id) }
        val sameCategory = seed.videos.filter { it.category_id == v.category_id }.sortedBy { it.id }
        val at = sameCategory.indexOf(v)
        return mapOf(
            "author" to author(author(v.author_id), c.user),
            "video" to video(v, c.user),
            "nextVideo" to sameCategory.getOrNull(at + 1)?.let { video(it, c.user) },
            "prevVideo" to sameCategory.getOrNull(at - 1)?.let { video(it, c.user) }
        )
    }

    private fun <T> page(c: Call, items: List<T>, shape: (T) -> Any): Map<String, Any> {
        val limit = c.int("limit")?.takeIf { it > 0 } ?: PAGE_SIZE
        val page = (c.int("page") ?: 1).coerceAtLeast(1)
        val from = minOf((page - 1).toLong() * limit, items.size.toLong()).toInt()
        return mapOf(
            "current_page" to page,
            "count_pages" to (items.size + limit - 1) / limit,
            "count_date" to items.size,
            "offset" to from,
            "limit" to limit,
            "data" to items.subList(from, minOf(from + limit, items.size)).map(shape)
        )
    }

    /** The MainResponse every action call answers with. */
    private fun response(message: String, user: StubUser? = null, token: String = "", lang: String? = null,
                         success: String = "true") = linkedMapOf(
        "access_token" to token, "message" to message, "success" to success,
        "local_lang" to (lang ?: user?.lang ?: "ru"), "detail" to null
    )

    // Shapes: one superset of the fields the app's several author, category and video models read.

    private fun author(a: SeedAuthor, u: StubUser?) = linkedMapOf(
        "id" to a.id, "first_name" to a.first_name, "last_name" to a.last_name,
        "name" to "${a.first_name} ${a.last_name}", "avatar" to a.avatar, "preview" to a.avatar,
        "preview_path" to a.avatar, "login" to a.login, "description" to a.description,
        "is_subscribed" to (u?.subscribedAuthors?.contains(a.id) == true),
        "subscribers_count" to allUsers.count { a.id in it.subscribedAuthors },
        "video_count" to seed.videos.count { it.author_id == a.id }
    )

    private fun category(k: SeedCategory, u: StubUser?) = linkedMapOf(
        "id" to k.id, "name" to k.name, "first_name" to "", "last_name" to "", "avatar" to k.avatar,
        "preview" to k.preview, "description" to k.description,
        "is_subscribed" to (u?.subscribedCategories?.contains(k.id) == true),
        "subscribers_count" to allUsers.count { k.id in it.subscribedCategories },
        "video_count" to seed.videos.count { it.category_id == k.id }
    )

    private fun video(v: SeedVideo, u: StubUser?) = linkedMapOf(
        "id" to v.id, "name" to v.name, "category" to category(v.category_id).name, "category_id" to v.category_id,
        "created_at" to v.created_at, "description" to v.description, "duration" to v.duration,
        "is_favorite" to (u?.favorites?.contains(v.id) == true), "is_liked" to (u?.likedVideos?.contains(v.id) == true),
        "number_of_comments" to allComments.count { it.videoId == v.id },
        "number_of_likes" to v.likes + allUsers.count { v.id in it.likedVideos },
        "number_of_views" to v.views, "path" to v.path, "preview" to v.preview,
        "status_id" to v.status_id, "status" to v.status, "author" to author(author(v.author_id), u)
    )

    private fun comment(k: StubComment) = linkedMapOf(
        "id" to k.id, "text" to k.text, "comment_to_id" to 0, "created_at" to k.createdAt,
        "user" to mapOf("first_name" to k.user.firstName, "last_name" to k.user.lastName,
            "avatar" to k.user.avatar, "created_at" to k.user.createdAt)
    )

    private fun video(id: Int?) = seed.videos.find { it.id == id } ?: throw ApiError(404, "Video not found")
    private fun author(id: Int?) = seed.authors.find { it.id == id } ?: throw ApiError(404, "Author not found")
    private fun category(id: Int?) = seed.categories.find { it.id == id } ?: throw ApiError(404, "Category not found")

    private fun addUser(phone: String, password: String, firstName: String, lastName: String) =
        StubUser(++lastId, phone, password, firstName, lastName).also { allUsers += it }

    private fun userByPhone(phone: String) = allUsers.find { key(it.phone) == key(phone) }

    private fun issueToken(u: StubUser) = UUID.randomUUID().toString().replace("-", "").also { tokens[it] = u }

    private fun sendCode(phone: String) {
        val code = String.format(Locale.ROOT, "%04d", random.nextInt(10000))
        pendingCodes[key(phone)] = code
        sentCodes[key(phone)] = code
        println("[stubserver SMS] to $phone: code $code")
    }

    private fun checkCode(phone: String, code: String?) {
        if (code == null || pendingCodes[key(phone)] != code.trim()) throw ApiError(400, "Invalid code")
        pendingCodes.remove(key(phone))
    }

    private fun serveMedia(ex: HttpExchange, path: String) {
        val bytes = synchronized(this) { uploads[path] } ?: when {
            path !in mediaPaths -> null
            // Each .mp4 path is answered with a short text body of the form "stub video <path>"
            // under the video/mp4 type, so a player gets no playable video from this stub, unlike
            // a server that holds the real files.
            path.endsWith(".mp4") -> "stub video $path".toByteArray()
            else -> placeholderPng(path)
        }
        if (bytes == null) {
            sendJson(ex, 404, response("Not found", success = "false"))
        } else {
            val type = when (path.substringAfterLast('.')) { "mp4" -> "video/mp4"; "png" -> "image/png"; else -> "image/jpeg" }
            send(ex, 200, bytes, type)
        }
    }

    private fun sendJson(ex: HttpExchange, status: Int, reply: Any) =
        send(ex, status, gson.toJson(reply).toByteArray(), "application/json; charset=utf-8")

    private fun send(ex: HttpExchange, status: Int, bytes: ByteArray, type: String) {
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    private fun parseForm(text: String?, into: MutableMap<String, String>) {
        text?.split('&')?.filter { it.isNotEmpty() }?.forEach {
            into[URLDecoder.decode(it.substringBefore('='), "UTF-8")] = URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }
    }

    /** The bytes of the named part of a multipart/form-data body. */
    private fun multipartPart(contentType: String?, body: ByteArray, name: String): ByteArray? {
        val boundary = contentType?.substringAfter("boundary=", "")?.substringBefore(';')?.trim('"')
        if (boundary.isNullOrEmpty()) return null
        return String(body, Charsets.ISO_8859_1).split("--$boundary")
            .firstOrNull { it.substringBefore("\r\n\r\n").contains("name=\"$name\"") && it.contains("\r\n\r\n") }
            ?.substringAfter("\r\n\r\n")?.removeSuffix("\r\n")?.toByteArray(Charsets.ISO_8859_1)
    }

    private fun other(lang: String) = if (lang == "kk") "ru" else "kk"

    companion object {
        /** Items per page when a call gives no limit: the app's lists ask for the next page when
         *  the row six from the end binds, so a page must hold at least six. */
        const val PAGE_SIZE = 6
        /** Laravel's wording, which the app's phone_taken string is compared with. */
        const val PHONE_TAKEN = "The phone has already been taken."

        /** Phone digits, with a leading 8 read as the country code 7, so masks and prefixes match. */
        fun key(phone: String): String {
            val digits = phone.filter { it.isDigit() }
            return if (digits.length == 11 && digits.startsWith("8")) "7" + digits.substring(1) else digits
        }
    }
}
