/*
 * Re-encodes a bitmap in memory and decodes it back, returning a new Bitmap that carries any JPEG
 * compression loss.
 */
package thousand.group.mybuh.global.extentions

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import java.io.ByteArrayOutputStream

fun Bitmap.compressJPG(quality: Int): Bitmap {
    val stream = ByteArrayOutputStream()
    compress(Bitmap.CompressFormat.JPEG, quality, stream)
    val buf = stream.toByteArray()
    return BitmapFactory.decodeByteArray(buf, 0, buf.size)
}

fun Bitmap.compressPNG(): Bitmap {
    val stream = ByteArrayOutputStream()
    // PNG is lossless, so the quality value 0 is ignored.
    compress(Bitmap.CompressFormat.PNG, 0, stream)
    val buf = stream.toByteArray()
    return BitmapFactory.decodeByteArray(buf, 0, buf.size)
}
