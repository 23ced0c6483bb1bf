/*
 * Holds the refresh token, a validity value and the access token, and implements Parcelable by
 * hand so it can travel in Android Bundles and Intents.
 */
package com.galraro.talimtrend.global.simple

import android.os.Parcel
import android.os.Parcelable

data class AuthTokenModel(var refresh_token: String,
                     var valid_to: String,
                          var access_token: String

): Parcelable {

    /**
     * Writes the three strings in field order. createFromParcel reads them back in the same order,
     * so reordering either side swaps fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(refresh_token)
        parcel.writeString(valid_to)
        parcel.writeString(access_token)

    }

    class Creator : Parcelable.Creator<AuthTokenModel> {
        override fun createFromParcel(parcel: Parcel): AuthTokenModel {
            return AuthTokenModel(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<AuthTokenModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Exposes CREATOR as a static field, where Android's Parcelable machinery looks it up.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AuthTokenModel> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

}
