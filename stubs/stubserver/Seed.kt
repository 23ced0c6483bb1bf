// Stand-in for the app's REST server (and the SMS gateway) for local runs and tests: the seed
// catalogue it loads from seed.json, the in-memory records it keeps, and the placeholder media it
// serves for the catalogue's relative paths.
package stubserver

import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream

class SeedCategory {
    var id = 0
    var name = ""
    var avatar = ""
    var preview = ""
    var description = ""
}

class SeedAuthor {
    var id = 0
    var first_name = ""
    var last_name = ""
    var login = ""
    var avatar = ""
    var description = ""
}

class SeedTag {
    var id = 0
    var name = ""
    var created_at = ""
}

class SeedVideo {
    var id = 0
    var name = ""
    var category_id = 0
    var author_id = 0
    var tags = listOf<Int>()
    var created_at = ""
    var description = ""
    var duration = ""
    var views = 0
    var likes = 0
    var path = ""
    var preview = ""
    var status_id = 0
    var status = ""
}

class SeedUser {
    var phone = ""
    var password = ""
    var first_name = ""
    var last_name = ""
}

/** user is the 1-based index of a seed user. */
class SeedComment {
    var video_id = 0
    var user = 0
    var text = ""
    var created_at = ""
}

class Seed {
    var categories = listOf<SeedCategory>()
    var authors = listOf<SeedAuthor>()
    var tags = listOf<SeedTag>()
    var videos = listOf<SeedVideo>()
    var users = listOf<SeedUser>()
    var comments = listOf<SeedComment>()
    var about = JsonObject()
    var partners = ""

    /** Every relative media path the catalogue names, which the server then serves. */
    fun mediaPaths(): Set<String> =
        (categories.flatMap { listOf(it.avatar, it.preview) } + authors.map { it.avatar } +
                videos.flatMap { listOf(it.path, it.preview) } + DEFAULT_AVATAR).toSet()

    companion object {
        const val DEFAULT_AVATAR = "media/avatars/default.png"

        /** Reads the classpath resource, or the source file when run from the project folder. */
        fun load(): Seed {
            val text = Seed::class.java.getResourceAsStream("/stubserver/seed.json")
                ?.use { it.readBytes().toString(Charsets.UTF_8) }
                ?: File("stubs/stubserver/seed.json").readText()
            return Gson().fromJson(text, Seed::class.java)
        }
    }
}

class StubUser(
    val id: Int,
    var phone: String,
    var password: String,
    var firstName: String,
    var lastName: String,
    val createdAt: String = now()
) {
    var avatar = Seed.DEFAULT_AVATAR
    var lang = "ru"
    /** 1 on, 0 off. */
    var notification = 1
    /** Newest first, like the lists the server returns. */
    val favorites = mutableListOf<Int>()
    val recentlyViewed = mutableListOf<Int>()
    val searchHistory = mutableListOf<HistoryEntry>()
    val likedVideos = mutableSetOf<Int>()
    val subscribedAuthors = mutableSetOf<Int>()
    val subscribedCategories = mutableSetOf<Int>()
}

class HistoryEntry(val id: Int, val text: String, val createdAt: String = now())

class StubComment(
    val id: Int,
    val videoId: Int,
    val user: StubUser,
    val text: String,
    val createdAt: String = now()
)

/** ISO-8601 in UTC, the form Gson reads into the app's Date fields. */
fun now(): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").apply {
    timeZone = TimeZone.getTimeZone("UTC")
}.format(Date())

/** A 16x16 PNG of one colour picked from the path, so different pictures tell apart. Written by
 *  hand: ImageIO (AWT) inside the Robolectric tests' JVM stalls the app's later requests. */
fun placeholderPng(path: String): ByteArray {
    val rgb = (path.hashCode() and 0x7f7f7f) or 0x404040
    val raw = ByteArrayOutputStream()
    repeat(16) {
        raw.write(0)
        repeat(16) { raw.write(rgb shr 16 and 255); raw.write(rgb shr 8 and 255); raw.write(rgb and 255) }
    }
    val packed = ByteArrayOutputStream().also { o -> DeflaterOutputStream(o).use { it.write(raw.toByteArray()) } }
    val out = ByteArrayOutputStream()
    out.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
    fun chunk(type: String, data: ByteArray) {
        val typed = type.toByteArray(Charsets.US_ASCII) + data
        val crc = CRC32().apply { update(typed) }.value
        out.write(ByteBuffer.allocate(4).putInt(data.size).array())
        out.write(typed)
        out.write(ByteBuffer.allocate(4).putInt(crc.toInt()).array())
    }
    chunk("IHDR", ByteBuffer.allocate(13).putInt(16).putInt(16).put(8).put(2).put(0).put(0).put(0).array())
    chunk("IDAT", packed.toByteArray())
    chunk("IEND", ByteArray(0))
    return out.toByteArray()
}
