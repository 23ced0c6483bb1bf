package com.galraro.talimtrend.global.helpers

import android.graphics.Bitmap
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.ByteArrayOutputStream

object BitmapHelper {

    /**
     * The bitmap as a JPEG form-data part named [name]; null when there is no bitmap.
     */
    fun getFileDataFromBitmap(name: String, bitmap: Bitmap?): MultipartBody.Part? {
        if (bitmap == null) return null
        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        val body = RequestBody.create(MediaType.parse("image/jpeg"), stream.toByteArray())
        return MultipartBody.Part.createFormData(name, "$name.jpg", body)
    }
}
